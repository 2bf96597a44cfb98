/*
 * Supplies WidgetRoomCacheManager to the Dagger graph by combining a RoomCacheDataSource with an
 * ImageCacheManager. Both dependencies are held as providers and resolved only inside get(), which
 * passes them to newInstance. The static create and newInstance methods build the factory or the
 * object directly.
 */
package com.velberia.data.storage;

import com.velberia.data.local.RoomCacheDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WidgetRoomCacheManager_Factory implements Factory<WidgetRoomCacheManager> {
  private final Provider<RoomCacheDataSource> roomCacheDataSourceProvider;

  private final Provider<ImageCacheManager> imageCacheManagerProvider;

  public WidgetRoomCacheManager_Factory(
      Provider<RoomCacheDataSource> roomCacheDataSourceProvider,
      Provider<ImageCacheManager> imageCacheManagerProvider) {
    this.roomCacheDataSourceProvider = roomCacheDataSourceProvider;
    this.imageCacheManagerProvider = imageCacheManagerProvider;
  }

  @Override
  public WidgetRoomCacheManager get() {
    // Argument order follows the WidgetRoomCacheManager constructor, with the room data source
    // first and the image cache second.
    return newInstance(roomCacheDataSourceProvider.get(), imageCacheManagerProvider.get());
  }

  public static WidgetRoomCacheManager_Factory create(
      Provider<RoomCacheDataSource> roomCacheDataSourceProvider,
      Provider<ImageCacheManager> imageCacheManagerProvider) {
    return new WidgetRoomCacheManager_Factory(roomCacheDataSourceProvider, imageCacheManagerProvider);
  }

  public static WidgetRoomCacheManager newInstance(RoomCacheDataSource roomCacheDataSource,
      ImageCacheManager imageCacheManager) {
    return new WidgetRoomCacheManager(roomCacheDataSource, imageCacheManager);
  }
}
