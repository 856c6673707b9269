/*
 * Stand-alone top-level helpers: trait editing on U0.k, shell command dispatch, same-uid process
 * listing, error-response decoding, file-to-Uri resolution with layered fallbacks, Room reads and
 * writes on NotificationDao, view position, header copying and an ordinal mapping. They share no
 * state; the ordering rules live inside single functions, such as getFileUri trying its strategies
 * in a fixed order.
 */
package app.feed.resume

import G6.TaskDispatcher
import H5.DeleteExecutor
import H5.IntegerQueryCallable
import H5.NotificationDao
import X.H_2
import Y.J0_2
import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import com.valbeto.notification.model.NotificationInfo
import ha.M_2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Paths

/**
 * Every V0.c entry is dropped from c before the new one is added, so the result holds exactly one;
 * for example X and V0.c("a") become X and V0.c(name).
 */
fun U0.k.withTrait(name: String): U0.k =
    U0.k(a, c.filterNot { it is V0.c }.toMutableSet().apply { add(V0.c(name)) })

fun U0.k.getTraitValue(): String {
    // This matches by exact class, unlike the is check in withTrait, so an entry of a V0.c
    // subclass is not found and causes the exception.
    val traitClient = c.firstOrNull { it.javaClass == V0.c::class.java }
        ?: throw IllegalArgumentException("Expected to find trait ${V0.c::class} in $this but was not present.")

    return (traitClient as V0.c).v
}

/**
 * Throws NullPointerException with the given message; unlike the standard library check, it gives
 * callers no smart cast to non-null.
 */
fun checkNotNull(value: Any?, message: String): Unit {
    if (value == null) {
        throw NullPointerException(message)
    }
}

suspend fun runShellCommand(
    command: String,
    config: j1.q,
    maxOutputSize: Long,
    timeout: Long,
): Any? {
    val commandArray: List<String> = mutableListOf<String>().apply {
        // config must be a j1.y_2 or the cast throws; only the exact name "Windows" selects
        // cmd.exe, and every other name uses sh.
        when ((config as j1.y_2).b().a.name) {
            "Windows" -> {
                add("cmd.exe")
                add("/C")
            }

            else -> {
                add("sh")
                add("-c")
            }
        }
        // The whole command is one argument after /C or -c, so the shell splits and interprets it.
        add(command)
    }

    val request = h.t_2(commandArray, timeout, maxOutputSize, null)

    return ha.C_2.F(request, M_2.b)
}

