package kyc

/**
 * Holds the KYC API service but defines no methods.
 */
class KycRepository(private val kycApiService: KycApiService) {
}
