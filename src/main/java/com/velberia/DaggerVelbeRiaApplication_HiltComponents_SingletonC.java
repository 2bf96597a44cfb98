/*
 * Wires the application's object graph. A root component keeps one lazily built instance of each
 * shared service, and builders create child components for retained activities, activities,
 * fragments, views, view models and services, each keeping references to its ancestors. Every
 * binding comes from a SwitchingProvider whose integer id picks a case in its get method, and
 * scoped bindings wrap it in DoubleCheck so the first result is cached and reused. Nothing is
 * built until a provider is first asked, and the constructor only assigns providers. View models
 * are made fresh on each request from new use cases that wrap the root's shared repositories,
 * while the application instance receives its worker factory, sync scheduler and presence
 * coordinator through injectVelbeRiaApplication.
 */
package com.velberia;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.velberia.app.MainActivity;
import com.velberia.core.database.VelbeRiaDatabase;
import com.velberia.core.database.dao.AppStatsCacheDao;
import com.velberia.core.database.dao.CommentDao;
import com.velberia.core.database.dao.FeedDao;
import com.velberia.core.database.dao.ImageCacheDao;
import com.velberia.core.database.dao.NotificationCacheDao;
import com.velberia.core.database.dao.SubscriptionDao;
import com.velberia.core.database.dao.SyncMetadataDao;
import com.velberia.core.database.dao.UserCacheDao;
import com.velberia.core.database.dao.UserPostDao;
import com.velberia.core.database.dao.WidgetCacheDao;
import com.velberia.core.network.AuthInterceptor;
import com.velberia.core.utils.GalleryPhotoReader;
import com.velberia.core.utils.ImageCompressor;
import com.velberia.core.utils.MediaVolumeHelper;
import com.velberia.core.utils.PlatformActions;
import com.velberia.core.utils.VoicePlayer;
import com.velberia.core.utils.VoiceRecorder;
import com.velberia.data.contacts.PhoneContactsReader;
import com.velberia.data.local.FeedLocalDataSource;
import com.velberia.data.local.InvitedContactsStore;
import com.velberia.data.local.RoomCacheDataSource;
import com.velberia.data.local.SettingsDataStore;
import com.velberia.data.local.SocialLocalDataSource;
import com.velberia.data.local.TokenDataStore;
import com.velberia.data.local.UserPostLocalDataSource;
import com.velberia.data.local.WalkieTalkieStore;
import com.velberia.data.presence.OnlinePresenceCoordinator;
import com.velberia.data.presence.OnlinePresenceManager;
import com.velberia.data.remote.api.VelbeRiaApi;
import com.velberia.data.remote.fake.FakeVelbeRiaApi;
import com.velberia.data.repository.AuthRepositoryImpl;
import com.velberia.data.repository.EditorRepositoryImpl;
import com.velberia.data.repository.FeedRepositoryImpl;
import com.velberia.data.repository.FriendsRepositoryImpl;
import com.velberia.data.repository.NotificationsRepositoryImpl;
import com.velberia.data.repository.ProfileRepositoryImpl;
import com.velberia.data.repository.UploadRepositoryImpl;
import com.velberia.data.repository.UserProfileRepositoryImpl;
import com.velberia.data.repository.WidgetsRepositoryImpl;
import com.velberia.data.storage.ImageCacheManager;
import com.velberia.data.storage.PostImageResolver;
import com.velberia.data.storage.WidgetRoomCacheManager;
import com.velberia.data.storage.WidgetRoomCacheReader;
import com.velberia.data.sync.DataSyncCoordinator;
import com.velberia.data.sync.DataSyncWorker;
import com.velberia.data.sync.DataSyncWorker_AssistedFactory;
import com.velberia.data.sync.SyncScheduler;
import com.velberia.data.telegram.TelegramBotApi;
import com.velberia.data.telegram.TelegramStorageService;
import com.velberia.di.DatabaseModule_ProvideAppStatsCacheDaoFactory;
import com.velberia.di.DatabaseModule_ProvideCommentDaoFactory;
import com.velberia.di.DatabaseModule_ProvideDatabaseFactory;
import com.velberia.di.DatabaseModule_ProvideFeedDaoFactory;
import com.velberia.di.DatabaseModule_ProvideImageCacheDaoFactory;
import com.velberia.di.DatabaseModule_ProvideNotificationCacheDaoFactory;
import com.velberia.di.DatabaseModule_ProvideSubscriptionDaoFactory;
import com.velberia.di.DatabaseModule_ProvideSyncMetadataDaoFactory;
import com.velberia.di.DatabaseModule_ProvideUserCacheDaoFactory;
import com.velberia.di.DatabaseModule_ProvideUserPostDaoFactory;
import com.velberia.di.DatabaseModule_ProvideWidgetCacheDaoFactory;
import com.velberia.di.NetworkModule_ProvideFakeVelbeRiaApiFactory;
import com.velberia.di.NetworkModule_ProvideGsonFactory;
import com.velberia.di.NetworkModule_ProvideLoggingInterceptorFactory;
import com.velberia.di.NetworkModule_ProvideOkHttpClientFactory;
import com.velberia.di.NetworkModule_ProvideVelbeRiaApiFactory;
import com.velberia.di.TelegramModule_ProvideTelegramBotApiFactory;
import com.velberia.di.TelegramModule_ProvideTelegramOkHttpClientFactory;
import com.velberia.domain.repository.FeedRepository;
import com.velberia.domain.repository.WidgetsRepository;
import com.velberia.domain.usecase.auth.CheckAutoLoginUseCase;
import com.velberia.domain.usecase.auth.GetCurrentUserUseCase;
import com.velberia.domain.usecase.auth.LoginUseCase;
import com.velberia.domain.usecase.auth.LogoutUseCase;
import com.velberia.domain.usecase.auth.RegisterUseCase;
import com.velberia.domain.usecase.editor.SaveEditedImageUseCase;
import com.velberia.domain.usecase.feed.AddCommentUseCase;
import com.velberia.domain.usecase.feed.GetCommentsUseCase;
import com.velberia.domain.usecase.feed.LikePostUseCase;
import com.velberia.domain.usecase.feed.LoadMoreFeedUseCase;
import com.velberia.domain.usecase.feed.ObserveFeedUseCase;
import com.velberia.domain.usecase.feed.RefreshFeedUseCase;
import com.velberia.domain.usecase.profile.GetProfileUseCase;
import com.velberia.domain.usecase.profile.GetUserPostsUseCase;
import com.velberia.domain.usecase.social.AcceptFriendRequestUseCase;
import com.velberia.domain.usecase.social.CancelOutgoingRequestUseCase;
import com.velberia.domain.usecase.social.GetInviteCodeUseCase;
import com.velberia.domain.usecase.social.MarkNotificationsReadUseCase;
import com.velberia.domain.usecase.social.MarkWidgetInstalledByTypeUseCase;
import com.velberia.domain.usecase.social.ObserveFriendsUseCase;
import com.velberia.domain.usecase.social.ObserveIncomingRequestsUseCase;
import com.velberia.domain.usecase.social.ObserveNotificationsUseCase;
import com.velberia.domain.usecase.social.ObserveOutgoingRequestsUseCase;
import com.velberia.domain.usecase.social.ObserveWidgetsUseCase;
import com.velberia.domain.usecase.social.PokeFriendUseCase;
import com.velberia.domain.usecase.social.RejectFriendRequestUseCase;
import com.velberia.domain.usecase.social.RemoveFriendUseCase;
import com.velberia.domain.usecase.social.SendFriendRequestUseCase;
import com.velberia.domain.usecase.social.SyncHomescreenWidgetStatusUseCase;
import com.velberia.domain.usecase.social.UpdateAvatarUseCase;
import com.velberia.domain.usecase.upload.UploadImageUseCase;
import com.velberia.presentation.auth.LoginViewModel;
import com.velberia.presentation.auth.LoginViewModel_HiltModules;
import com.velberia.presentation.auth.RegisterViewModel;
import com.velberia.presentation.auth.RegisterViewModel_HiltModules;
import com.velberia.presentation.editor.EditorViewModel;
import com.velberia.presentation.editor.EditorViewModel_HiltModules;
import com.velberia.presentation.feed.FeedViewModel;
import com.velberia.presentation.feed.FeedViewModel_HiltModules;
import com.velberia.presentation.friends.AddFriendsViewModel;
import com.velberia.presentation.friends.AddFriendsViewModel_HiltModules;
import com.velberia.presentation.friends.ContactsViewModel;
import com.velberia.presentation.friends.ContactsViewModel_HiltModules;
import com.velberia.presentation.friends.FriendsViewModel;
import com.velberia.presentation.friends.FriendsViewModel_HiltModules;
import com.velberia.presentation.post.PostDetailViewModel;
import com.velberia.presentation.post.PostDetailViewModel_HiltModules;
import com.velberia.presentation.profile.ProfileViewModel;
import com.velberia.presentation.profile.ProfileViewModel_HiltModules;
import com.velberia.presentation.settings.SettingsViewModel;
import com.velberia.presentation.settings.SettingsViewModel_HiltModules;
import com.velberia.presentation.splash.SplashViewModel;
import com.velberia.presentation.splash.SplashViewModel_HiltModules;
import com.velberia.presentation.upload.UploadViewModel;
import com.velberia.presentation.upload.UploadViewModel_HiltModules;
import com.velberia.presentation.walkie.WalkieTalkieViewModel;
import com.velberia.presentation.walkie.WalkieTalkieViewModel_HiltModules;
import com.velberia.presentation.widgets.WidgetsViewModel;
import com.velberia.presentation.widgets.WidgetsViewModel_HiltModules;
import com.velberia.widget.WidgetConfigStore;
import com.velberia.widget.WidgetPinHelper;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The constructor is private, so the only way into the graph is builder(). Each component built
 * from it owns its own set of cached instances.
 */
