package transfer

/** What uploads a post's media files (held by app.upload.UploadHolder). */
interface UploadManager
