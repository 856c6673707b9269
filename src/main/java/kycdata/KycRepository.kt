package kycdata

/** The KYC repository under the name the submit use case imports it by. */
typealias KycRepository = kyc.KycRepository