public final class DaggerVelbeRiaApplication_HiltComponents_SingletonC {
  private DaggerVelbeRiaApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a fresh Builder on every call; builders share nothing until build() creates a root
   * component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one required module. Calling build twice gives two independent SingletonCImpl
   * graphs, each with its own database, HTTP clients and repositories, because the DoubleCheck
   * caches live in the component instance and not in static state.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module is rejected here with a NullPointerException, so the failure shows at setup
      // rather than later inside a provider that reads the context.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public VelbeRiaApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException when applicationContextModule() was never called. Every
      // binding below that takes a Context reads the application context from this module, so the
      // graph cannot be built without it.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Created by the root's retainedComponentBuilder with the root already fixed; the caller
   * supplies only the SavedStateHandleHolder, and build() refuses to run without it.
   */
  private static final class ActivityRetainedCBuilder implements VelbeRiaApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public VelbeRiaApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // The retained component keeps the root reference, so anything it or its descendants ask
      // singletonCImpl for resolves to the root's cached instances.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Created by ActivityRetainedCImpl.activityComponentBuilder with both ancestors fixed; only the
   * Activity is set by the caller, and build() throws IllegalStateException if activity() was not
   * called first.
   */
  private static final class ActivityCBuilder implements VelbeRiaApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public VelbeRiaApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Each build yields a new ActivityCImpl, so two activities under one retained component
      // share that component and the root but get separate activity components.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Carries the full ancestor chain so the fragment component can hand it on to view-with-fragment
   * builders; build() fails with IllegalStateException if fragment() was never called.
   */
  private static final class FragmentCBuilder implements VelbeRiaApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public VelbeRiaApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // A new FragmentCImpl per build; fragments of one activity share the activity, retained and
      // root components passed in here.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Receives its four ancestors from FragmentCImpl.viewWithFragmentComponentBuilder; the caller
   * must still set a View before build().
   */
  private static final class ViewWithFragmentCBuilder implements VelbeRiaApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public VelbeRiaApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Same shape as the view-with-fragment builder but hangs off an activity rather than a fragment,
   * so it carries no fragment component.
   */
  private static final class ViewCBuilder implements VelbeRiaApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public VelbeRiaApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Needs both a SavedStateHandle and a ViewModelLifecycle before build(). Each factory call and
   * each getViewModelComponentBuilder call makes a new builder, and each build() makes a new
   * ViewModelCImpl.
   */
  private static final class ViewModelCBuilder implements VelbeRiaApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public VelbeRiaApplication_HiltComponents.ViewModelC build() {
      // The checks run in this order, so a builder missing both values reports the
      // SavedStateHandle first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // The handle given here is stored in ViewModelCImpl and passed to PostDetailViewModel at
      // case 6; no other view model built below takes it.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Service components hang directly off the root and skip the retained and activity levels, so a
   * service sees only root bindings.
   */
  private static final class ServiceCBuilder implements VelbeRiaApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public VelbeRiaApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Adds no bindings or accessors of its own; it only stores its ancestor components.
   */
  private static final class ViewWithFragmentCImpl extends VelbeRiaApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Fragment component; its view-model factory is taken from the activity, so a fragment and its
   * host activity use the same set of view-model keys.
   */
  private static final class FragmentCImpl extends VelbeRiaApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates rather than building its own, so a fragment's view-model request goes through
      // the same 14-key map built in ActivityCImpl.getViewModelKeys.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component as the parent of the view component along with the three
      // ancestors it already holds.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Like ViewWithFragmentCImpl, stores its ancestors only and contributes no bindings.
   */
  private static final class ViewCImpl extends VelbeRiaApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Activity component; it supplies the view-model factory pieces and the builders for fragment
   * and view components under this activity.
   */
  private static final class ActivityCImpl extends VelbeRiaApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new InternalFactoryFactory on every call, pairing the key map with a new
      // ViewModelCBuilder, so repeated calls return independent objects that share only the
      // ancestor components.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Keys are class-name strings wrapped by LazyClassKeyMap, so a lookup by Class compares the
      // class's name and the view-model classes need not be loaded to build the map. The size hint
      // of 14 matches the 14 put calls; adding a view model means adding a put here, a key string
      // in both LazyClassKeyProvider copies, and the matching entry in
      // ViewModelCImpl.getHiltViewModelMap.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(14).put(LazyClassKeyProvider.com_velberia_presentation_friends_AddFriendsViewModel, AddFriendsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_velberia_presentation_friends_ContactsViewModel, ContactsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_velberia_presentation_editor_EditorViewModel, EditorViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_velberia_presentation_feed_FeedViewModel, FeedViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_velberia_presentation_friends_FriendsViewModel, FriendsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_velberia_presentation_auth_LoginViewModel, LoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_velberia_presentation_post_PostDetailViewModel, PostDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_velberia_presentation_profile_ProfileViewModel, ProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_velberia_presentation_auth_RegisterViewModel, RegisterViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_velberia_presentation_settings_SettingsViewModel, SettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_velberia_presentation_splash_SplashViewModel, SplashViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_velberia_presentation_upload_UploadViewModel, UploadViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_velberia_presentation_walkie_WalkieTalkieViewModel, WalkieTalkieViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_velberia_presentation_widgets_WidgetsViewModel, WidgetsViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Each call gives a new builder over the same two ancestors, so the component it builds later
     * is independent of any other built from this activity.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Holds the class-name strings used as map keys above. Each string must equal the fully
     * qualified name of the class it stands for, or a lookup by that Class will miss.
     */
    private static final class LazyClassKeyProvider {
      static String com_velberia_presentation_editor_EditorViewModel = "com.velberia.presentation.editor.EditorViewModel";

      static String com_velberia_presentation_settings_SettingsViewModel = "com.velberia.presentation.settings.SettingsViewModel";

      static String com_velberia_presentation_upload_UploadViewModel = "com.velberia.presentation.upload.UploadViewModel";

      static String com_velberia_presentation_auth_RegisterViewModel = "com.velberia.presentation.auth.RegisterViewModel";

      static String com_velberia_presentation_profile_ProfileViewModel = "com.velberia.presentation.profile.ProfileViewModel";

      static String com_velberia_presentation_splash_SplashViewModel = "com.velberia.presentation.splash.SplashViewModel";

      static String com_velberia_presentation_friends_ContactsViewModel = "com.velberia.presentation.friends.ContactsViewModel";

      static String com_velberia_presentation_auth_LoginViewModel = "com.velberia.presentation.auth.LoginViewModel";

      static String com_velberia_presentation_feed_FeedViewModel = "com.velberia.presentation.feed.FeedViewModel";

      static String com_velberia_presentation_post_PostDetailViewModel = "com.velberia.presentation.post.PostDetailViewModel";

      static String com_velberia_presentation_walkie_WalkieTalkieViewModel = "com.velberia.presentation.walkie.WalkieTalkieViewModel";

