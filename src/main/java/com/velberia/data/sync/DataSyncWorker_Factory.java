/*
 * Builds DataSyncWorker objects by combining two run-time arguments, a Context and
 * WorkerParameters, with an injected DataSyncCoordinator. It does not implement Factory because
 * get() needs both arguments from the caller, and only the coordinator comes from the graph.
 */
package com.velberia.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

public final class DataSyncWorker_Factory {
  private final Provider<DataSyncCoordinator> dataSyncCoordinatorProvider;

  public DataSyncWorker_Factory(Provider<DataSyncCoordinator> dataSyncCoordinatorProvider) {
    this.dataSyncCoordinatorProvider = dataSyncCoordinatorProvider;
  }

  /**
   * The coordinator provider is read on every call, so each worker receives whatever instance the
   * provider yields at that moment.
   */
  public DataSyncWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, dataSyncCoordinatorProvider.get());
  }

  public static DataSyncWorker_Factory create(
      Provider<DataSyncCoordinator> dataSyncCoordinatorProvider) {
    return new DataSyncWorker_Factory(dataSyncCoordinatorProvider);
  }

  public static DataSyncWorker newInstance(Context appContext, WorkerParameters params,
      DataSyncCoordinator dataSyncCoordinator) {
    return new DataSyncWorker(appContext, params, dataSyncCoordinator);
  }
}
