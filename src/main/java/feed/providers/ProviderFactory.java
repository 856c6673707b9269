/*
 * Builds one app object per get() call by pulling three dependencies from its providers and
 * passing them, in order, to the constructor chosen by factoryType. Each case casts the first,
 * second and third provider results to the types its constructor takes, so a provider that yields
 * another type fails with ClassCastException at get(), not at construction. Nothing is cached:
 * every get() calls all three providers again and constructs a new instance. Several cases take
 * objects that other cases produce, so factories of this class can be chained, for example type 8
 * feeding type 10 and type 10 feeding the default case.
 */
package feed.providers;

import app.analytics.AnalyticsEvents;
import app.analytics.AnalyticsTracker;
import app.continuation.ReferralCallback;
import app.coroutine.CoroutineDispatcher;
import app.coroutine.state.TransactionRepository;
import app.credential.CredentialPreferenceDataSource;
import app.database.StringKeyValueDao;
import app.dateformat.DateFormatManager;
import app.di.Supplier;
import app.disk.FileUtil;
import app.disk.FileUtilFactory;
import app.feed3.AutoRefreshEnableUseCase;
import app.feed3.RequestOtpUseCaseProvider;
import app.home.data.HomeConfig;
import app.home.data.HomeLocalSettingsStore;
import app.home.data.HomeRepository;
import app.imagecrop.CropViewModel;
import app.inject.DaggerProvider;
import app.kyc.KycRepository;
import app.kyc2.KycRequestUseCase;
import app.kycstatus.KycStatusLocalDataSource;
import app.login.data.LoginPreferenceDataSource;
import app.login.usecase.RequestOtpUseCase;
import app.login2.LoginViewModel;
import app.notification.NotificationRepository;
import app.notification.token.FcmTokenUploadTask;
import app.payout.GetPayoutsUseCase;
import app.payouttime.PayoutTimeSource;
import app.phone.PhoneNumberHolder;
import app.preferences.LocalStorage;
import app.preferences.PreferencesHolder;
import app.prefs.EncryptedCredentialLocalDataSource;
import app.profile.ProfileRepository;
import app.profile.continuation.ProfileSyncUseCase;
import app.base.SessionTracker;
import app.wallet.feed.WalletApiHolder;
import appupdate.InAppUpdateViewModel;
import auth.token.AuthTokenProvider;
import auth.token.PreLoginUidProvider;
import auth2.LoadAuthDataUseCase;
import auth2.RefreshAuthDataUseCase;
import auth2.SaveAuthCredentialUseCase;
import com.valbeto.features.feed.data.NewsFeedConfig;
import feedback.reporter.DbReportBuilder;
import feedback.reporter.ScreenMetricProvider;
import kyc2.KycViewModel;
import upload.MediaUploader;
import wallet.LatestPayoutTimeRepository;
import wallet.sync.WalletDataSources;

import android.content.Context;
import android.net.Uri;

/**
 * Merged factory: {@code factoryType} selects which object {@link #get()} builds
 * from the three providers.
 */
public final class ProviderFactory implements Supplier {

  /**
   * Picks the branch of get(); values 0 to 14 have cases, and any other value takes the
   * GetPayoutsUseCase default.
   */
  public final int factoryType;
  public final DaggerProvider firstProvider;
  public final DaggerProvider secondProvider;
  public final DaggerProvider thirdProvider;

  /**
   * Fixed to type 13, the LoginViewModel case; the third provider is always
   * AnalyticsEvents.INSTANCE, whose get() result is cast to AnalyticsTracker.
   */
  public ProviderFactory(final Supplier supplier, final RequestOtpUseCaseProvider requestOtpUseCaseProvider) {
    factoryType = 13;
    firstProvider = supplier;
    secondProvider = requestOtpUseCaseProvider;
    thirdProvider = AnalyticsEvents.INSTANCE;
  }

  /**
   * Fixed to type 3, the CropViewModel case: the first supplier must yield a Uri array,
   * FileUtilFactory.INSTANCE supplies the FileUtil, and the second supplier supplies the Context.
   */
  public ProviderFactory(final Supplier supplier, final Supplier supplier2) {
    factoryType = 3;
    firstProvider = supplier;
    secondProvider = FileUtilFactory.INSTANCE;
    thirdProvider = supplier2;
  }