      static String com_velberia_presentation_widgets_WidgetsViewModel = "com.velberia.presentation.widgets.WidgetsViewModel";

      static String com_velberia_presentation_friends_FriendsViewModel = "com.velberia.presentation.friends.FriendsViewModel";

      static String com_velberia_presentation_friends_AddFriendsViewModel = "com.velberia.presentation.friends.AddFriendsViewModel";

      LoginViewModel com_velberia_presentation_auth_LoginViewModel2;

      RegisterViewModel com_velberia_presentation_auth_RegisterViewModel2;

      EditorViewModel com_velberia_presentation_editor_EditorViewModel2;

      FeedViewModel com_velberia_presentation_feed_FeedViewModel2;

      AddFriendsViewModel com_velberia_presentation_friends_AddFriendsViewModel2;

      ContactsViewModel com_velberia_presentation_friends_ContactsViewModel2;

      FriendsViewModel com_velberia_presentation_friends_FriendsViewModel2;

      PostDetailViewModel com_velberia_presentation_post_PostDetailViewModel2;

      ProfileViewModel com_velberia_presentation_profile_ProfileViewModel2;

      SettingsViewModel com_velberia_presentation_settings_SettingsViewModel2;

      SplashViewModel com_velberia_presentation_splash_SplashViewModel2;

      UploadViewModel com_velberia_presentation_upload_UploadViewModel2;

      WalkieTalkieViewModel com_velberia_presentation_walkie_WalkieTalkieViewModel2;

      WidgetsViewModel com_velberia_presentation_widgets_WidgetsViewModel2;
    }
  }

  /**
   * One instance per view-model creation. It holds the SavedStateHandle for that view model and
   * one provider per view-model type, and its use-case methods build a new use case on each call,
   * each wrapping a repository cached in the root.
   */
  private static final class ViewModelCImpl extends VelbeRiaApplication_HiltComponents.ViewModelC {
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AddFriendsViewModel> addFriendsViewModelProvider;

    private Provider<ContactsViewModel> contactsViewModelProvider;

    private Provider<EditorViewModel> editorViewModelProvider;

    private Provider<FeedViewModel> feedViewModelProvider;

    private Provider<FriendsViewModel> friendsViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<PostDetailViewModel> postDetailViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<RegisterViewModel> registerViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<UploadViewModel> uploadViewModelProvider;

    private Provider<WalkieTalkieViewModel> walkieTalkieViewModelProvider;

    private Provider<WidgetsViewModel> widgetsViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      // Stored before initialize runs; case 6 of SwitchingProvider reads it when
      // PostDetailViewModel is built.
      this.savedStateHandle = savedStateHandleParam;
      // initialize only creates the providers; no view model or use case is built until a
      // provider's get is called.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * Not cached: each call returns a new use case, but every one wraps the same
     * FriendsRepositoryImpl from the root's DoubleCheck, so state held in the repository is
     * shared.
     */
    private SendFriendRequestUseCase sendFriendRequestUseCase() {
      return new SendFriendRequestUseCase(singletonCImpl.friendsRepositoryImplProvider.get());
    }

    private ObserveIncomingRequestsUseCase observeIncomingRequestsUseCase() {
      return new ObserveIncomingRequestsUseCase(singletonCImpl.friendsRepositoryImplProvider.get());
    }

    private ObserveOutgoingRequestsUseCase observeOutgoingRequestsUseCase() {
      return new ObserveOutgoingRequestsUseCase(singletonCImpl.friendsRepositoryImplProvider.get());
    }

    private AcceptFriendRequestUseCase acceptFriendRequestUseCase() {
      return new AcceptFriendRequestUseCase(singletonCImpl.friendsRepositoryImplProvider.get());
    }

    private RejectFriendRequestUseCase rejectFriendRequestUseCase() {
      return new RejectFriendRequestUseCase(singletonCImpl.friendsRepositoryImplProvider.get());
    }

    private CancelOutgoingRequestUseCase cancelOutgoingRequestUseCase() {
      return new CancelOutgoingRequestUseCase(singletonCImpl.friendsRepositoryImplProvider.get());
    }

    /**
     * Called for three view models, contacts, friends and profile, which each get their own
     * use-case object over the single FriendsRepositoryImpl.
     */
    private GetInviteCodeUseCase getInviteCodeUseCase() {
      return new GetInviteCodeUseCase(singletonCImpl.friendsRepositoryImplProvider.get());
    }

    /**
     * Wraps EditorRepositoryImpl, which itself wraps the root's UploadRepositoryImpl (case 30), so
     * edited images and uploads reach the same upload repository.
     */
    private SaveEditedImageUseCase saveEditedImageUseCase() {
      return new SaveEditedImageUseCase(singletonCImpl.editorRepositoryImplProvider.get());
    }

    /**
     * Called by the feed, post-detail and widgets view models; all three observe through one
     * FeedRepositoryImpl though each holds a different use-case object.
     */
    private ObserveFeedUseCase observeFeedUseCase() {
      return new ObserveFeedUseCase(singletonCImpl.feedRepositoryImplProvider.get());
    }

    /**
     * Shared with WidgetsViewModel, so a refresh started from the widgets screen or the feed
     * screen goes through the same feed repository.
     */
    private RefreshFeedUseCase refreshFeedUseCase() {
      return new RefreshFeedUseCase(singletonCImpl.feedRepositoryImplProvider.get());
    }

    private LoadMoreFeedUseCase loadMoreFeedUseCase() {
      return new LoadMoreFeedUseCase(singletonCImpl.feedRepositoryImplProvider.get());
    }

    private LikePostUseCase likePostUseCase() {
      return new LikePostUseCase(singletonCImpl.feedRepositoryImplProvider.get());
    }

    private AddCommentUseCase addCommentUseCase() {
      return new AddCommentUseCase(singletonCImpl.feedRepositoryImplProvider.get());
    }

    /**
     * Both notification use cases wrap NotificationsRepositoryImpl, which is built only from
     * SocialLocalDataSource at case 32.
     */
    private ObserveNotificationsUseCase observeNotificationsUseCase() {
      return new ObserveNotificationsUseCase(singletonCImpl.notificationsRepositoryImplProvider.get());
    }

    private MarkNotificationsReadUseCase markNotificationsReadUseCase() {
      return new MarkNotificationsReadUseCase(singletonCImpl.notificationsRepositoryImplProvider.get());
    }

    private ObserveFriendsUseCase observeFriendsUseCase() {
      return new ObserveFriendsUseCase(singletonCImpl.friendsRepositoryImplProvider.get());
    }

    private RemoveFriendUseCase removeFriendUseCase() {
      return new RemoveFriendUseCase(singletonCImpl.friendsRepositoryImplProvider.get());
    }

    /**
     * The only use case here that takes two repositories; both arguments are the root's cached
     * instances, the same ones the other friend and notification use cases wrap.
     */
    private PokeFriendUseCase pokeFriendUseCase() {
      return new PokeFriendUseCase(singletonCImpl.friendsRepositoryImplProvider.get(), singletonCImpl.notificationsRepositoryImplProvider.get());
    }

    /**
     * The five auth use cases (login, current user, logout, register, auto-login) all wrap the one
     * AuthRepositoryImpl, so a token saved through login is seen by the others.
     */
    private LoginUseCase loginUseCase() {
      return new LoginUseCase(singletonCImpl.authRepositoryImplProvider.get());
    }

    private GetCommentsUseCase getCommentsUseCase() {
      return new GetCommentsUseCase(singletonCImpl.feedRepositoryImplProvider.get());
    }

    /**
     * Profile reads go through ProfileRepositoryImpl, while avatar updates go through the separate
     * UserProfileRepositoryImpl built at case 36.
     */
    private GetProfileUseCase getProfileUseCase() {
      return new GetProfileUseCase(singletonCImpl.profileRepositoryImplProvider.get());
    }

    private GetUserPostsUseCase getUserPostsUseCase() {
      return new GetUserPostsUseCase(singletonCImpl.profileRepositoryImplProvider.get());
    }

    private GetCurrentUserUseCase getCurrentUserUseCase() {
      return new GetCurrentUserUseCase(singletonCImpl.authRepositoryImplProvider.get());
    }

    private LogoutUseCase logoutUseCase() {
      return new LogoutUseCase(singletonCImpl.authRepositoryImplProvider.get());
    }

