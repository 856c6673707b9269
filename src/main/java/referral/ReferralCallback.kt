package referral

/** The QR screen's name for the image loader its graph supplies. */
typealias ReferralCallback = app.image.ImageLoader
