/*
 * Top-level helpers in several groups. One decodes awsJson1_1 error responses into typed
 * exceptions and reports them. Others create objects reflectively, either as proxies or as Glide
 * modules, and some null checks throw fixed messages. The tree helpers change the `TreeBuilder`'s
 * `stack` and `pendingAttributes`: each pushed node takes the pending attributes and becomes the
 * parent of the next one. The error decoder reads the response body once and rebuilds the response
 * from those bytes through `withBody`, so later reporting can still see the body.
 */
package app.support

import app.context.RequestContext
import app.trace.HttpCall
import app.reporter.AwsServiceException
import app.reporter.Logger2
import app.serialization.ErrorDetailsParser
import app.errors.ErrorDetails
import app.sts.serde.ErrorCodeMapper
import auth.cognito.codec.ErrorFactoryWithCode
import app.errors.AccessDeniedErrorFactory
import app.http.EmptyBody
import app.http.HttpBody
import app.http.HttpResponse
import app.http.awaitBody
import app.http.createHttpResponse
import app.http.fromBytes
import app.notification.NotificationDao
import app.tree.ChildNode
import app.tree.NodeLabel
import app.tree.TreeBuilder
import app.tree.TreeNode
import com.valbeto.libraries.appcoredatabase.notification.NotificationEntity
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * Never returns normally: every path ends in a thrown exception.
 */
suspend fun deserializeAwsJsonError(context: RequestContext, call: HttpCall): Nothing {
    val callEx = call.response
    // The body stream is consumed here, so the response is rebuilt from `rawBody` on the next line
    // for later readers.
    val rawBody = callEx.body.awaitBody()
    val callExWithBody = callEx.withBody(rawBody)
    val errCall = call.withResponse(callExWithBody)

    // Parse error code and message
    val details: ErrorDetails =
        try {
            // If parsing fails, the error is wrapped, reported against the rebuilt response with
            // no details, and rethrown.
            ErrorDetailsParser.parse(callEx.headers, rawBody)
        } catch (e: Exception) {
            val err = AwsServiceException("Failed to parse response as 'awsJson1_1' error", e)
            Logger2.reportError(err, errCall.response, null)
            throw err
        }

    // Codes must match exactly. Any unlisted code becomes a plain `AwsServiceException` carrying
    // the parsed message.
    val error =
        when (details.code) {
            "NotAuthorizedException" ->
                ErrorFactoryWithCode(21).create(context, errCall)
            "CodeDeliveryFailureException" ->
                ErrorCodeMapper(24).create(context, errCall)
            "InvalidSmsRoleAccessPolicyException" ->
                ErrorFactoryWithCode(15).create(context, errCall)
            "ResourceNotFoundException" ->
                ErrorFactoryWithCode(24).create(context, errCall)
            "UnexpectedLambdaException" ->
                AccessDeniedErrorFactory(3).create(context, errCall)
            "InvalidSmsRoleTrustRelationshipException" ->
                ErrorFactoryWithCode(16).create(context, errCall)
            "InvalidParameterException" ->
                ErrorFactoryWithCode(13).create(context, errCall)
            "InternalErrorException" ->
                ErrorFactoryWithCode(10).create(context, errCall)
            "ForbiddenException" ->
                ErrorFactoryWithCode(3).create(context, errCall)
            "UsernameExistsException" ->
                AccessDeniedErrorFactory(11).create(context, errCall)
            "InvalidEmailRoleAccessPolicyException" ->
                ErrorFactoryWithCode(11).create(context, errCall)
            "TooManyRequestsException" ->
                AccessDeniedErrorFactory(1).create(context, errCall)
            "UserLambdaValidationException" ->
                AccessDeniedErrorFactory(8).create(context, errCall)
            "InvalidLambdaResponseException" ->
                ErrorFactoryWithCode(12).create(context, errCall)
            "InvalidPasswordException" ->
                ErrorFactoryWithCode(14).create(context, errCall)
            else ->
                AwsServiceException(details.message)
        }
    // Every mapped error is reported with its parsed details before being thrown.
    Logger2.reportError(error, callExWithBody, details)
    throw error
}