    private UpdateAvatarUseCase updateAvatarUseCase() {
      return new UpdateAvatarUseCase(singletonCImpl.userProfileRepositoryImplProvider.get());
    }

    private RegisterUseCase registerUseCase() {
      return new RegisterUseCase(singletonCImpl.authRepositoryImplProvider.get());
    }

    private CheckAutoLoginUseCase checkAutoLoginUseCase() {
      return new CheckAutoLoginUseCase(singletonCImpl.authRepositoryImplProvider.get());
    }

    /**
     * Wraps the same UploadRepositoryImpl that EditorRepositoryImpl wraps.
     */
    private UploadImageUseCase uploadImageUseCase() {
      return new UploadImageUseCase(singletonCImpl.uploadRepositoryImplProvider.get());
    }

    /**
     * The three widget use cases wrap the one WidgetsRepositoryImpl, which the root also exposes
     * through widgetsRepository().
     */
    private ObserveWidgetsUseCase observeWidgetsUseCase() {
      return new ObserveWidgetsUseCase(singletonCImpl.widgetsRepositoryImplProvider.get());
    }

    private MarkWidgetInstalledByTypeUseCase markWidgetInstalledByTypeUseCase() {
      return new MarkWidgetInstalledByTypeUseCase(singletonCImpl.widgetsRepositoryImplProvider.get());
    }

    private SyncHomescreenWidgetStatusUseCase syncHomescreenWidgetStatusUseCase() {
      return new SyncHomescreenWidgetStatusUseCase(singletonCImpl.widgetsRepositoryImplProvider.get());
    }

    /**
     * Assigns one SwitchingProvider per view-model type with ids 0 to 13. They are not wrapped in
     * DoubleCheck, so every get builds a new view model with new use cases. Each id must match the
     * case in SwitchingProvider.get that constructs the field's type, because get casts its result
     * unchecked.
     */
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.addFriendsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.contactsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.editorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.feedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.friendsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.postDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.registerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.splashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.uploadViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.walkieTalkieViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.widgetsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Maps each key string to its provider. The raw Provider casts let a provider of one
      // view-model type stand where a javax.inject.Provider<ViewModel> is expected, since
      // dagger.internal.Provider extends that interface. The keys must match the set in
      // ActivityCImpl.getViewModelKeys; a key present there but absent here would have no provider
      // in this map.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(14).put(LazyClassKeyProvider.com_velberia_presentation_friends_AddFriendsViewModel, ((Provider) addFriendsViewModelProvider)).put(LazyClassKeyProvider.com_velberia_presentation_friends_ContactsViewModel, ((Provider) contactsViewModelProvider)).put(LazyClassKeyProvider.com_velberia_presentation_editor_EditorViewModel, ((Provider) editorViewModelProvider)).put(LazyClassKeyProvider.com_velberia_presentation_feed_FeedViewModel, ((Provider) feedViewModelProvider)).put(LazyClassKeyProvider.com_velberia_presentation_friends_FriendsViewModel, ((Provider) friendsViewModelProvider)).put(LazyClassKeyProvider.com_velberia_presentation_auth_LoginViewModel, ((Provider) loginViewModelProvider)).put(LazyClassKeyProvider.com_velberia_presentation_post_PostDetailViewModel, ((Provider) postDetailViewModelProvider)).put(LazyClassKeyProvider.com_velberia_presentation_profile_ProfileViewModel, ((Provider) profileViewModelProvider)).put(LazyClassKeyProvider.com_velberia_presentation_auth_RegisterViewModel, ((Provider) registerViewModelProvider)).put(LazyClassKeyProvider.com_velberia_presentation_settings_SettingsViewModel, ((Provider) settingsViewModelProvider)).put(LazyClassKeyProvider.com_velberia_presentation_splash_SplashViewModel, ((Provider) splashViewModelProvider)).put(LazyClassKeyProvider.com_velberia_presentation_upload_UploadViewModel, ((Provider) uploadViewModelProvider)).put(LazyClassKeyProvider.com_velberia_presentation_walkie_WalkieTalkieViewModel, ((Provider) walkieTalkieViewModelProvider)).put(LazyClassKeyProvider.com_velberia_presentation_widgets_WidgetsViewModel, ((Provider) widgetsViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty because every view model here is reached through the plain provider map above; none
      // is listed as taking assisted arguments.
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * A second copy of the key strings for this component; its values must stay identical to
     * ActivityCImpl's copy, since both maps are looked up by the same classes.
     */
    private static final class LazyClassKeyProvider {
      static String com_velberia_presentation_editor_EditorViewModel = "com.velberia.presentation.editor.EditorViewModel";

      static String com_velberia_presentation_settings_SettingsViewModel = "com.velberia.presentation.settings.SettingsViewModel";

      static String com_velberia_presentation_profile_ProfileViewModel = "com.velberia.presentation.profile.ProfileViewModel";

      static String com_velberia_presentation_friends_ContactsViewModel = "com.velberia.presentation.friends.ContactsViewModel";

      static String com_velberia_presentation_widgets_WidgetsViewModel = "com.velberia.presentation.widgets.WidgetsViewModel";

      static String com_velberia_presentation_friends_FriendsViewModel = "com.velberia.presentation.friends.FriendsViewModel";

      static String com_velberia_presentation_splash_SplashViewModel = "com.velberia.presentation.splash.SplashViewModel";

      static String com_velberia_presentation_auth_RegisterViewModel = "com.velberia.presentation.auth.RegisterViewModel";

      static String com_velberia_presentation_friends_AddFriendsViewModel = "com.velberia.presentation.friends.AddFriendsViewModel";

      static String com_velberia_presentation_feed_FeedViewModel = "com.velberia.presentation.feed.FeedViewModel";

      static String com_velberia_presentation_post_PostDetailViewModel = "com.velberia.presentation.post.PostDetailViewModel";

      static String com_velberia_presentation_auth_LoginViewModel = "com.velberia.presentation.auth.LoginViewModel";

      static String com_velberia_presentation_upload_UploadViewModel = "com.velberia.presentation.upload.UploadViewModel";

      static String com_velberia_presentation_walkie_WalkieTalkieViewModel = "com.velberia.presentation.walkie.WalkieTalkieViewModel";

      AddFriendsViewModel com_velberia_presentation_friends_AddFriendsViewModel2;

      ContactsViewModel com_velberia_presentation_friends_ContactsViewModel2;

      EditorViewModel com_velberia_presentation_editor_EditorViewModel2;

      FeedViewModel com_velberia_presentation_feed_FeedViewModel2;

      FriendsViewModel com_velberia_presentation_friends_FriendsViewModel2;

      LoginViewModel com_velberia_presentation_auth_LoginViewModel2;

      PostDetailViewModel com_velberia_presentation_post_PostDetailViewModel2;

      ProfileViewModel com_velberia_presentation_profile_ProfileViewModel2;

      RegisterViewModel com_velberia_presentation_auth_RegisterViewModel2;

      SettingsViewModel com_velberia_presentation_settings_SettingsViewModel2;

      SplashViewModel com_velberia_presentation_splash_SplashViewModel2;

      UploadViewModel com_velberia_presentation_upload_UploadViewModel2;

      WalkieTalkieViewModel com_velberia_presentation_walkie_WalkieTalkieViewModel2;

      WidgetsViewModel com_velberia_presentation_widgets_WidgetsViewModel2;
    }

