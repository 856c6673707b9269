/*
 * Constructs an Amplify plugin object on every get call, picking the class from kind.
 */
package app.upload.provider

import app.upload.di.AmplifyModule
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.storage.s3.AWSS3StoragePlugin

/**
 * Provides the Cognito auth plugin (kind 0) or the S3 storage plugin (any other kind) that the
 * upload manager is configured with. Creates a new instance on each call.
 */
class AmplifyPluginFactory(
    private val module: AmplifyModule,
    val kind: Int,
) : v9.c<Any> {
    /**
     * Only 0 selects the auth plugin; every other value, negatives included, yields the storage
     * plugin.
     */
    override fun get(): Any = when (kind) {
        0 -> AWSCognitoAuthPlugin()
        else -> AWSS3StoragePlugin()
    }
}
