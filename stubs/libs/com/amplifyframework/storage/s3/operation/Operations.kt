// Stands in for com.amplifyframework:aws-storage-s3 (not served): the storage operations whose
// work a posted runnable carries out through executeOperation.
package com.amplifyframework.storage.s3.operation

/**
 * Amplify's operations run their work on an executor; here executeOperation runs the held function
 * at once, on the calling thread.
 */
class AWSS3StorageListOperation(private val work: () -> Unit) {
    companion object {
        @JvmStatic
        fun executeOperation(operation: AWSS3StorageListOperation) = operation.work()
    }
}

class AWSS3StoragePathListOperation(private val work: () -> Unit) {
    companion object {
        @JvmStatic
        fun executeOperation(operation: AWSS3StoragePathListOperation) = operation.work()
    }
}

class AWSS3StorageGetPresignedUrlOperation(private val work: () -> Unit) {
    companion object {
        @JvmStatic
        fun executeOperation(operation: AWSS3StorageGetPresignedUrlOperation) = operation.work()
    }
}

class AWSS3StoragePathGetPresignedUrlOperation(private val work: () -> Unit) {
    companion object {
        @JvmStatic
        fun executeOperation(operation: AWSS3StoragePathGetPresignedUrlOperation) = operation.work()
    }
}

class AWSS3StorageRemoveOperation(private val work: () -> Unit) {
    companion object {
        @JvmStatic
        fun executeOperation(operation: AWSS3StorageRemoveOperation) = operation.work()
    }
}

class AWSS3StoragePathRemoveOperation(private val work: () -> Unit) {
    companion object {
        @JvmStatic
        fun executeOperation(operation: AWSS3StoragePathRemoveOperation) = operation.work()
    }
}