    /**
     * Builds the view model selected by id, reading dependencies from the three components at call
     * time rather than at construction.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case builds a new object. For example, id 3 constructs a FeedViewModel from seven
        // new use cases, five over FeedRepositoryImpl and two over NotificationsRepositoryImpl.
        switch (id) {
          case 0: // com.velberia.presentation.friends.AddFriendsViewModel 
          return (T) new AddFriendsViewModel(viewModelCImpl.sendFriendRequestUseCase(), viewModelCImpl.observeIncomingRequestsUseCase(), viewModelCImpl.observeOutgoingRequestsUseCase(), viewModelCImpl.acceptFriendRequestUseCase(), viewModelCImpl.rejectFriendRequestUseCase(), viewModelCImpl.cancelOutgoingRequestUseCase());

          case 1: // com.velberia.presentation.friends.ContactsViewModel 
          // Mixes root singletons taken directly (contacts reader, invited-contacts store,
          // platform actions) with a new GetInviteCodeUseCase.
          return (T) new ContactsViewModel(singletonCImpl.phoneContactsReaderProvider.get(), singletonCImpl.invitedContactsStoreProvider.get(), viewModelCImpl.getInviteCodeUseCase(), singletonCImpl.platformActionsProvider.get());

          case 2: // com.velberia.presentation.editor.EditorViewModel 
          return (T) new EditorViewModel(viewModelCImpl.saveEditedImageUseCase());

          case 3: // com.velberia.presentation.feed.FeedViewModel 
          return (T) new FeedViewModel(viewModelCImpl.observeFeedUseCase(), viewModelCImpl.refreshFeedUseCase(), viewModelCImpl.loadMoreFeedUseCase(), viewModelCImpl.likePostUseCase(), viewModelCImpl.addCommentUseCase(), viewModelCImpl.observeNotificationsUseCase(), viewModelCImpl.markNotificationsReadUseCase());

          case 4: // com.velberia.presentation.friends.FriendsViewModel 
          // The OnlinePresenceManager passed here is the same object that FriendsRepositoryImpl
          // and OnlinePresenceCoordinator hold, because all three read the root's DoubleCheck
          // provider.
          return (T) new FriendsViewModel(viewModelCImpl.observeFriendsUseCase(), viewModelCImpl.getInviteCodeUseCase(), viewModelCImpl.removeFriendUseCase(), viewModelCImpl.pokeFriendUseCase(), singletonCImpl.onlinePresenceManagerProvider.get(), singletonCImpl.platformActionsProvider.get());

          case 5: // com.velberia.presentation.auth.LoginViewModel 
          return (T) new LoginViewModel(viewModelCImpl.loginUseCase());

          case 6: // com.velberia.presentation.post.PostDetailViewModel 
          // The only case that reads viewModelCImpl.savedStateHandle, which is the handle given to
          // this component's builder.
          return (T) new PostDetailViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.observeFeedUseCase(), viewModelCImpl.likePostUseCase(), viewModelCImpl.addCommentUseCase(), viewModelCImpl.getCommentsUseCase());

          case 7: // com.velberia.presentation.profile.ProfileViewModel 
          return (T) new ProfileViewModel(viewModelCImpl.getProfileUseCase(), viewModelCImpl.getUserPostsUseCase(), viewModelCImpl.getCurrentUserUseCase(), viewModelCImpl.logoutUseCase(), viewModelCImpl.getInviteCodeUseCase(), viewModelCImpl.updateAvatarUseCase(), singletonCImpl.platformActionsProvider.get());

          case 8: // com.velberia.presentation.auth.RegisterViewModel 
          return (T) new RegisterViewModel(viewModelCImpl.registerUseCase());

          case 9: // com.velberia.presentation.settings.SettingsViewModel 
          // Takes the root's SettingsDataStore directly; no use case sits between it and the view
          // model.
          return (T) new SettingsViewModel(singletonCImpl.settingsDataStoreProvider.get());

          case 10: // com.velberia.presentation.splash.SplashViewModel 
          return (T) new SplashViewModel(viewModelCImpl.checkAutoLoginUseCase());

          case 11: // com.velberia.presentation.upload.UploadViewModel 
          // The compressor and gallery reader are root singletons; only the upload use case is new
          // per view model.
          return (T) new UploadViewModel(viewModelCImpl.uploadImageUseCase(), singletonCImpl.imageCompressorProvider.get(), singletonCImpl.galleryPhotoReaderProvider.get());

          case 12: // com.velberia.presentation.walkie.WalkieTalkieViewModel 
          // Takes FriendsRepositoryImpl directly instead of through a use case, so it receives the
          // concrete root instance rather than a wrapper.
          return (T) new WalkieTalkieViewModel(singletonCImpl.friendsRepositoryImplProvider.get(), singletonCImpl.walkieTalkieStoreProvider.get(), singletonCImpl.voiceRecorderProvider.get(), singletonCImpl.voicePlayerProvider.get(), singletonCImpl.mediaVolumeHelperProvider.get(), singletonCImpl.platformActionsProvider.get());

          case 13: // com.velberia.presentation.widgets.WidgetsViewModel 
          // Receives the application Context from the module rather than an Activity, and ten
          // arguments in all. The widget config store and room cache manager are the same root
          // instances DataSyncCoordinator holds.
          return (T) new WidgetsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.observeWidgetsUseCase(), viewModelCImpl.observeFriendsUseCase(), viewModelCImpl.observeFeedUseCase(), viewModelCImpl.refreshFeedUseCase(), viewModelCImpl.markWidgetInstalledByTypeUseCase(), viewModelCImpl.syncHomescreenWidgetStatusUseCase(), singletonCImpl.widgetConfigStoreProvider.get(), singletonCImpl.widgetPinHelperProvider.get(), singletonCImpl.widgetRoomCacheManagerProvider.get());

          // Only ids 0 to 13 are assigned in initialize, so any other value means a provider was
          // created with an id that has no case.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained-activity component; it owns one ActivityRetainedLifecycle and creates the activity
   * and view-model builders that sit under the root.
   */
  private static final class ActivityRetainedCImpl extends VelbeRiaApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck means getActivityRetainedLifecycle returns the same lifecycle object for the
      // life of this component, however many times it is asked.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call gives a new ActivityCBuilder, so each activity built under this component gets
      // its own ActivityCImpl while sharing this one.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same dispatch scheme as the other providers but with a single case; the field that holds it
     * adds the DoubleCheck cache.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Only id 0 is ever assigned here, so reaching this means a provider was made with an
          // unknown id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Stores only the root; a service component has no activity ancestors and adds no bindings of
   * its own.
   */
  private static final class ServiceCImpl extends VelbeRiaApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  /**
   * Root component. Each scoped binding is a field holding a DoubleCheck, or for the worker
   * factory a SingleCheck, around a SwitchingProvider, so each object is built when first asked
   * for and then reused for the life of this component.
   */
  private static final class SingletonCImpl extends VelbeRiaApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Read both when VelbeRiaApi is built (case 2) and by AuthRepositoryImpl (case 33), so both
     * get the one cached instance.
     */
    private Provider<FakeVelbeRiaApi> provideFakeVelbeRiaApiProvider;

    private Provider<TokenDataStore> tokenDataStoreProvider;

    private Provider<AuthInterceptor> authInterceptorProvider;

    private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

    /**
     * The client from id 4, carrying AuthInterceptor and the logging interceptor.
     * provideTelegramOkHttpClientProvider has the same type but is built without arguments at id
     * 14; the two are told apart only by field and id.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<VelbeRiaApi> provideVelbeRiaApiProvider;

    /**
     * Every DAO accessor below calls get on this, so the database is built the first time any
     * DAO-backed object is constructed, and never during application injection.
     */
    private Provider<VelbeRiaDatabase> provideDatabaseProvider;

    private Provider<OkHttpClient> provideTelegramOkHttpClientProvider;

    private Provider<TelegramBotApi> provideTelegramBotApiProvider;

    private Provider<TelegramStorageService> telegramStorageServiceProvider;

    private Provider<RoomCacheDataSource> roomCacheDataSourceProvider;

    private Provider<ImageCacheManager> imageCacheManagerProvider;

    private Provider<WidgetRoomCacheManager> widgetRoomCacheManagerProvider;

    private Provider<WidgetConfigStore> widgetConfigStoreProvider;

    private Provider<DataSyncCoordinator> dataSyncCoordinatorProvider;

    /**
     * SingleCheck caches without locking, so two threads calling get at the same time could each
     * build a factory; both would forward to the same root providers.
     */
    private Provider<DataSyncWorker_AssistedFactory> dataSyncWorker_AssistedFactoryProvider;

    private Provider<SyncScheduler> syncSchedulerProvider;

    /**
     * Shared by OnlinePresenceCoordinator, FriendsRepositoryImpl and FriendsViewModel.
     */
    private Provider<OnlinePresenceManager> onlinePresenceManagerProvider;

    private Provider<OnlinePresenceCoordinator> onlinePresenceCoordinatorProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<SocialLocalDataSource> socialLocalDataSourceProvider;

    /**
     * Shared by WidgetsRepositoryImpl, WalkieTalkieViewModel directly, and ten use-case methods in
     * ViewModelCImpl.
     */
    private Provider<FriendsRepositoryImpl> friendsRepositoryImplProvider;

    private Provider<WidgetsRepositoryImpl> widgetsRepositoryImplProvider;

