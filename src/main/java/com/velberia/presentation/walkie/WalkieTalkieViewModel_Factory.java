/*
 * Builds a WalkieTalkieViewModel from six dependency providers. The constructor or create stores
 * the providers, then each get() asks every provider for one value and passes the six values to
 * newInstance, which calls the view model's constructor. Nothing is resolved until get() runs, so
 * each call returns a new view model built from whatever the providers give at that moment.
 */
package com.velberia.presentation.walkie;

import com.velberia.core.utils.MediaVolumeHelper;
import com.velberia.core.utils.PlatformActions;
import com.velberia.core.utils.VoicePlayer;
import com.velberia.core.utils.VoiceRecorder;
import com.velberia.data.local.WalkieTalkieStore;
import com.velberia.domain.repository.FriendsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalkieTalkieViewModel_Factory implements Factory<WalkieTalkieViewModel> {
  private final Provider<FriendsRepository> friendsRepositoryProvider;

  private final Provider<WalkieTalkieStore> walkieTalkieStoreProvider;

  private final Provider<VoiceRecorder> voiceRecorderProvider;

  private final Provider<VoicePlayer> voicePlayerProvider;

  private final Provider<MediaVolumeHelper> mediaVolumeHelperProvider;

  private final Provider<PlatformActions> platformActionsProvider;

  /**
   * Only assigns the six fields and calls no provider, so no dependency is fetched until a view
   * model is requested through get().
   */
  public WalkieTalkieViewModel_Factory(Provider<FriendsRepository> friendsRepositoryProvider,
      Provider<WalkieTalkieStore> walkieTalkieStoreProvider,
      Provider<VoiceRecorder> voiceRecorderProvider, Provider<VoicePlayer> voicePlayerProvider,
      Provider<MediaVolumeHelper> mediaVolumeHelperProvider,
      Provider<PlatformActions> platformActionsProvider) {
    this.friendsRepositoryProvider = friendsRepositoryProvider;
    this.walkieTalkieStoreProvider = walkieTalkieStoreProvider;
    this.voiceRecorderProvider = voiceRecorderProvider;
    this.voicePlayerProvider = voicePlayerProvider;
    this.mediaVolumeHelperProvider = mediaVolumeHelperProvider;
    this.platformActionsProvider = platformActionsProvider;
  }

  @Override
  public WalkieTalkieViewModel get() {
    // Providers are queried left to right in the constructor's parameter order. If the
    // WalkieTalkieViewModel constructor changes, this call, newInstance and create must change
    // together.
    return newInstance(friendsRepositoryProvider.get(), walkieTalkieStoreProvider.get(), voiceRecorderProvider.get(), voicePlayerProvider.get(), mediaVolumeHelperProvider.get(), platformActionsProvider.get());
  }

  public static WalkieTalkieViewModel_Factory create(
      Provider<FriendsRepository> friendsRepositoryProvider,
      Provider<WalkieTalkieStore> walkieTalkieStoreProvider,
      Provider<VoiceRecorder> voiceRecorderProvider, Provider<VoicePlayer> voicePlayerProvider,
      Provider<MediaVolumeHelper> mediaVolumeHelperProvider,
      Provider<PlatformActions> platformActionsProvider) {
    // Static entry point that wraps the providers with no caching, so two calls give two
    // independent factories.
    return new WalkieTalkieViewModel_Factory(friendsRepositoryProvider, walkieTalkieStoreProvider, voiceRecorderProvider, voicePlayerProvider, mediaVolumeHelperProvider, platformActionsProvider);
  }

  public static WalkieTalkieViewModel newInstance(FriendsRepository friendsRepository,
      WalkieTalkieStore walkieTalkieStore, VoiceRecorder voiceRecorder,
      VoicePlayer voicePlayer, MediaVolumeHelper mediaVolumeHelper,
      PlatformActions platformActions) {
    // Lets a caller that already holds the six dependencies build the view model without
    // providers. It adds no logic beyond the constructor call.
    return new WalkieTalkieViewModel(friendsRepository, walkieTalkieStore, voiceRecorder, voicePlayer, mediaVolumeHelper, platformActions);
  }
}
