/*
 * Exposes one upload manager to the whole process. getInstance builds it on the first call from
 * the supplied context, providers and logger, and every later call returns that first instance
 * whatever it passes. Construction only stores the providers; nothing in the constructor reads
 * them.
 */
package com.valbeto.libraries.amplify

import android.content.Context
import analytics.log.TechEventLogger
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import org.json.JSONObject
import transfer.UploadManager

/**
 * The upload manager over Amplify's Cognito auth and S3 storage plugins. One instance per
 * process: getInstance keeps the first one it builds, and the plugins, the configuration and the
 * url prefix stay behind their lazy providers until something reads them.
 */
class AmplifyAwsUploadManager private constructor(
    private val context: Context,
    private val cognitoAuthPlugin: I9.a_2<AWSCognitoAuthPlugin>,
    private val s3StoragePlugin: I9.a_2<AWSS3StoragePlugin>,
    private val amplifyConfiguration: I9.a_2<JSONObject>,
    private val urlPrefix: I9.a_2<String>,
    private val techEventLogger: TechEventLogger,
) : UploadManager {
    companion object {
        /**
         * Volatile so a thread that reads the instance outside the lock sees it fully built.
         */
        @Volatile
        private var instance: AmplifyAwsUploadManager? = null

        @JvmStatic
        fun getInstance(
            context: Context,
            cognitoAuthPlugin: I9.a_2<AWSCognitoAuthPlugin>,
            s3StoragePlugin: I9.a_2<AWSS3StoragePlugin>,
            amplifyConfiguration: I9.a_2<JSONObject>,
            urlPrefix: I9.a_2<String>,
            techEventLogger: TechEventLogger,
        ): AmplifyAwsUploadManager = instance ?: synchronized(this) {
            // Checked again under the lock: two threads that both saw null wait here, and only the
            // first builds the instance; the second finds it already set.
            instance ?: AmplifyAwsUploadManager(
                context,
                cognitoAuthPlugin,
                s3StoragePlugin,
                amplifyConfiguration,
                urlPrefix,
                techEventLogger,
            ).also { instance = it }
        }
    }
}
