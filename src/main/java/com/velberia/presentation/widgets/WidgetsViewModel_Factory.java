/*
 * Builds a WidgetsViewModel from ten dependency providers: an application Context, widget, friends
 * and feed use cases, a widget config store, a pin helper and a Room cache manager. The
 * constructor or create stores the providers. Each get() pulls one value from each provider and
 * hands them all to newInstance, which calls the view model's constructor directly. Because
 * resolution happens inside get(), every call builds a new view model, and no dependency is
 * fetched while the factory is only being created.
 */
package com.velberia.presentation.widgets;

import android.content.Context;

import com.velberia.data.storage.WidgetRoomCacheManager;
import com.velberia.domain.usecase.feed.ObserveFeedUseCase;
import com.velberia.domain.usecase.feed.RefreshFeedUseCase;
import com.velberia.domain.usecase.social.MarkWidgetInstalledByTypeUseCase;
import com.velberia.domain.usecase.social.ObserveFriendsUseCase;
import com.velberia.domain.usecase.social.ObserveWidgetsUseCase;
import com.velberia.domain.usecase.social.SyncHomescreenWidgetStatusUseCase;
import com.velberia.widget.WidgetConfigStore;
import com.velberia.widget.WidgetPinHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WidgetsViewModel_Factory implements Factory<WidgetsViewModel> {
  /**
   * Passed through unchanged as the view model's first constructor argument. Which Context the
   * graph binds is decided by whoever creates this factory.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ObserveWidgetsUseCase> observeWidgetsUseCaseProvider;

  private final Provider<ObserveFriendsUseCase> observeFriendsUseCaseProvider;

  private final Provider<ObserveFeedUseCase> observeFeedUseCaseProvider;

  private final Provider<RefreshFeedUseCase> refreshFeedUseCaseProvider;

  private final Provider<MarkWidgetInstalledByTypeUseCase> markWidgetInstalledByTypeUseCaseProvider;

  private final Provider<SyncHomescreenWidgetStatusUseCase> syncHomescreenWidgetStatusUseCaseProvider;

  private final Provider<WidgetConfigStore> widgetConfigStoreProvider;

  private final Provider<WidgetPinHelper> widgetPinHelperProvider;

  private final Provider<WidgetRoomCacheManager> widgetRoomCacheManagerProvider;

  /**
   * Assigns the ten fields without checking them. A null provider would only fail once get() calls
   * it, not here.
   */
  public WidgetsViewModel_Factory(Provider<Context> appContextProvider,
      Provider<ObserveWidgetsUseCase> observeWidgetsUseCaseProvider,
      Provider<ObserveFriendsUseCase> observeFriendsUseCaseProvider,
      Provider<ObserveFeedUseCase> observeFeedUseCaseProvider,
      Provider<RefreshFeedUseCase> refreshFeedUseCaseProvider,
      Provider<MarkWidgetInstalledByTypeUseCase> markWidgetInstalledByTypeUseCaseProvider,
      Provider<SyncHomescreenWidgetStatusUseCase> syncHomescreenWidgetStatusUseCaseProvider,
      Provider<WidgetConfigStore> widgetConfigStoreProvider,
      Provider<WidgetPinHelper> widgetPinHelperProvider,
      Provider<WidgetRoomCacheManager> widgetRoomCacheManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.observeWidgetsUseCaseProvider = observeWidgetsUseCaseProvider;
    this.observeFriendsUseCaseProvider = observeFriendsUseCaseProvider;
    this.observeFeedUseCaseProvider = observeFeedUseCaseProvider;
    this.refreshFeedUseCaseProvider = refreshFeedUseCaseProvider;
    this.markWidgetInstalledByTypeUseCaseProvider = markWidgetInstalledByTypeUseCaseProvider;
    this.syncHomescreenWidgetStatusUseCaseProvider = syncHomescreenWidgetStatusUseCaseProvider;
    this.widgetConfigStoreProvider = widgetConfigStoreProvider;
    this.widgetPinHelperProvider = widgetPinHelperProvider;
    this.widgetRoomCacheManagerProvider = widgetRoomCacheManagerProvider;
  }

  @Override
  public WidgetsViewModel get() {
    // Providers are called left to right, so dependencies are built in this order. All ten
    // parameter types are distinct, so a misordered argument fails to compile rather than wiring
    // the wrong dependency. This call, newInstance, create and the WidgetsViewModel constructor
    // still have to be kept in the same order.
    return newInstance(appContextProvider.get(), observeWidgetsUseCaseProvider.get(), observeFriendsUseCaseProvider.get(), observeFeedUseCaseProvider.get(), refreshFeedUseCaseProvider.get(), markWidgetInstalledByTypeUseCaseProvider.get(), syncHomescreenWidgetStatusUseCaseProvider.get(), widgetConfigStoreProvider.get(), widgetPinHelperProvider.get(), widgetRoomCacheManagerProvider.get());
  }

  public static WidgetsViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<ObserveWidgetsUseCase> observeWidgetsUseCaseProvider,
      Provider<ObserveFriendsUseCase> observeFriendsUseCaseProvider,
      Provider<ObserveFeedUseCase> observeFeedUseCaseProvider,
      Provider<RefreshFeedUseCase> refreshFeedUseCaseProvider,
      Provider<MarkWidgetInstalledByTypeUseCase> markWidgetInstalledByTypeUseCaseProvider,
      Provider<SyncHomescreenWidgetStatusUseCase> syncHomescreenWidgetStatusUseCaseProvider,
      Provider<WidgetConfigStore> widgetConfigStoreProvider,
      Provider<WidgetPinHelper> widgetPinHelperProvider,
      Provider<WidgetRoomCacheManager> widgetRoomCacheManagerProvider) {
    // Returns a fresh factory on every call with no caching. The holder of the factory decides how
    // often get() runs, and so how many view models exist.
    return new WidgetsViewModel_Factory(appContextProvider, observeWidgetsUseCaseProvider, observeFriendsUseCaseProvider, observeFeedUseCaseProvider, refreshFeedUseCaseProvider, markWidgetInstalledByTypeUseCaseProvider, syncHomescreenWidgetStatusUseCaseProvider, widgetConfigStoreProvider, widgetPinHelperProvider, widgetRoomCacheManagerProvider);
  }

  public static WidgetsViewModel newInstance(Context appContext,
      ObserveWidgetsUseCase observeWidgetsUseCase,
      ObserveFriendsUseCase observeFriendsUseCase, ObserveFeedUseCase observeFeedUseCase,
      RefreshFeedUseCase refreshFeedUseCase,
      MarkWidgetInstalledByTypeUseCase markWidgetInstalledByTypeUseCase,
      SyncHomescreenWidgetStatusUseCase syncHomescreenWidgetStatusUseCase,
      WidgetConfigStore widgetConfigStore, WidgetPinHelper widgetPinHelper,
      WidgetRoomCacheManager widgetRoomCacheManager) {
    // Lets a caller that already holds the ten dependencies build the view model without
    // providers, for example directly in a test. It adds no logic beyond the constructor call.
    return new WidgetsViewModel(appContext, observeWidgetsUseCase, observeFriendsUseCase, observeFeedUseCase, refreshFeedUseCase, markWidgetInstalledByTypeUseCase, syncHomescreenWidgetStatusUseCase, widgetConfigStore, widgetPinHelper, widgetRoomCacheManager);
  }
}
