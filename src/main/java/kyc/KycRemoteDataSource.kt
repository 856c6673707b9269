package kyc

/** Holds the KYC API service. */
internal class KycRemoteDataSource(val api: KycApiService)
