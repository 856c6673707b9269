package crashreport

/** A crash-report session as AppStartupManager.buildSession assembles it (required: generator, identifier, startedAt, crashed, app, generatorType). */
data class Session(
    val generator: String?,
    val identifier: String?,
    val appQualitySessionId: String?,
    val startedAt: Long?,
    val endedAt: Long?,
    val crashed: Boolean?,
    val app: SessionApplication?,
    val user: SessionUser?,
    val os: SessionOperatingSystem?,
    val device: SessionDevice?,
    val events: List<Any?>?,
    val generatorType: Int?,
)

/** The session's application part. */
class SessionApplication

/** The session's user part. */
class SessionUser

/** The session's operating-system part. */
class SessionOperatingSystem

/** The session's device part. */
class SessionDevice
