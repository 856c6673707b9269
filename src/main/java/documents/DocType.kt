package documents

/** The KYC document types under the package name the screen callback imports them by. */
typealias DocType = document.DocType
