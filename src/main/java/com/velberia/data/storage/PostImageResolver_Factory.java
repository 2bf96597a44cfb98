/*
 * Supplies PostImageResolver instances to the Dagger graph, holding the single ImageCacheManager
 * dependency as a Provider so that it is resolved only when get() runs.
 */
package com.velberia.data.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostImageResolver_Factory implements Factory<PostImageResolver> {
  private final Provider<ImageCacheManager> imageCacheManagerProvider;

  public PostImageResolver_Factory(Provider<ImageCacheManager> imageCacheManagerProvider) {
    this.imageCacheManagerProvider = imageCacheManagerProvider;
  }

  @Override
  public PostImageResolver get() {
    // Each call constructs a new resolver, and it receives whatever ImageCacheManager the provider
    // returns at that moment.
    return newInstance(imageCacheManagerProvider.get());
  }

  public static PostImageResolver_Factory create(
      Provider<ImageCacheManager> imageCacheManagerProvider) {
    return new PostImageResolver_Factory(imageCacheManagerProvider);
  }

  public static PostImageResolver newInstance(ImageCacheManager imageCacheManager) {
    return new PostImageResolver(imageCacheManager);
  }
}
