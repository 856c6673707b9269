/*
 * Carries one UploadManager and exposes it read-only as [manager].
 */
package app.upload

import transfer.UploadManager

class UploadHolder(val manager: UploadManager)
