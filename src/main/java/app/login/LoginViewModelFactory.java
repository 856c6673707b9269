/*
 * Builds either a LoginRepository or an AccountRepository from six providers, the choice fixed by
 * which constructor was used. Each call to get asks all six providers for their objects and casts
 * each result by its slot, so the slot order in the constructors has to match the order get reads
 * them in. The mode 0 constructor fills the fifth slot itself with the shared
 * LoginConstants.loginConstants.
 */
package app.login;

import account.AccountRepository;
import app.prefs.EncryptedCredentialLocalDataSource;
import credentials.CredentialPreferenceDataSource;
import crypto.CredentialSourceProvider;
import defaults.DefaultValue;
import localstore.StorageProvider;
import app.login.data.LoginPreferenceDataSource;
import app.overrides.StringOverrides;
import app.preferences.PreferenceStorage;
import app.preferences.PreferencesHolder;
import prefs.PreferenceProvider;
import app.onboarding.OnBoardingLocalDataSource;
import threading.DispatcherProvider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class LoginViewModelFactory implements v9.c {
  public final int mode;
  public final I9.a_2 first;
  public final I9.a_2 second;
  public final I9.a_2 third;
  public final I9.a_2 fourth;
  public final I9.a_2 fifth;
  public final I9.a_2 sixth;



  /**
   * Sets mode 1, so get builds an AccountRepository from the providers in the order they are
   * passed here.
   */
  public LoginViewModelFactory(
      CredentialSourceProvider first,
      PreferenceProvider second,
      PreferenceProvider third,
      StorageProvider fourth,
      StorageProvider fifth,
      DispatcherProvider sixth
      ) {
    this.mode = 1;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
    this.sixth = sixth;
  }

  @Override
  public Object get() {
    // Each call builds a new repository, and the six provider calls run left to right, first to
    // sixth.
    switch (mode)
    {
      case 0:  return new LoginRepository(
        (LoginLocalDataSource) this.first.get(),
        (LoginRemoteDataSource) this.second.get(),
        (OnBoardingLocalDataSource) this.third.get(),
        (EncryptedCredentialLocalDataSource) this.fourth.get(),
        (LoginExceptionHandler) this.fifth.get(),
        (StringOverrides) this.sixth.get());
        
    	// Since the constructors only ever set mode to 0 or 1, and mode is final, default handles
    	// mode 1.
    	default:  return new AccountRepository(
    		(EncryptedCredentialLocalDataSource) this.first.get(),
    		(CredentialPreferenceDataSource) this.second.get(),
    		(PreferenceStorage) this.third.get(),
    		(LoginPreferenceDataSource) this.fourth.get(),
    		(PreferencesHolder) this.fifth.get(),
    		(CoroutineDispatcher) this.sixth.get());
    }
  }

  /**
   * Sets mode 0, so get builds a LoginRepository; the fifth slot is always
   * LoginConstants.loginConstants, and get casts its result to LoginExceptionHandler.
   */
  public LoginViewModelFactory(
      v9.c first,
      LoginModuleFactory second,
      v9.c third,
      CredentialSourceProvider fourth,
      v9.c sixth) {

  	this.mode = 0;
    DefaultValue fifth = LoginConstants.loginConstants;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
    this.sixth = sixth;
  }
}