    private Provider<FeedLocalDataSource> feedLocalDataSourceProvider;

    private Provider<PostImageResolver> postImageResolverProvider;

    private Provider<FeedRepositoryImpl> feedRepositoryImplProvider;

    private Provider<WidgetRoomCacheReader> widgetRoomCacheReaderProvider;

    private Provider<PhoneContactsReader> phoneContactsReaderProvider;

    private Provider<InvitedContactsStore> invitedContactsStoreProvider;

    private Provider<PlatformActions> platformActionsProvider;

    private Provider<UploadRepositoryImpl> uploadRepositoryImplProvider;

    private Provider<EditorRepositoryImpl> editorRepositoryImplProvider;

    private Provider<NotificationsRepositoryImpl> notificationsRepositoryImplProvider;

    private Provider<AuthRepositoryImpl> authRepositoryImplProvider;

    private Provider<UserPostLocalDataSource> userPostLocalDataSourceProvider;

    private Provider<ProfileRepositoryImpl> profileRepositoryImplProvider;

    private Provider<ImageCompressor> imageCompressorProvider;

    private Provider<UserProfileRepositoryImpl> userProfileRepositoryImplProvider;

    private Provider<SettingsDataStore> settingsDataStoreProvider;

    private Provider<GalleryPhotoReader> galleryPhotoReaderProvider;

    private Provider<WalkieTalkieStore> walkieTalkieStoreProvider;

    private Provider<VoiceRecorder> voiceRecorderProvider;

    private Provider<VoicePlayer> voicePlayerProvider;

    private Provider<MediaVolumeHelper> mediaVolumeHelperProvider;

    private Provider<WidgetPinHelper> widgetPinHelperProvider;

    /**
     * The DAO accessors are not cached, so each call asks the database provider again. That
     * provider is a DoubleCheck, so every DAO, whether handed out here or through
     * RoomCacheDataSource, FeedLocalDataSource or ImageCacheManager, comes from one
     * VelbeRiaDatabase.
     */
    private FeedDao feedDao() {
      return DatabaseModule_ProvideFeedDaoFactory.provideFeedDao(provideDatabaseProvider.get());
    }

    private ImageCacheDao imageCacheDao() {
      return DatabaseModule_ProvideImageCacheDaoFactory.provideImageCacheDao(provideDatabaseProvider.get());
    }

    private UserCacheDao userCacheDao() {
      return DatabaseModule_ProvideUserCacheDaoFactory.provideUserCacheDao(provideDatabaseProvider.get());
    }

    private CommentDao commentDao() {
      return DatabaseModule_ProvideCommentDaoFactory.provideCommentDao(provideDatabaseProvider.get());
    }

    private WidgetCacheDao widgetCacheDao() {
      return DatabaseModule_ProvideWidgetCacheDaoFactory.provideWidgetCacheDao(provideDatabaseProvider.get());
    }

    private SyncMetadataDao syncMetadataDao() {
      return DatabaseModule_ProvideSyncMetadataDaoFactory.provideSyncMetadataDao(provideDatabaseProvider.get());
    }

    private SubscriptionDao subscriptionDao() {
      return DatabaseModule_ProvideSubscriptionDaoFactory.provideSubscriptionDao(provideDatabaseProvider.get());
    }

    private NotificationCacheDao notificationCacheDao() {
      return DatabaseModule_ProvideNotificationCacheDaoFactory.provideNotificationCacheDao(provideDatabaseProvider.get());
    }

    private AppStatsCacheDao appStatsCacheDao() {
      return DatabaseModule_ProvideAppStatsCacheDaoFactory.provideAppStatsCacheDao(provideDatabaseProvider.get());
    }

    /**
     * A single-entry map keyed by the worker's class name string. HiltWorkerFactory matches
     * requested worker class names against these keys, so only DataSyncWorker is built through it.
     * The map holds the provider, not the factory, so nothing behind DataSyncCoordinator is built
     * when the map is.
     */
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      return Collections.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>singletonMap("com.velberia.data.sync.DataSyncWorker", ((Provider) dataSyncWorker_AssistedFactoryProvider));
    }

    /**
     * This builds a new HiltWorkerFactory on every call. Only injectVelbeRiaApplication2 calls it,
     * so there is one per application injection.
     */
    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    /**
     * Used only by UserPostLocalDataSource at case 35; it comes from the same cached database as
     * the other DAOs.
     */
    private UserPostDao userPostDao() {
      return DatabaseModule_ProvideUserPostDaoFactory.provideUserPostDao(provideDatabaseProvider.get());
    }

