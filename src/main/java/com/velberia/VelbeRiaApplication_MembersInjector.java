/*
 * Fills three fields of VelbeRiaApplication: the WorkManager worker factory, the sync scheduler
 * and the online-presence coordinator. The constructor or create stores one provider per field,
 * and injectMembers reads each provider once and assigns the result through a static helper.
 */
package com.velberia;

import androidx.hilt.work.HiltWorkerFactory;

import com.velberia.data.presence.OnlinePresenceCoordinator;
import com.velberia.data.sync.SyncScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes VelbeRiaApplication's three injected fields directly. Those fields therefore cannot be
 * private.
 */
public final class VelbeRiaApplication_MembersInjector implements MembersInjector<VelbeRiaApplication> {
  /**
   * Providers are kept rather than values, so nothing is resolved until injectMembers runs;
   * whether get returns a shared instance depends on the binding's scope.
   */
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<SyncScheduler> syncSchedulerProvider;

  private final Provider<OnlinePresenceCoordinator> onlinePresenceCoordinatorProvider;

  public VelbeRiaApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<SyncScheduler> syncSchedulerProvider,
      Provider<OnlinePresenceCoordinator> onlinePresenceCoordinatorProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.syncSchedulerProvider = syncSchedulerProvider;
    this.onlinePresenceCoordinatorProvider = onlinePresenceCoordinatorProvider;
  }

  /**
   * Same as the constructor; it returns the injector as the MembersInjector interface.
   */
  public static MembersInjector<VelbeRiaApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<SyncScheduler> syncSchedulerProvider,
      Provider<OnlinePresenceCoordinator> onlinePresenceCoordinatorProvider) {
    return new VelbeRiaApplication_MembersInjector(workerFactoryProvider, syncSchedulerProvider, onlinePresenceCoordinatorProvider);
  }

  @Override
  public void injectMembers(VelbeRiaApplication instance) {
    // The order is fixed: worker factory, then sync scheduler, then presence coordinator, and each
    // provider is queried once per call.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectSyncScheduler(instance, syncSchedulerProvider.get());
    injectOnlinePresenceCoordinator(instance, onlinePresenceCoordinatorProvider.get());
  }

  /**
   * Assigns the given value with no null check, so a null argument is stored as is.
   */
  public static void injectWorkerFactory(VelbeRiaApplication instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectSyncScheduler(VelbeRiaApplication instance, SyncScheduler syncScheduler) {
    instance.syncScheduler = syncScheduler;
  }

  public static void injectOnlinePresenceCoordinator(VelbeRiaApplication instance,
      OnlinePresenceCoordinator onlinePresenceCoordinator) {
    instance.onlinePresenceCoordinator = onlinePresenceCoordinator;
  }
}
