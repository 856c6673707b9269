/*
 * create returns a JDK proxy, and each suspend call on it starts a coroutine that moves to the IO
 * dispatcher, reads the method's annotations, builds the URL, runs a blocking OkHttp GET and
 * decodes the body. The reader keeps no per-call state beyond the base URL, client and Json it was
 * built with.
 */
package rest

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Makes a working instance of an interface whose methods carry [Endpoint], [PathParam] and
 * [QueryParam] (suspend style: the last argument is the Continuation). Each call is a GET on
 * baseUrl + the filled path; the body is decoded as the Continuation's type. A non-2xx answer
 * throws retrofit's HttpException with the error body, as the Retrofit services do.
 */
class RestServiceReader(
    private val baseUrl: String,
    private val client: OkHttpClient,
    private val json: Json,
) {

    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T =
        Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
            if (method.declaringClass == Any::class.java) {
                // Object methods such as toString, equals and hashCode run on the reader itself
                // rather than becoming requests.
                return@newProxyInstance method.invoke(this, *(args ?: emptyArray()))
            }
            // The method must be suspend; if its last argument isn't a Continuation, this cast
            // throws ClassCastException.
            val continuation = args.last() as Continuation<Any?>
            val call: suspend () -> Any? = { withContext(Dispatchers.IO) { execute(method, args) } }
            // Returns COROUTINE_SUSPENDED while the IO work runs, so the caller waits and is
            // resumed through the continuation with the result or the exception.
            call.startCoroutineUninterceptedOrReturn(continuation)
        } as T

    private fun execute(method: Method, args: Array<Any?>): Any? {
        var path = method.getAnnotation(Endpoint::class.java).value
        val query = ArrayList<Pair<String, String>>()
        // The trailing Continuation has no annotations and is skipped; with path "/users/{id}",
        // PathParam("id") 7 and QueryParam("page") null, the request goes to /users/7 with no
        // query.
        method.parameterAnnotations.forEachIndexed { i, annotations ->
            for (annotation in annotations) {
                when (annotation) {
                    is PathParam -> path = path.replace("{${annotation.value}}", args[i].toString())
                    is QueryParam -> args[i]?.let { query.add(annotation.value to it.toString()) }
                }
            }
        }
        // trimEnd keeps the slash from doubling: a base ending in "/api/" plus path "/x" gives
        // "/api/x"; toHttpUrl throws IllegalArgumentException on a malformed URL.
        val url = (baseUrl.trimEnd('/') + path).toHttpUrl().newBuilder().apply {
            query.forEach { (name, value) -> addQueryParameter(name, value) }
        }.build()
        client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                // string() has already consumed the body, so the error response is rebuilt from
                // the saved text with the original content type.
                throw HttpException(Response.error<Any>(response.code, body.toResponseBody(response.body?.contentType())))
            }
            return json.decodeFromString(serializer(resultType(method)), body)
        }
    }

    // Continuation<? super X> names the result type as the wildcard's lower bound.
    private fun resultType(method: Method): Type {
        val argument = (method.genericParameterTypes.last() as ParameterizedType).actualTypeArguments[0]
        // A lower bound wins; without one the upper bound is used, and a plain type argument is
        // taken as it is.
        return if (argument is WildcardType) argument.lowerBounds.firstOrNull() ?: argument.upperBounds[0] else argument
    }
}