fun Context.getRunningProcesses(): ArrayList<C8.r_2> {
    val uid = applicationInfo.uid
    val currentProcessName = applicationInfo.processName
    val runningAppProcesses = (getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.runningAppProcesses.orEmpty().filterNotNull()
    // Only processes with this app's uid are kept; the boolean marks the one named like the
    // application's main process.
    return runningAppProcesses.filter { it.uid == uid }.map { process ->
        C8.r_2(
            process.pid,
            process.importance,
            process.processName,
            process.processName == currentProcessName
        )
    }.toCollection(ArrayList())
}

suspend fun deserializeError(
    context: Q0.a_2,
    response: E0.m_2,
): Nothing {
    // The body is read once here and the same array feeds both the chain builder and the error
    // parser.
    val bytes = i1.t_2.A(response.w.c)
    val execChain = Sa.b_2.l(response.w, bytes)
    val parsedResponse = E0.m_2.a(response, execChain)
    // A parse failure is rethrown as H_2 with its cause, after the same Ia.l_2.n step as the
    // normal path but without error details.
    val errorDetails = try {
        o0.a_2.a(response.w.b, bytes)
    } catch (ex: Exception) {
        val msg = "Failed to parse response as 'awsJson1_1' error"
        throw H_2(msg, ex).also { Ia.l_2.n(it, parsedResponse.w, null) }
    }
    // Each known code builds its exception from a factory picked by class and integer argument; an
    // unmatched code falls back to H_2 carrying errorDetails.b.
    val exception: H_2 = when (errorDetails.a) {
        "LimitExceededException" -> Y.w_2(18).a(context, parsedResponse) as H_2
        "NotAuthorizedException" -> Y.w_2(21).a(context, parsedResponse) as H_2
        "InvalidLambdaResponseException" -> Y.w_2(12).a(context, parsedResponse) as H_2
        "ForbiddenException" -> Y.w_2(3).a(context, parsedResponse) as H_2
        "UserNotFoundException" -> J0_2(10).a(context, parsedResponse) as H_2
        "TooManyFailedAttemptsException" -> J0_2(0).a(context, parsedResponse) as H_2
        "InternalErrorException" -> Y.w_2(10).a(context, parsedResponse) as H_2
        "ExpiredCodeException" -> Y.w_2(2).a(context, parsedResponse) as H_2
        "UserLambdaValidationException" -> J0_2(8).a(context, parsedResponse) as H_2
        "UnexpectedLambdaException" -> J0_2(3).a(context, parsedResponse) as H_2
        "TooManyRequestsException" -> J0_2(1).a(context, parsedResponse) as H_2
        "InvalidParameterException" -> Y.w_2(13).a(context, parsedResponse) as H_2
        "ResourceNotFoundException" -> Y.w_2(24).a(context, parsedResponse) as H_2
        "CodeMismatchException" -> A.b_2(25).a(context, parsedResponse) as H_2
        "AliasExistsException" -> A.b_2(21).a(context, parsedResponse) as H_2
        else -> H_2(errorDetails.b)
    }
    // This runs before every throw, so the function never returns normally.
    Ia.l_2.n(exception, execChain, errorDetails)
    throw exception
}

/**
 * Strategies run in order and the first success wins: FileProvider on the file, FileProvider on a
 * cache copy, a hand-built content URI, below Q a file URI under the external cache, and last a
 * plain file URI.
 */
fun Context.getFileUri(file: File): Uri {
    val PROVIDER_EXTENSION = ".cropper.fileprovider"

    try {
        // Try for scope storage Uri, if this fails for N+ devices, use try 2
        Log.i("AIC", "Try get URI for scope storage - content://")
        return FileProvider
                .getUriForFile(
                        this,
                        "$packageName$PROVIDER_EXTENSION",
                        file)
    }
    catch (e: Exception) {
        Log.e("AIC", e.message.toString())
    }

    try {
        // Workaround for Android N+ devices or Android N- devices if the first method fails
        Log.w("AIC", "ANR Risk -- Copying the file the location cache to avoid 'external-files-path' bug for N+ devices")

        // The copy keeps the original name, so a later file with the same name overwrites it.
        val copiedFile = File("${cacheDir}${File.separator}CROP_LIB_CACHE", file.getName())

        var input: InputStream? = null
        var output: OutputStream? = null

        // Both streams stay open until the copy or the manual fallback below is done
        try {
            try {
                input = FileInputStream(file)
                output = FileOutputStream(copiedFile)
                input.copyTo(output)

                Log.i("AIC", "Completed Android N+ file copy. Attempting to return the cached file")

                return FileProvider
                        .getUriForFile(
                                this,
                                "$packageName$PROVIDER_EXTENSION",
                                copiedFile)
            } catch (e: Exception) {
                Log.e("AIC", e.message.toString())
            }

            // This is reached only when the copy or its lookup throws; a failure here skips to the
            // external-storage step.
            Log.i("AIC", "Trying to provide URI manually")

            val root = "content://$packageName$PROVIDER_EXTENSION" +
                    "/files/my_images/"

            val rootFile: File

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val rootPath = Paths.get(root)

                Files.createDirectories(rootPath)
            } else {
                rootFile = File(root)

                if (!rootFile.exists()) {
                    rootFile.mkdirs()
                }
            }

            return Uri.parse(root + file.name)
        } finally {
            // finally runs on every exit, including the returns above, so neither stream stays
            // open.
            input?.close()
            output?.close()
        }

    } catch (e: Exception) {
        Log.e("AIC", e.message.toString())
    }

    // this should NOT be executed for Android Q and above
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        val videoDirectory = externalCacheDir

        // externalCacheDir is null when shared storage is unavailable, and then this step is
        // skipped.
        if (videoDirectory != null) {
            try {
                Log.i("AIC", "Use External storage, do not work for OS 29 and above")

                val uri = Uri.fromFile(File(videoDirectory.path, file.absolutePath))

                return uri

            } catch (e: Exception) {
                Log.e("AIC", e.message.toString())
            }
        }
    }

    Log.i("AIC", "Try get URI using file://")

    return Uri.fromFile(file)
}

/**
 * The two writes are separate transactions run in sequence; if the first throws, the delete never
 * runs.
 */
suspend fun saveNotification(dao: NotificationDao, info: NotificationInfo, id: Int) {
    CoroutinesRoom.execute(dao.db, true, TaskDispatcher(3, dao, info))
    CoroutinesRoom.execute(dao.db, true, DeleteExecutor(dao, id))
}

suspend fun getNotificationId(dao: NotificationDao, ntId: String?): Int? {
    val query = RoomSQLiteQuery.acquire("SELECT notificationId FROM notification_info WHERE ntId=?", 1)
    if (ntId == null) {
        query.bindNull(1)
    } else {
        query.bindString(1, ntId)
    }
    val signal = DBUtil.createCancellationSignal()
    // The read runs with a cancellation signal outside a transaction; the TaskDispatcher write
    // with 4 runs only after it, and the earlier value is returned.
    val id: Int? = CoroutinesRoom.execute(dao.db, false, signal, IntegerQueryCallable(dao, query, 1))
    CoroutinesRoom.execute(dao.db, true, TaskDispatcher(4, dao, ntId))
    return id
}

fun View.getLocationOnScreen(): Point {
    // The array receives x then y, the view's top-left corner in screen pixels.
    val location = intArrayOf(0, 0)
    this.getLocationOnScreen(location)
    return Point(location[0], location[1])
}

suspend fun collectHeaders(headers: z0.f_2): Any {
    return when (headers) {
        is z0.j_2 -> z0.k.c_2
        else -> {
            val builder = z0.m_2(5)
            // Each value is added as its own entry, so a name with two values makes two calls to
            // f.
            headers.a().forEach { (name, headerValues) ->
                headerValues.forEach { headerValue ->
                    builder.f(headerValue.s(), name)
                }
            }
            z0.n_2(builder.v)
        }
    }
}

// Maps an ordinal to its 1-based code; unknown ordinals fall back to the first code
fun Int.decodeEnumValue(): Int {
    // Example: 2 gives 3 because 3 - 1 equals 2, while 6 or -1 match nothing and give 1.
    val values = intArrayOf(1, 2, 3, 4, 5, 6)
    for (value in values) {
        if (value - 1 == this) {
            return value
        }
    }
    return 1
}
