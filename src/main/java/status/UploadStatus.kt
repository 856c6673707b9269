package status

/** Where one upload stands, under the package name the KYC screen imports it by. */
typealias UploadStatus = upload.UploadStatus
