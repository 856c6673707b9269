/*
 * Builds one dependency per call to get, picking it by the mode fixed at construction and feeding
 * it what the single provider returns. Modes 0, 1 and 3 to 5 wrap that object in a new data
 * source, holder, use case or repository, and any mode above 5 or below 0 builds an
 * UploadRemoteDataSource.
 */
package app.login;

import app.login.data.LoginPreferenceDataSource;
import notification2.NotificationRepository;
import app.notification.storage.NotificationDao;
import app.payout.TransactionHistoryUseCase;
import app.preferences.PreferencesHolder;
import app.storage.AppStorageHolder;
import app.coroutine.state.TransactionRepository;
import upload.UploadApi;
import upload.UploadRemoteDataSource;

public final class LoginModuleFactory implements v9.c {
  public final int mode;
  public final I9.a_2 provider;


  public LoginModuleFactory(I9.a_2 provider, int mode) {
    this.mode = mode;
    this.provider = provider;
  }

  // mode selects which dependency is built from the single provider
  @Override
  public Object get() {
    switch (mode)
    {
      // Each cast expects the provider's object to match the mode; a mismatch fails with
      // ClassCastException when get runs.
      case 0:  return new LoginLocalDataSource((LoginPreferenceDataSource) this.provider.get());
      case 1:  return new LoginRemoteDataSource((LoginApi) this.provider.get());
      // Mode 2 returns the provided object itself, with no wrapper and no cast.
      case 2:
      	 return this.provider.get();
      case 3:  return new AppStorageHolder((PreferencesHolder) this.provider.get());
      case 4:  return new TransactionHistoryUseCase((TransactionRepository) this.provider.get());
      case 5:  return new NotificationRepository((NotificationDao) this.provider.get());
      default:  return new UploadRemoteDataSource((UploadApi) this.provider.get());
    }
  }
}