// Anchors the class loader used for the created proxies
private object ProxySupport

/**
 * A null handler yields null instead of a proxy. The proxy implements only `type` and is defined
 * in `ProxySupport`'s class loader.
 */
fun <T> createProxy(type: Class<T>, handler: InvocationHandler?): T? {
    if (handler == null) {
        return null
    }
    return type.cast(
        Proxy.newProxyInstance(ProxySupport::class.java.classLoader, arrayOf<Class<*>>(type), handler),
    )
}

fun requireSet(value: Any?, type: Class<*>) {
    if (value == null) {
        throw IllegalStateException(type.canonicalName + " must be set")
    }
}

fun requireComponentResult(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable component method")
    }
}

fun requireProvidedValue(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * Adds a label to the current position without pushing it onto the stack, unlike `pushNode`.
 */
fun TreeBuilder.addLeaf(name: String) {
    add(NodeLabel(name, null))
}

/**
 * Identity is checked first, so two nulls are equal. A null and a non-null value are never equal,
 * and `equals` is only called on a non-null `first`.
 */
fun objectsEqual(first: Any?, second: Any?): Boolean = first === second || (first != null && first == second)

/**
 * A missing class becomes `IllegalArgumentException`. Constructor failures become
 * `RuntimeException` through `throwInstantiateError`. An instance that is not a `GlideModule` also
 * throws `RuntimeException`.
 */
fun instantiateModule(className: String): com.bumptech.glide.module.GlideModule {
    val moduleClass: Class<*> =
        try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            throw IllegalArgumentException("Unable to find GlideModule implementation", e)
        }
    val module: Any =
        try {
            moduleClass.getDeclaredConstructor().newInstance()
        } catch (e: InstantiationException) {
            throwInstantiateError(moduleClass, e)
        } catch (e: IllegalAccessException) {
            throwInstantiateError(moduleClass, e)
        } catch (e: NoSuchMethodException) {
            throwInstantiateError(moduleClass, e)
        } catch (e: InvocationTargetException) {
            throwInstantiateError(moduleClass, e)
        }
    if (module is com.bumptech.glide.module.GlideModule) return module
    throw RuntimeException("Expected instanceof GlideModule, but found: $module")
}

/**
 * Rows with the given ids are deleted first, so the inserted entities replace them. An empty list
 * calls both methods with empty input.
 */
suspend fun NotificationDao.replaceNotifications(notifications: List<NotificationEntity>) {
    deleteByIds(notifications.map { it.id })
    insertAll(notifications)
}

fun TreeBuilder.pushNode(name: String) {
    val stack = this.stack
    val parent = stack.lastOrNull()
    // With an empty stack the depth is -1, so a root gets depth 0. A child of a depth-2 node gets
    // depth 3.
    val depth =
        if (parent != null) {
            parent.depth
        } else {
            -1
        }
    val label = NodeLabel(name, null)
    val attributes = pendingAttributes.toMutableList()
    val node = TreeNode(enabled, depth + 1, label, attributes)
    // Pending attributes belong to this node only (it keeps a copy) and are cleared for the next
    // pushed node.
    pendingAttributes.clear()
    // The node is attached to its parent, then pushed so it parents the next `pushNode` call until
    // it leaves the stack.
    parent?.children?.add(ChildNode(node))
    stack.addLast(node)
}

/**
 * Returning `Nothing` lets the catch branches in `instantiateModule` still type-check as `Any`.
 */
fun throwInstantiateError(moduleClass: Class<*>, e: ReflectiveOperationException): Nothing {
    throw RuntimeException("Unable to instantiate GlideModule implementation for $moduleClass", e)
}

/**
 * Keeps status and headers. Null bytes give `EmptyBody`, and any other array, including an empty
 * one, gives a byte body.
 */
fun HttpResponse.withBody(bytes: ByteArray?): HttpResponse {
    val body =
        if (bytes != null) {
            HttpBody.fromBytes(bytes)
        } else {
            EmptyBody
        }
    return createHttpResponse(status, headers, body)
}
