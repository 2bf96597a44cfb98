/*
 * Supplies DataSyncCoordinator to the Dagger graph from the seven dependencies it needs: the
 * remote API, the feed DAO, the local feed source, the room cache source, the post image resolver,
 * the widget room cache manager and the widget config store. Each is held as a Provider and
 * resolved only when get() runs, so building the factory itself touches none of them.
 * PostImageResolver and WidgetRoomCacheManager are both constructed with an ImageCacheManager, so
 * one get() here can construct the image cache and Telegram storage objects described by the
 * storage factories.
 */
package com.velberia.data.sync;

import com.velberia.core.database.dao.FeedDao;
import com.velberia.data.local.FeedLocalDataSource;
import com.velberia.data.local.RoomCacheDataSource;
import com.velberia.data.remote.api.VelbeRiaApi;
import com.velberia.data.storage.PostImageResolver;
import com.velberia.data.storage.WidgetRoomCacheManager;
import com.velberia.widget.WidgetConfigStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataSyncCoordinator_Factory implements Factory<DataSyncCoordinator> {
  /**
   * The provider fields match the constructor parameters one to one, and their order here and in
   * get() follows the DataSyncCoordinator constructor signature.
   */
  private final Provider<VelbeRiaApi> apiProvider;

  private final Provider<FeedDao> feedDaoProvider;

  private final Provider<FeedLocalDataSource> feedLocalDataSourceProvider;

  private final Provider<RoomCacheDataSource> roomCacheDataSourceProvider;

  private final Provider<PostImageResolver> postImageResolverProvider;

  private final Provider<WidgetRoomCacheManager> widgetRoomCacheManagerProvider;

  private final Provider<WidgetConfigStore> widgetConfigStoreProvider;

  public DataSyncCoordinator_Factory(Provider<VelbeRiaApi> apiProvider,
      Provider<FeedDao> feedDaoProvider, Provider<FeedLocalDataSource> feedLocalDataSourceProvider,
      Provider<RoomCacheDataSource> roomCacheDataSourceProvider,
      Provider<PostImageResolver> postImageResolverProvider,
      Provider<WidgetRoomCacheManager> widgetRoomCacheManagerProvider,
      Provider<WidgetConfigStore> widgetConfigStoreProvider) {
    this.apiProvider = apiProvider;
    this.feedDaoProvider = feedDaoProvider;
    this.feedLocalDataSourceProvider = feedLocalDataSourceProvider;
    this.roomCacheDataSourceProvider = roomCacheDataSourceProvider;
    this.postImageResolverProvider = postImageResolverProvider;
    this.widgetRoomCacheManagerProvider = widgetRoomCacheManagerProvider;
    this.widgetConfigStoreProvider = widgetConfigStoreProvider;
  }

  @Override
  public DataSyncCoordinator get() {
    // Java evaluates these arguments left to right in constructor order. A provider that throws
    // stops construction before any later dependency is fetched.
    return newInstance(apiProvider.get(), feedDaoProvider.get(), feedLocalDataSourceProvider.get(), roomCacheDataSourceProvider.get(), postImageResolverProvider.get(), widgetRoomCacheManagerProvider.get(), widgetConfigStoreProvider.get());
  }

  public static DataSyncCoordinator_Factory create(Provider<VelbeRiaApi> apiProvider,
      Provider<FeedDao> feedDaoProvider, Provider<FeedLocalDataSource> feedLocalDataSourceProvider,
      Provider<RoomCacheDataSource> roomCacheDataSourceProvider,
      Provider<PostImageResolver> postImageResolverProvider,
      Provider<WidgetRoomCacheManager> widgetRoomCacheManagerProvider,
      Provider<WidgetConfigStore> widgetConfigStoreProvider) {
    return new DataSyncCoordinator_Factory(apiProvider, feedDaoProvider, feedLocalDataSourceProvider, roomCacheDataSourceProvider, postImageResolverProvider, widgetRoomCacheManagerProvider, widgetConfigStoreProvider);
  }

  /**
   * Builds a coordinator from dependencies that are already resolved, with no providers involved.
   * get() delegates here.
   */
  public static DataSyncCoordinator newInstance(VelbeRiaApi api, FeedDao feedDao,
      FeedLocalDataSource feedLocalDataSource, RoomCacheDataSource roomCacheDataSource,
      PostImageResolver postImageResolver, WidgetRoomCacheManager widgetRoomCacheManager,
      WidgetConfigStore widgetConfigStore) {
    return new DataSyncCoordinator(api, feedDao, feedLocalDataSource, roomCacheDataSource, postImageResolver, widgetRoomCacheManager, widgetConfigStore);
  }
}
