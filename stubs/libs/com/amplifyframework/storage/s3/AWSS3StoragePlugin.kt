// Stands in for com.amplifyframework:aws-storage-s3 (not served): only the plugin type that the
// upload manager is built with.
package com.amplifyframework.storage.s3

/**
 * The S3 storage plugin handed to the upload manager.
 */
class AWSS3StoragePlugin
