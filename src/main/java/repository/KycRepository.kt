package repository

/** The KYC repository under the name the view model imports it by. */
typealias KycRepository = kyc.KycRepository
