/*
 * Supplies WidgetRoomCacheReader to the Dagger graph from a single RoomCacheDataSource provider.
 * Unlike WidgetRoomCacheManager, the reader takes no ImageCacheManager, so building it pulls in
 * only the room cache source.
 */
package com.velberia.data.storage;

import com.velberia.data.local.RoomCacheDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WidgetRoomCacheReader_Factory implements Factory<WidgetRoomCacheReader> {
  private final Provider<RoomCacheDataSource> roomCacheDataSourceProvider;

  public WidgetRoomCacheReader_Factory(Provider<RoomCacheDataSource> roomCacheDataSourceProvider) {
    this.roomCacheDataSourceProvider = roomCacheDataSourceProvider;
  }

  @Override
  public WidgetRoomCacheReader get() {
    // A new reader is constructed on every call, and the data source is looked up here rather than
    // when the factory is constructed.
    return newInstance(roomCacheDataSourceProvider.get());
  }

  public static WidgetRoomCacheReader_Factory create(
      Provider<RoomCacheDataSource> roomCacheDataSourceProvider) {
    return new WidgetRoomCacheReader_Factory(roomCacheDataSourceProvider);
  }

  public static WidgetRoomCacheReader newInstance(RoomCacheDataSource roomCacheDataSource) {
    return new WidgetRoomCacheReader(roomCacheDataSource);
  }
}
