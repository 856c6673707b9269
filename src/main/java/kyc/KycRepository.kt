package kyc

/**
 * Holds the KYC API service; the remote calls read it through remoteDataSource, and the submitted
 * state is kept in localDataSource.
 */
class KycRepository internal constructor(
    private val kycApiService: KycApiService,
    val localDataSource: KycStatusLocalDataSource,
) {
    internal val remoteDataSource = KycRemoteDataSource(kycApiService)
}
