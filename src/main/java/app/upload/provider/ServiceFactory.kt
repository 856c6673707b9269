/*
 * Builds a new object on every get() call, so nothing is cached and kinds 0 and 1 repeat their
 * credential reads each time. For kinds 0 and 1, first must yield the encrypted credential source
 * and second the coroutine dispatcher. For any other kind, first supplies the OkHttp client and
 * second the converter factory. A provider of the wrong type fails with ClassCastException at
 * get(), not at construction.
 */
package app.upload.provider

import app.prefs.EncryptedCredentialLocalDataSource

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking

import okhttp3.OkHttpClient

import org.json.JSONObject

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Provides the upload url prefix (kind 0), the Amplify configuration (kind 1)
 * or the Retrofit instance (any other kind).
 */
class ServiceFactory(
    val module: Any,
    first: v9.c<*>,
    second: v9.c<*>,
    val kind: Int,
) : v9.c<Any> {
    val first: I9.a_2<*> = first
    val second: I9.a_2<*> = second

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (kind) {
        0 -> {
            val credentialSource = first.get() as EncryptedCredentialLocalDataSource
            val ioDispatcher = second.get() as CoroutineDispatcher
            // get() is not suspending, so runBlocking holds the calling thread until the read on
            // the IO dispatcher finishes.
            runBlocking { CredentialsLoadSuspend(ioDispatcher, credentialSource)() }
        }
        1 -> {
            val credentialSource = first.get() as EncryptedCredentialLocalDataSource
            val ioDispatcher = second.get() as CoroutineDispatcher
            val (poolId, bucket) = runBlocking { CredentialPairLoader(ioDispatcher, credentialSource)() }
            // The pool id and bucket are spliced straight into the JSON text, with the bucket used
            // twice, and the region is fixed. JSONObject throws JSONException if a spliced value
            // breaks the syntax.
            JSONObject(
                (
                    "{\n\t\"UserAgent\": \"aws-amplify-android/2.0\",\n\t\"Version\": \"1.0\",\n\t\"storage\": {\n\t\t\"plugins\": {\n\t\t\t\"awsS3StoragePlugin\": {\n\t\t\t\t\"bucket\": \"$bucket" +
                        "\",\n\t\t\t\t\"region\": \"ap-south-1\"\n\t\t\t}\n\t\t}\n\t},\n\t\"auth\": {\n\t\t\"plugins\": {\n\t\t\t\"awsCognitoAuthPlugin\": {\n\t\t\t\t\"CredentialsProvider\": {\n\t\t\t\t\t\"CognitoIdentity\": {\n\t\t\t\t\t\t\"Default\": {\n\t\t\t\t\t\t\t\"PoolId\": \"$poolId" +
                        "\",\n\t\t\t\t\t\t\t\"Region\": \"ap-south-1\"\n\t\t\t\t\t\t}\n\t\t\t\t\t}\n\t\t\t\t},\n\t\t\t\t\"S3TransferUtility\": {\n\t\t\t\t\t\"Default\": {\n\t\t\t\t\t\t\"Bucket\": \"$bucket" +
                        "\",\n\t\t\t\t\t\t\"Region\": \"ap-south-1\"\n\t\t\t\t\t}\n\t\t\t\t}\n\t\t\t}\n\t\t}\n\t}\n}"
                    ).trimIndent()
            )
        }
        else -> {
            val okhttpClient = v9.a_2.a(first as I9.a_2<OkHttpClient>)
            val converterFactory = second.get() as Converter.Factory
            // The call factory calls okhttpClient.get() for each new request rather than once,
            // when the Retrofit instance is built.
            Retrofit.Builder()
                // The launcher and tests point this at the local backend stand-in (stubs/backend).
                .baseUrl(System.getProperty("reporter.backend.url") ?: "https://prod.backend.example")
                .callFactory { request -> okhttpClient.get().newCall(request) }
                .addConverterFactory(converterFactory)
                .build()
        }
    }
}
