/*
 * Groups the account's credential and preference stores with a CoroutineDispatcher in one holder,
 * so callers pass one object instead of six. Its fields are public and final, and it holds no
 * logic and calls nothing on what it keeps.
 */
package account;

import app.login.data.LoginPreferenceDataSource;
import app.preferences.PreferenceStorage;
import app.preferences.PreferencesHolder;
import app.prefs.EncryptedCredentialLocalDataSource;
import credentials.CredentialPreferenceDataSource;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The signed-in account's stores, as LoginViewModelFactory's mode 1 hands them over, in its order.
 */
public final class AccountRepository {
  public final EncryptedCredentialLocalDataSource encryptedCredentialLocalDataSource;
  public final CredentialPreferenceDataSource credentialPreferenceDataSource;
  public final PreferenceStorage preferenceStorage;
  public final LoginPreferenceDataSource loginPreferenceDataSource;
  public final PreferencesHolder preferencesHolder;
  public final CoroutineDispatcher dispatcher;

  /**
   * All six parameters differ in type, so the compiler rejects arguments given in the wrong order.
   * Each one is stored exactly as given, and no null checks are made here, so a null passed in
   * only shows up when that field is used.
   */
  public AccountRepository(
      EncryptedCredentialLocalDataSource encryptedCredentialLocalDataSource,
      CredentialPreferenceDataSource credentialPreferenceDataSource,
      PreferenceStorage preferenceStorage,
      LoginPreferenceDataSource loginPreferenceDataSource,
      PreferencesHolder preferencesHolder,
      CoroutineDispatcher dispatcher) {
    this.encryptedCredentialLocalDataSource = encryptedCredentialLocalDataSource;
    this.credentialPreferenceDataSource = credentialPreferenceDataSource;
    this.preferenceStorage = preferenceStorage;
    this.loginPreferenceDataSource = loginPreferenceDataSource;
    this.preferencesHolder = preferencesHolder;
    this.dispatcher = dispatcher;
  }
}