  /**
   * The caller must pick a factoryType whose case expects what these three suppliers yield, in
   * this order.
   */
  public ProviderFactory(final Supplier supplier, final Supplier supplier2, final Supplier supplier3, final int factoryType) {
    this.factoryType = factoryType;
    firstProvider = supplier;
    secondProvider = supplier2;
    thirdProvider = supplier3;
  }

  @Override
  public final Object get() {
    switch (factoryType) {
      case 0: {
        // Type 0 yields the UploadImageFileUseCase that type 9 takes from its second provider.
        final MediaUploader mediaUploader = (MediaUploader) firstProvider.get();
        final Context context = (Context) secondProvider.get();
        final CoroutineDispatcher dispatcher = (CoroutineDispatcher) thirdProvider.get();
        return (Object) new UploadImageFileUseCase(mediaUploader, context, dispatcher);
      }

      case 1: {
        // Type 1 builds the NotificationRepository that type 2 reads from its second provider.
        final PreferencesHolder preferencesHolder = (PreferencesHolder) firstProvider.get();
        final CredentialPreferenceDataSource credentialPreferenceDataSource = (CredentialPreferenceDataSource) secondProvider.get();
        final EncryptedCredentialLocalDataSource encryptedCredentialLocalDataSource = (EncryptedCredentialLocalDataSource) thirdProvider.get();
        return (Object) new NotificationRepository(preferencesHolder, credentialPreferenceDataSource, encryptedCredentialLocalDataSource);
      }

      case 2: {
        // Context comes first here, unlike type 0, where it is the second dependency.
        final Context context = (Context) firstProvider.get();
        final NotificationRepository notificationRepository = (NotificationRepository) secondProvider.get();
        final CoroutineDispatcher dispatcher = (CoroutineDispatcher) thirdProvider.get();
        return (Object) new FcmTokenUploadTask(context, notificationRepository, dispatcher);
      }

      case 3: {
        // The Uri array is cast straight from the provider; a null result passes the cast and
        // reaches CropViewModel as null.
        final Uri[] uris = (Uri[]) firstProvider.get();
        final FileUtil fileUtil = (FileUtil) secondProvider.get();
        final Context context = (Context) thirdProvider.get();
        return (Object) new CropViewModel(uris, fileUtil, context);
      }

      case 4: {
        final ProfileRepository profileRepository = (ProfileRepository) firstProvider.get();
        final LoginPreferenceDataSource loginPreferenceDataSource = (LoginPreferenceDataSource) secondProvider.get();
        final KycStatusLocalDataSource kycStatusLocalDataSource = (KycStatusLocalDataSource) thirdProvider.get();
        return (Object) new ProfileSyncUseCase(profileRepository, loginPreferenceDataSource, kycStatusLocalDataSource);
      }

      case 5: {
        final Context context = (Context) firstProvider.get();
        // The two dispatchers come from separate providers and are passed in order, so swapping
        // the providers swaps their roles in ReferralCallback.
        final CoroutineDispatcher firstDispatcher = (CoroutineDispatcher) secondProvider.get();
        final CoroutineDispatcher secondDispatcher = (CoroutineDispatcher) thirdProvider.get();
        return (Object) new ReferralCallback(context, firstDispatcher, secondDispatcher);
      }

      case 6: {
        final NewsFeedConfig newsFeedConfig = (NewsFeedConfig) firstProvider.get();
        final LocalStorage localStorage = (LocalStorage) secondProvider.get();
        final CoroutineDispatcher dispatcher = (CoroutineDispatcher) thirdProvider.get();
        return (Object) new AutoRefreshEnableUseCase(newsFeedConfig, localStorage, dispatcher);
      }

      case 7: {
        // All three auth use cases come from providers, so each get() builds a fresh
        // AuthTokenProvider around whatever instances they return.
        final LoadAuthDataUseCase loadAuthDataUseCase = (LoadAuthDataUseCase) firstProvider.get();
        final SaveAuthCredentialUseCase saveAuthCredentialUseCase = (SaveAuthCredentialUseCase) secondProvider.get();
        final RefreshAuthDataUseCase refreshAuthDataUseCase = (RefreshAuthDataUseCase) thirdProvider.get();
        return (Object) new AuthTokenProvider(loadAuthDataUseCase, saveAuthCredentialUseCase, refreshAuthDataUseCase);
      }

      case 8: {
        // Type 8 produces the LatestPayoutTimeRepository that types 10 and 12 take as their first
        // dependency.
        final PayoutTimeSource payoutTimeSource = (PayoutTimeSource) firstProvider.get();
        final StringKeyValueDao stringKeyValueDao = (StringKeyValueDao) secondProvider.get();
        final EncryptedCredentialLocalDataSource encryptedCredentialLocalDataSource = (EncryptedCredentialLocalDataSource) thirdProvider.get();
        return (Object) new LatestPayoutTimeRepository(payoutTimeSource, stringKeyValueDao, encryptedCredentialLocalDataSource);
      }

      case 9: {
        // The second provider can be a type-0 factory of this class, since that case returns an
        // UploadImageFileUseCase.
        final KycRepository repository = (KycRepository) firstProvider.get();
        final UploadImageFileUseCase uploadImageFileUseCase = (UploadImageFileUseCase) secondProvider.get();
        final KycRequestUseCase kycRequestUseCase = (KycRequestUseCase) thirdProvider.get();
        return (Object) new KycViewModel(repository, uploadImageFileUseCase, kycRequestUseCase);
      }

      case 10: {
        // Types 10 and 12 read identical dependency types and differ only in the class built; this
        // one is WalletDataSources, which the default case consumes.
        final LatestPayoutTimeRepository latestPayoutTimeRepository = (LatestPayoutTimeRepository) firstProvider.get();
        final WalletApiHolder walletApiHolder = (WalletApiHolder) secondProvider.get();
        final DateFormatManager dateFormatManager = (DateFormatManager) thirdProvider.get();
        return (Object) new WalletDataSources(latestPayoutTimeRepository, walletApiHolder, dateFormatManager);
      }

      case 11: {
        final PreLoginUidProvider preLoginUidProvider = (PreLoginUidProvider) firstProvider.get();
        final ScreenMetricProvider screenMetricProvider = (ScreenMetricProvider) secondProvider.get();
        final SessionTracker sessionTracker = (SessionTracker) thirdProvider.get();
        return (Object) new DbReportBuilder(preLoginUidProvider, screenMetricProvider, sessionTracker);
      }

      case 12: {
        final LatestPayoutTimeRepository latestPayoutTimeRepository = (LatestPayoutTimeRepository) firstProvider.get();
        final WalletApiHolder walletApiHolder = (WalletApiHolder) secondProvider.get();
        final DateFormatManager dateFormatManager = (DateFormatManager) thirdProvider.get();
        // Same inputs as type 10, but this case yields a TransactionRepository; the choice between
        // 10 and 12 alone decides which class is built.
        return (Object) new TransactionRepository(latestPayoutTimeRepository, walletApiHolder, dateFormatManager);
      }

      case 13: {
        // Reached from the two-argument RequestOtpUseCaseProvider constructor, whose second
        // provider must yield a RequestOtpUseCase.
        final PhoneNumberHolder phoneNumberHolder = (PhoneNumberHolder) firstProvider.get();
        final RequestOtpUseCase requestOtpUseCase = (RequestOtpUseCase) secondProvider.get();
        final AnalyticsTracker analyticsTracker = (AnalyticsTracker) thirdProvider.get();
        return (Object) new LoginViewModel(phoneNumberHolder, requestOtpUseCase, analyticsTracker);
      }

      case 14: {
        // Builds InAppUpdateViewModel from the home config, the local settings store and the home
        // repository, in that order.
        final HomeConfig homeConfig = (HomeConfig) firstProvider.get();
        final HomeLocalSettingsStore homeLocalSettingsStore = (HomeLocalSettingsStore) secondProvider.get();
        final HomeRepository homeRepository = (HomeRepository) thirdProvider.get();
        return (Object) new InAppUpdateViewModel(homeConfig, homeLocalSettingsStore, homeRepository);
      }

      default: {
        // Any factoryType outside 0 to 14 lands here, for example 15 or -1; the dispatcher comes
        // first and WalletDataSources second.
        final CoroutineDispatcher dispatcher = (CoroutineDispatcher) firstProvider.get();
        final WalletDataSources walletDataSources = (WalletDataSources) secondProvider.get();
        final DateFormatManager dateFormatManager = (DateFormatManager) thirdProvider.get();
        return (Object) new GetPayoutsUseCase(dispatcher, walletDataSources, dateFormatManager);
      }
    }
  }
}