    /**
     * Stores the module before the two initialize methods run. Both only assign providers, and
     * each SwitchingProvider reads sibling fields inside get, so the order of assignments does not
     * matter as long as all finish before the first get.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);

    }

    /**
     * Assigns the providers for ids 0 to 24; initialize2 assigns 25 to 44, giving 45 scoped
     * bindings in all.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.provideFakeVelbeRiaApiProvider = DoubleCheck.provider(new SwitchingProvider<FakeVelbeRiaApi>(singletonCImpl, 3));
      this.tokenDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<TokenDataStore>(singletonCImpl, 6));
      this.authInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthInterceptor>(singletonCImpl, 5));
      this.provideLoggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(singletonCImpl, 7));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
      this.provideVelbeRiaApiProvider = DoubleCheck.provider(new SwitchingProvider<VelbeRiaApi>(singletonCImpl, 2));
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<VelbeRiaDatabase>(singletonCImpl, 8));
      this.provideTelegramOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 14));
      this.provideTelegramBotApiProvider = DoubleCheck.provider(new SwitchingProvider<TelegramBotApi>(singletonCImpl, 13));
      this.telegramStorageServiceProvider = DoubleCheck.provider(new SwitchingProvider<TelegramStorageService>(singletonCImpl, 12));
      this.imageCacheManagerProvider = DoubleCheck.provider(new SwitchingProvider<ImageCacheManager>(singletonCImpl, 11));
      this.postImageResolverProvider = DoubleCheck.provider(new SwitchingProvider<PostImageResolver>(singletonCImpl, 10));
      this.feedLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<FeedLocalDataSource>(singletonCImpl, 9));
      this.roomCacheDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<RoomCacheDataSource>(singletonCImpl, 15));
      this.widgetRoomCacheManagerProvider = DoubleCheck.provider(new SwitchingProvider<WidgetRoomCacheManager>(singletonCImpl, 16));
      this.widgetConfigStoreProvider = DoubleCheck.provider(new SwitchingProvider<WidgetConfigStore>(singletonCImpl, 17));
      // Ids are not in assignment order: this one is id 1 yet assigned seventeenth. Each id only
      // has to match the case in SwitchingProvider.get that builds the field's type.
      this.dataSyncCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider<DataSyncCoordinator>(singletonCImpl, 1));
      this.dataSyncWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<DataSyncWorker_AssistedFactory>(singletonCImpl, 0));
      this.syncSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<SyncScheduler>(singletonCImpl, 18));
      this.onlinePresenceManagerProvider = DoubleCheck.provider(new SwitchingProvider<OnlinePresenceManager>(singletonCImpl, 20));
      this.onlinePresenceCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider<OnlinePresenceCoordinator>(singletonCImpl, 19));
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 23));
      this.socialLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<SocialLocalDataSource>(singletonCImpl, 22));
      this.friendsRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<FriendsRepositoryImpl>(singletonCImpl, 24));
      this.widgetsRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<WidgetsRepositoryImpl>(singletonCImpl, 21));
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      // Continues with ids 25 to 44, again wrapping every one in DoubleCheck.
      this.feedRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<FeedRepositoryImpl>(singletonCImpl, 25));
      this.widgetRoomCacheReaderProvider = DoubleCheck.provider(new SwitchingProvider<WidgetRoomCacheReader>(singletonCImpl, 26));
      this.phoneContactsReaderProvider = DoubleCheck.provider(new SwitchingProvider<PhoneContactsReader>(singletonCImpl, 27));
      this.invitedContactsStoreProvider = DoubleCheck.provider(new SwitchingProvider<InvitedContactsStore>(singletonCImpl, 28));
      this.platformActionsProvider = DoubleCheck.provider(new SwitchingProvider<PlatformActions>(singletonCImpl, 29));
      this.uploadRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<UploadRepositoryImpl>(singletonCImpl, 31));
      this.editorRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<EditorRepositoryImpl>(singletonCImpl, 30));
      this.notificationsRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<NotificationsRepositoryImpl>(singletonCImpl, 32));
      this.authRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepositoryImpl>(singletonCImpl, 33));
      this.userPostLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<UserPostLocalDataSource>(singletonCImpl, 35));
      this.profileRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<ProfileRepositoryImpl>(singletonCImpl, 34));
      this.imageCompressorProvider = DoubleCheck.provider(new SwitchingProvider<ImageCompressor>(singletonCImpl, 37));
      this.userProfileRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<UserProfileRepositoryImpl>(singletonCImpl, 36));
      this.settingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<SettingsDataStore>(singletonCImpl, 38));
      this.galleryPhotoReaderProvider = DoubleCheck.provider(new SwitchingProvider<GalleryPhotoReader>(singletonCImpl, 39));
      this.walkieTalkieStoreProvider = DoubleCheck.provider(new SwitchingProvider<WalkieTalkieStore>(singletonCImpl, 40));
      this.voiceRecorderProvider = DoubleCheck.provider(new SwitchingProvider<VoiceRecorder>(singletonCImpl, 41));
      this.voicePlayerProvider = DoubleCheck.provider(new SwitchingProvider<VoicePlayer>(singletonCImpl, 42));
      this.mediaVolumeHelperProvider = DoubleCheck.provider(new SwitchingProvider<MediaVolumeHelper>(singletonCImpl, 43));
      this.widgetPinHelperProvider = DoubleCheck.provider(new SwitchingProvider<WidgetPinHelper>(singletonCImpl, 44));
    }

    /**
     * Public injection entry; forwards to the private method that sets the three members.
     */
    @Override
    public void injectVelbeRiaApplication(VelbeRiaApplication velbeRiaApplication) {
      injectVelbeRiaApplication2(velbeRiaApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set, so no binding here contributes a value for this flag.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call makes a new builder; every retained component built from it shares this root.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Returns the same cached instance the widget use cases wrap, so callers of this accessor and
     * the view models see one repository.
     */
    @Override
    public WidgetsRepository widgetsRepository() {
      return widgetsRepositoryImplProvider.get();
    }

    @Override
    public FeedRepository feedRepository() {
      // Same instance the feed use cases and any widget paths wrap; asking for it builds the feed
      // data source and image chain if they do not yet exist.
      return feedRepositoryImplProvider.get();
    }

    @Override
    public WidgetRoomCacheReader widgetRoomCacheReader() {
      // Returns the cached reader, which works over the same RoomCacheDataSource as
      // WidgetRoomCacheManager.
      return widgetRoomCacheReaderProvider.get();
    }

    /**
     * The worker factory is made first, then SyncScheduler and OnlinePresenceCoordinator are
     * fetched. Fetching the coordinator builds OnlinePresenceManager, which builds VelbeRiaApi,
     * its OkHttpClient, AuthInterceptor and TokenDataStore, so those exist once injection returns;
     * the database is not touched here.
     */
    private VelbeRiaApplication injectVelbeRiaApplication2(VelbeRiaApplication instance) {
      VelbeRiaApplication_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      VelbeRiaApplication_MembersInjector.injectSyncScheduler(instance, syncSchedulerProvider.get());
      VelbeRiaApplication_MembersInjector.injectOnlinePresenceCoordinator(instance, onlinePresenceCoordinatorProvider.get());
      return instance;
    }

    /**
     * Builds the root binding selected by id. It has no cache of its own and relies on the
     * DoubleCheck or SingleCheck wrapper in the field to avoid rebuilding.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // com.velberia.data.sync.DataSyncWorker_AssistedFactory 
          // Returns an anonymous factory. Each create call makes a new DataSyncWorker with that
          // run's Context and WorkerParameters, while the coordinator comes from the root and so
          // is the same object for every run.
          return (T) new DataSyncWorker_AssistedFactory() {
            @Override
            public DataSyncWorker create(Context appContext, WorkerParameters params) {
              return new DataSyncWorker(appContext, params, singletonCImpl.dataSyncCoordinatorProvider.get());
            }
          };

          case 1: // com.velberia.data.sync.DataSyncCoordinator 
          // The coordinator gets feedDao() directly and also FeedLocalDataSource, which wraps a
          // DAO from the same database. Both paths write to one VelbeRiaDatabase.
          return (T) new DataSyncCoordinator(singletonCImpl.provideVelbeRiaApiProvider.get(), singletonCImpl.feedDao(), singletonCImpl.feedLocalDataSourceProvider.get(), singletonCImpl.roomCacheDataSourceProvider.get(), singletonCImpl.postImageResolverProvider.get(), singletonCImpl.widgetRoomCacheManagerProvider.get(), singletonCImpl.widgetConfigStoreProvider.get());

          case 2: // com.velberia.data.remote.api.VelbeRiaApi 
          // VelbeRiaApi is built from FakeVelbeRiaApi and the authenticated client (id 4). Both are
          // singletons, so the fake wrapped inside is the same object AuthRepositoryImpl receives
          // directly at case 33.
          return (T) NetworkModule_ProvideVelbeRiaApiFactory.provideVelbeRiaApi(singletonCImpl.provideFakeVelbeRiaApiProvider.get(), singletonCImpl.provideOkHttpClientProvider.get());

          case 3: // com.velberia.data.remote.fake.FakeVelbeRiaApi 
          // Takes no arguments, so building it starts no further chain.
          return (T) NetworkModule_ProvideFakeVelbeRiaApiFactory.provideFakeVelbeRiaApi();

          case 4: // okhttp3.OkHttpClient 
          // Building this client pulls in AuthInterceptor, and through it TokenDataStore, plus the
          // logging interceptor.
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.authInterceptorProvider.get(), singletonCImpl.provideLoggingInterceptorProvider.get());

          case 5: // com.velberia.core.network.AuthInterceptor 
          // Holds the shared TokenDataStore, the same instance the auth, friends and user-profile
          // repositories and OnlinePresenceManager receive.
          return (T) new AuthInterceptor(singletonCImpl.tokenDataStoreProvider.get());

          case 6: // com.velberia.data.local.TokenDataStore 
          // Built from the application context alone; five bindings depend on this one instance:
          // AuthInterceptor, OnlinePresenceManager, FriendsRepositoryImpl, AuthRepositoryImpl and
          // UserProfileRepositoryImpl.
          return (T) new TokenDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // okhttp3.logging.HttpLoggingInterceptor 
          return (T) NetworkModule_ProvideLoggingInterceptorFactory.provideLoggingInterceptor();

          case 8: // com.velberia.core.database.VelbeRiaDatabase 
          // Built from the application context on the first DAO request; all ten DAO accessors
          // read this cached instance.
          return (T) DatabaseModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9: // com.velberia.data.local.FeedLocalDataSource 
          // Building this also builds PostImageResolver, and through it ImageCacheManager and
          // TelegramStorageService, so the first feed-data request creates that whole chain.
          return (T) new FeedLocalDataSource(singletonCImpl.feedDao(), singletonCImpl.postImageResolverProvider.get());

          case 10: // com.velberia.data.storage.PostImageResolver 
          // Depends only on ImageCacheManager, the same instance WidgetRoomCacheManager and
          // UserProfileRepositoryImpl receive.
          return (T) new PostImageResolver(singletonCImpl.imageCacheManagerProvider.get());

          case 11: // com.velberia.data.storage.ImageCacheManager 
          // ImageCacheManager gets one imageCacheDao() result and TelegramStorageService makes its
          // own call; both DAOs come from the same database.
          return (T) new ImageCacheManager(singletonCImpl.imageCacheDao(), singletonCImpl.telegramStorageServiceProvider.get());

          case 12: // com.velberia.data.telegram.TelegramStorageService 
          // Receives TelegramBotApi, which runs on the id 14 client, and separately the id 4
          // client that carries AuthInterceptor and logging.
          return (T) new TelegramStorageService(singletonCImpl.provideTelegramBotApiProvider.get(), singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.imageCacheDao());

          case 13: // com.velberia.data.telegram.TelegramBotApi 
          // Built on the argument-free client from id 14 rather than the authenticated one.
          return (T) TelegramModule_ProvideTelegramBotApiFactory.provideTelegramBotApi(singletonCImpl.provideTelegramOkHttpClientProvider.get());

          case 14: // okhttp3.OkHttpClient 
          // A second OkHttpClient, distinct from id 4 and built with no dependencies.
          return (T) TelegramModule_ProvideTelegramOkHttpClientFactory.provideTelegramOkHttpClient();

          case 15: // com.velberia.data.local.RoomCacheDataSource 
          // Takes seven DAOs, each from its own accessor call; all of them share the one cached
          // database.
          return (T) new RoomCacheDataSource(singletonCImpl.userCacheDao(), singletonCImpl.commentDao(), singletonCImpl.widgetCacheDao(), singletonCImpl.syncMetadataDao(), singletonCImpl.subscriptionDao(), singletonCImpl.notificationCacheDao(), singletonCImpl.appStatsCacheDao());

          case 16: // com.velberia.data.storage.WidgetRoomCacheManager 
          // Combines the room cache with the image cache; the same instance is held by
          // DataSyncCoordinator, UploadRepositoryImpl and WidgetsViewModel.
          return (T) new WidgetRoomCacheManager(singletonCImpl.roomCacheDataSourceProvider.get(), singletonCImpl.imageCacheManagerProvider.get());

          case 17: // com.velberia.widget.WidgetConfigStore 
          // Built from the application context; shared by DataSyncCoordinator and
          // WidgetsViewModel.
          return (T) new WidgetConfigStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // com.velberia.data.sync.SyncScheduler 
          // Has no dependencies; the application receives this cached instance during injection.
          return (T) new SyncScheduler();

          case 19: // com.velberia.data.presence.OnlinePresenceCoordinator 
          // Wraps the shared OnlinePresenceManager, so fetching the coordinator during application
          // injection also builds the manager and its network chain.
          return (T) new OnlinePresenceCoordinator(singletonCImpl.onlinePresenceManagerProvider.get());

          case 20: // com.velberia.data.presence.OnlinePresenceManager 
          // Uses the shared VelbeRiaApi and TokenDataStore, so building it builds the id 4 client
          // and its interceptors if they do not yet exist.
          return (T) new OnlinePresenceManager(singletonCImpl.provideVelbeRiaApiProvider.get(), singletonCImpl.tokenDataStoreProvider.get());

          case 21: // com.velberia.data.repository.WidgetsRepositoryImpl 
          // Building this also builds FriendsRepositoryImpl, and with it SocialLocalDataSource and
          // OnlinePresenceManager.
          return (T) new WidgetsRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.socialLocalDataSourceProvider.get(), singletonCImpl.friendsRepositoryImplProvider.get());

          case 22: // com.velberia.data.local.SocialLocalDataSource 
          // Shared by four repositories (widgets, friends, notifications, auth), so all of them
          // read and write the same local social data object.
          return (T) new SocialLocalDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideGsonProvider.get());

          case 23: // com.google.gson.Gson 
          // One Gson instance, shared by SocialLocalDataSource and WalkieTalkieStore.
          return (T) NetworkModule_ProvideGsonFactory.provideGson();

          case 24: // com.velberia.data.repository.FriendsRepositoryImpl 
          // The presence manager passed here is the same one OnlinePresenceCoordinator wraps.
          return (T) new FriendsRepositoryImpl(singletonCImpl.socialLocalDataSourceProvider.get(), singletonCImpl.tokenDataStoreProvider.get(), singletonCImpl.onlinePresenceManagerProvider.get());

          case 25: // com.velberia.data.repository.FeedRepositoryImpl 
          // Its four arguments are the same root instances DataSyncCoordinator receives, so the
          // repository and the sync path work over one API object and one set of local data
          // sources.
          return (T) new FeedRepositoryImpl(singletonCImpl.provideVelbeRiaApiProvider.get(), singletonCImpl.feedLocalDataSourceProvider.get(), singletonCImpl.roomCacheDataSourceProvider.get(), singletonCImpl.postImageResolverProvider.get());

          case 26: // com.velberia.data.storage.WidgetRoomCacheReader 
          // Reads through the same RoomCacheDataSource that WidgetRoomCacheManager writes through.
          return (T) new WidgetRoomCacheReader(singletonCImpl.roomCacheDataSourceProvider.get());

          case 27: // com.velberia.data.contacts.PhoneContactsReader 
          // Built from the application context alone, as are ids 28 and 29 below.
          return (T) new PhoneContactsReader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 28: // com.velberia.data.local.InvitedContactsStore 
          return (T) new InvitedContactsStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 29: // com.velberia.core.utils.PlatformActions 
          return (T) new PlatformActions(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 30: // com.velberia.data.repository.EditorRepositoryImpl 
          // Wraps the cached UploadRepositoryImpl, so asking for the editor repository also builds
          // the upload repository and its dependencies.
          return (T) new EditorRepositoryImpl(singletonCImpl.uploadRepositoryImplProvider.get());

          case 31: // com.velberia.data.repository.UploadRepositoryImpl 
          // Brings together the API, the feed local source, TelegramStorageService and the widget
          // cache manager, all root singletons shared with the feed and sync paths.
          return (T) new UploadRepositoryImpl(singletonCImpl.provideVelbeRiaApiProvider.get(), singletonCImpl.feedLocalDataSourceProvider.get(), singletonCImpl.telegramStorageServiceProvider.get(), singletonCImpl.widgetRoomCacheManagerProvider.get());

          case 32: // com.velberia.data.repository.NotificationsRepositoryImpl 
          // Depends only on SocialLocalDataSource; PokeFriendUseCase and the notification use
          // cases all wrap this one instance.
          return (T) new NotificationsRepositoryImpl(singletonCImpl.socialLocalDataSourceProvider.get());

          case 33: // com.velberia.data.repository.AuthRepositoryImpl 
          // AuthRepositoryImpl receives VelbeRiaApi and FakeVelbeRiaApi separately. The fake here is
          // the same instance that VelbeRiaApi was built from.
          return (T) new AuthRepositoryImpl(singletonCImpl.provideVelbeRiaApiProvider.get(), singletonCImpl.provideFakeVelbeRiaApiProvider.get(), singletonCImpl.tokenDataStoreProvider.get(), singletonCImpl.socialLocalDataSourceProvider.get());

          case 34: // com.velberia.data.repository.ProfileRepositoryImpl 
          // Shares VelbeRiaApi and PostImageResolver with the feed repository but keeps user posts
          // in its own UserPostLocalDataSource.
          return (T) new ProfileRepositoryImpl(singletonCImpl.provideVelbeRiaApiProvider.get(), singletonCImpl.userPostLocalDataSourceProvider.get(), singletonCImpl.postImageResolverProvider.get());

          case 35: // com.velberia.data.local.UserPostLocalDataSource 
          // The only consumer of userPostDao().
          return (T) new UserPostLocalDataSource(singletonCImpl.userPostDao());

          case 36: // com.velberia.data.repository.UserProfileRepositoryImpl 
          // Takes six root singletons, including the same ImageCompressor that UploadViewModel
          // receives and the same RoomCacheDataSource the widget and feed paths use.
          return (T) new UserProfileRepositoryImpl(singletonCImpl.tokenDataStoreProvider.get(), singletonCImpl.imageCompressorProvider.get(), singletonCImpl.telegramStorageServiceProvider.get(), singletonCImpl.imageCacheManagerProvider.get(), singletonCImpl.provideVelbeRiaApiProvider.get(), singletonCImpl.roomCacheDataSourceProvider.get());

          case 37: // com.velberia.core.utils.ImageCompressor 
          // Built from the application context alone, as are ids 38, 39 and 41 to 44; id 40
          // additionally takes the shared Gson.
          return (T) new ImageCompressor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 38: // com.velberia.data.local.SettingsDataStore 
          return (T) new SettingsDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 39: // com.velberia.core.utils.GalleryPhotoReader 
          return (T) new GalleryPhotoReader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 40: // com.velberia.data.local.WalkieTalkieStore 
          return (T) new WalkieTalkieStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideGsonProvider.get());

          case 41: // com.velberia.core.utils.VoiceRecorder 
          return (T) new VoiceRecorder(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 42: // com.velberia.core.utils.VoicePlayer 
          return (T) new VoicePlayer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 43: // com.velberia.core.utils.MediaVolumeHelper 
          return (T) new MediaVolumeHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 44: // com.velberia.widget.WidgetPinHelper 
          return (T) new WidgetPinHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Only ids 0 to 44 are assigned in the two initialize methods, so any other value means
          // a provider was made with an id that has no case.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
