/*
 * Runs one of many unrelated callback bodies behind a single (Any?) -> Any? function object. The
 * constructor fixes a case number and a receiver, and each invoke casts the incoming value and the
 * receiver to whatever that case expects before running its body. The bodies fall into four
 * groups. Some fill serial descriptors and list builders. Some react to app-update info and hand
 * the next update state to an AppUpdateLifecycleStateMachine. Some render the login and OTP
 * screens from UI state. The rest are one-line bridges to LiveData, a coroutine Continuation, a
 * Semaphore and a header filter. No state is shared between cases, since each call reads only
 * target and value.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.feed.resume

import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import app.encoding.DeeplinkEncoder
import com.google.android.play.core.appupdate.AppUpdateInfo as UpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager as UpdateLauncher
import com.google.android.play.core.appupdate.AppUpdateOptions as UpdateOptions
import kotlin.coroutines.Continuation
import app.debug.DebugFlags
import app.deeplink.DeeplinkIntent
import app.credentials.CredentialsException
import app.filter.ExcludedKeys
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningConfig
import retrofit2.HttpException
import app.log.Logger2
import app.logging.createLogger
import app.logging.describeUpdateInfo
import app.login2.InactiveUser
import app.login2.LoginError
import app.login2.LoginUiState
import app.login2.NotVerifiedUser
import app.login2.OtpUiState
import app.login2.VerifiedUser
import navigation.NavigationResults
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.coroutines.sync.Semaphore
import app.serialization.ListFieldBuilder
import app.sts.serde.ProvidedContextSerializer
import app.serialization.SdkSerializableLambda
import app.serializers.EnumDescriptorHolder
import kotlinx.serialization.builtins.serializer
import app.serializers.TripleData
import app.state.FieldList
import k9.a_2 as UpdateGate
import app.update.UpdateStateAvailability
import app.update.UpdateStateAvailable
import app.update.UpdateStateChecking
import app.update.UpdateStateDownloading
import app.update.UpdateStateError
import app.update.UpdateStateIdle
import app.update.UpdateStateInstalled
import app.update.UpdateStateInstalling
import app.update.UpdateViewScope
import app.util.tags.SerialDescriptorBuilder
import app.util.tags.SerialDescriptorElements
import com.valbeto.features.login.R
import com.valbeto.features.login.domain.LoginValidationData
import com.valbeto.features.login.ui.LoginFragment
import com.valbeto.features.login.ui.OtpVerificationFragment
import com.valbeto.libraries.actions.data.features.InvalidLoginDeeplinkData
import com.valbeto.libraries.actions.data.features.OtpVerificationDeeplinkData
import com.valbeto.libraries.core.network.ErrorData
import com.motorro.appupdatewrapper.AppUpdateLifecycleStateMachine
import java.util.Locale
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kyc2.KycViewModel
import com.valbeto.libraries.uploadservice.data.UploadData
import document.DocType
import network.NetworkException

/**
 * One function object for several callbacks: [caseId] picks the callback body,
 * [target] is the object that body works on.
 */
class NextIdContinuation(
    val target: Any?,
    val caseId: Int
) : (Any?) -> Any? {
    /**
     * Every cast is unchecked. If the value or target has the wrong type for the caseId, the
     * branch throws ClassCastException at its first cast, before it does anything else. Most cases
     * return Unit, but case 12 returns a Boolean, cases 16 and 18 return a String, and case 14
     * returns whatever validateForm returns.
     */
    @OptIn(InternalSerializationApi::class)
    override operator fun invoke(value: Any?): Any? {
        // Only 0 through 21 have their own branch. Any other integer, including negatives, falls
        // to the last branch, which treats the value as update info.
        return when (caseId) {
            0 -> {
                // The value is the builder that receives elements, and target supplies the items
                // to add.
                val scope = value as ListFieldBuilder
                for (item in (target as FieldList).items) {
                    // Items are added in list order, each wrapped with the same shared
                    // ProvidedContextSerializer. An empty list adds nothing.
                    scope.element(SdkSerializableLambda(item, ProvidedContextSerializer))
                }
                Unit
            }
            1 -> {
                // LiveData.value uses setValue, which asserts the main thread, so this case must
                // be invoked on the main thread.
                val isSet = value as Boolean
                (target as MutableLiveData<Boolean>).value = isSet
                Unit
            }
            2 -> {
                // The argument is only type-checked. The continuation resumes with success(Unit)
                // whatever arrives. Because a continuation may be resumed only once, this object
                // must be invoked at most once per continuation.
                value as Throwable?
                val result = Unit
                (target as Continuation<Unit>).resumeWith(Result.success(result))
                result
            }
            // The view is reset before UpdateStateIdle(1) is passed to the machine's a, so the UI
            // is cleared before the next state is handed over.
            3 -> {
                (value as UpdateViewScope).reset()
                ((target as UpdateStateIdle).stateMachine() as AppUpdateLifecycleStateMachine).a(UpdateStateIdle(1))
                Unit
            }
            4 -> {
                val view = value as UpdateViewScope
                val errorState = target as UpdateStateError
                // The error is shown before retry() runs, so the message is on screen when the
                // retry starts.
                view.showError(errorState.error)
                errorState.retry()
                Unit
            }
            5 -> {
                val view = value as UpdateViewScope
                val errorState = target as UpdateStateError
                // The error is cleared from the view first, and only then is UpdateStateIdle(1)
                // passed to the machine.
                view.clearError(errorState.error)
                (errorState.stateMachine() as AppUpdateLifecycleStateMachine).a(UpdateStateIdle(1))
                Unit
            }
            6 -> {
                // Handles update info for a checking state. It logs the described info at warn
                // level in every case, and then decides the next state only when the state is not
                // busy.
                val info = value as UpdateInfo
                val checking = target as UpdateStateChecking
                checking.createLogger()
                Logger2.logWarn(arrayOf<Any?>(info.describeUpdateInfo()))
                // While busy is true, the info is logged and ignored, and no state is handed on.
                if (!checking.busy) {
                    checking.createLogger()
                    Logger2.logInfo()
                    // Trace of the decision. Availability 2 gives UpdateStateDownloading(info).
                    // Availability 3 then looks at installStatus: 1 or 2 gives
                    // UpdateStateDownloading(), 3 gives UpdateStateChecking(1), and 11 gives
                    // UpdateStateInstalling(1). For example, availability 3 with status 11 yields
                    // Installing(1). Any other combination dismisses.
                    val availability = info.updateAvailability()
                    if (availability != 2) {
                        if (availability == 3) {
                            val installStatus = info.installStatus()
                            if (installStatus == 1 || installStatus == 2) {
                                (checking.stateMachine() as AppUpdateLifecycleStateMachine).a(UpdateStateDownloading())
                            } else if (installStatus == 3) {
                                (checking.stateMachine() as AppUpdateLifecycleStateMachine).a(UpdateStateChecking(1))
                            } else if (installStatus == 11) {
                                (checking.stateMachine() as AppUpdateLifecycleStateMachine).a(UpdateStateInstalling(1))
                            } else {
                                // Availability 3 with an install status outside 1, 2, 3 and 11
                                // ends the check by dismissing.
                                checking.dismiss()
                            }
                        } else {
                            // Any availability other than 2 or 3 dismisses the checking state
                            // without handing over a new state.
                            checking.dismiss()
                        }
                    } else {
                        (checking.stateMachine() as AppUpdateLifecycleStateMachine).a(UpdateStateDownloading(info))
                    }
                }
                Unit
            }
            7 -> {
                // The Void? value carries nothing, so this case only logs and, when the state is
                // not busy, dismisses.
                value as Void?
                val checking = target as UpdateStateChecking
                checking.createLogger()
                Logger2.logInfo()
                if (!checking.busy) {
                    checking.dismiss()
                }
                Unit
            }
            8 -> {
                val view = value as UpdateViewScope
                (target as UpdateStateInstalling).transitionTo(UpdateStateInstalling(2))
                view.showInstalled()
                Unit
            }
            9 -> {
                value as UpdateViewScope
                // The value is type-checked as the view scope but not otherwise used.
                val downloading = target as UpdateStateDownloading
                downloading.createLogger()
                Logger2.logInfo()
                (downloading.stateMachine() as AppUpdateLifecycleStateMachine).a(UpdateStateInstalling(3))
                val machine = downloading.stateMachine() as AppUpdateLifecycleStateMachine
                val launcher = (downloading.stateMachine() as AppUpdateLifecycleStateMachine).A_3
                // The options use update type 0. Case 11 builds its options with type 1, so the
                // two cases request different update types.
                val options = UpdateOptions.newBuilder(0).build()
                (machine.w as UpdateLauncher).startUpdateFlowForResult(downloading.info as UpdateInfo, launcher, options)
                Unit
            }
            10 -> {
                // Handles update info for an availability state. The info is logged at warn level
                // first, and nothing more happens while busy is true.
                val info = value as UpdateInfo
                val availabilityState = target as UpdateStateAvailability
                availabilityState.createLogger()
                Logger2.logWarn(arrayOf<Any?>(info.describeUpdateInfo()))
                if (!availabilityState.busy) {
                    availabilityState.createLogger()
                    Logger2.logInfo()
                    val availability = info.updateAvailability()
                    // Availability 2 or 3 hands UpdateStateAvailable(info) to the machine. Any
                    // other value, for example 1, moves the target to an UpdateStateError carrying
                    // the "No update available" exception.
                    if (availability != 2 && availability != 3) {
                        availabilityState.transitionTo(
                            UpdateStateError(
                                CredentialsException(
                                    "No update available this time. Please try again later",
                                    null
                                ),
                                1
                            )
                        )
                    } else {
                        (availabilityState.stateMachine() as AppUpdateLifecycleStateMachine).a(UpdateStateAvailable(info))
                    }
                }
                Unit
            }
            11 -> {
                val view = value as UpdateViewScope
                // UpdateStateInstalled(1) is handed to the machine before the flow starts. The
                // view shows the downloaded state only after startUpdateFlowForResult returns.
                val available = target as UpdateStateAvailable
                available.createLogger()
                Logger2.logInfo()
                (available.stateMachine() as AppUpdateLifecycleStateMachine).a(UpdateStateInstalled(1))
                val manager = available.manager()
                val launcher = (available.stateMachine() as AppUpdateLifecycleStateMachine).A_3
                // This uses update type 1, while case 9 uses type 0.
                val options = UpdateOptions.newBuilder(1).build()
                (manager as UpdateLauncher).startUpdateFlowForResult(available.info, launcher, options)
                view.showDownloaded()
                Unit
            }
            12 -> {
                // This is a header predicate that returns true when the header should be signed. A
                // key that is not a String throws at the cast.
                val entry = value as Map.Entry<*, *>
                val key = entry.key as String
                val lowerKey = key.lowercase(Locale.ROOT)
                // Both tests must pass. For "Content-Type", the lowercased "content-type" must be
                // absent from ExcludedKeys, and shouldSignHeader must accept the original
                // "Content-Type". The && short-circuits, so excluded keys never reach
                // shouldSignHeader.
                !ExcludedKeys.keys.contains(lowerKey) && (target as AwsSigningConfig).shouldSignHeader(key)
            }
            13 -> {
                // The throwable is only type-checked, and the semaphore is released whether or not
                // one arrived. A kotlinx Semaphore throws IllegalStateException when releases
                // exceed acquisitions, so each call must match one acquired permit.
                value as Throwable?
                (target as Semaphore).release()
                Unit
            }
            14 -> {
                // The map is cast without checking its key and value types. Its keys and values
                // are passed as separate collections, and the result of validateForm is returned.
                val form = value as Map<DocType, UploadData>
                (target as KycViewModel).validateForm(form.keys, form.values)
            }
            15 -> {
                // Builds a two-element descriptor: "type" is a String, and "value" is a contextual
                // descriptor named after the base class.
                val builder = value as SerialDescriptorBuilder
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + (target as PolymorphicSerializer<*>).baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL
                    )
                )
                // Annotations are set to empty after both elements are added.
                builder.annotations = emptyList()
                Unit
            }
            16 -> {
                // Formats the element at index as "name: serialName". For example, index 0 named
                // "id" with a descriptor serialName of "kotlin.Int" gives "id: kotlin.Int". An
                // index out of range throws.
                val index = (value as Number).toInt()
                val elements = target as SerialDescriptorElements
                elements.elementNamesArray[index] + ": " + elements.elementDescriptors[index].serialName
            }
            17 -> {
                val builder = value as SerialDescriptorBuilder
                // The holder's annotations are assigned through an unchecked cast to
                // List<Annotation>.
                builder.annotations = (target as EnumDescriptorHolder).annotations as List<Annotation>
                Unit
            }
            18 -> {
                val index = (value as Number).toInt()
                // Produces the same "name: serialName" text as case 16, but reads it through the
                // SerialDescriptor accessors.
                val descriptor = target as SerialDescriptor
                // An index outside the names throws before the element's descriptor is read.
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            19 -> {
                val builder = value as SerialDescriptorBuilder
                val triple = target as TripleData
                // Elements are added in the order first, second, third, which fixes their indices
                // at 0, 1 and 2.
                builder.element("first", triple.first.descriptor)
                builder.element("second", triple.second.descriptor)
                builder.element("third", triple.third.descriptor)
                Unit
            }
            20 -> {
                // Renders LoginUiState onto the fragment's binding. Country code, progress
                // visibility and button state are written on every call, and then the two one-off
                // events are handled.
                val uiState = value as LoginUiState
                val loginFragment = target as LoginFragment
                loginFragment.binding.tvCountryCode.text = uiState.countryCode
                loginFragment.binding.progressBar.visibility =
                    if (uiState.showProgress) 0 else 8
                loginFragment.binding.btnLogin.isEnabled = uiState.loginBtnEnabled
                val eventContent = uiState.loggingUserResult
                if (eventContent != null) {
                    // consume() is read once per render, and a null result skips the branch. A
                    // NotVerifiedUser opens the invalid-login deeplink without telemetry. A
                    // VerifiedUser opens the OTP deeplink. An InactiveUser is tracked first and
                    // then opens the invalid-login deeplink. Any other LoginError does nothing.
                    val loginError = eventContent.consume() as LoginError?
                    if (loginError != null) {
                        if (loginError !is NotVerifiedUser) {
                            if (loginError !is VerifiedUser) {
                                if (loginError is InactiveUser) {
                                    val errorData: ErrorData? = loginError.errorData
                                    // When errorData or its fields are missing, code and message
                                    // become empty strings, so the deeplink and telemetry never
                                    // receive null.
                                    val code = errorData?.code ?: ""
                                    val message = errorData?.message ?: ""
                                    loginFragment.viewModel.loginTelemetry
                                        .trackLoginError("LoginScreen", code, message)
                                    val deeplink = DeeplinkEncoder.encode(
                                        InvalidLoginDeeplinkData("LoginFragment", code, message)
                                    )
                                    val context = loginFragment.requireContext()
                                    context.startActivity(DeeplinkIntent.create(deeplink, context))
                                }
                            } else {
                                // The msisdn and otpId from the validation data are carried into
                                // the OTP deeplink, so the next screen can verify the same
                                // request.
                                val validationData: LoginValidationData = loginError.data
                                val deeplink = DeeplinkEncoder.encode(
                                    OtpVerificationDeeplinkData(
                                        msisdn = validationData.msisdn,
                                        otpId = validationData.otpId
                                    )
                                )
                                val context = loginFragment.requireContext()
                                context.startActivity(DeeplinkIntent.create(deeplink, context))
                            }
                        } else {
                            val errorData: ErrorData? = loginError.errorData
                            val deeplink = DeeplinkEncoder.encode(
                                InvalidLoginDeeplinkData(
                                    "LoginFragment",
                                    errorData?.code ?: "",
                                    errorData?.message ?: ""
                                )
                            )
                            val context = loginFragment.requireContext()
                            context.startActivity(DeeplinkIntent.create(deeplink, context))
                        }
                    }
                }
                // This error event is separate from the login result, so one render can handle
                // both a login result and an error.
                val eventContent2 = uiState.error
                if (eventContent2 != null) {
                    val throwable = eventContent2.consume() as Throwable?
                    if (throwable != null) {
                        // The toast shows the raw throwable message, which may be null.
                        Toast.makeText(
                            loginFragment.requireContext(),
                            throwable.message,
                            0
                        ).show()
                        // An HttpException reports its status code, so a 401 response gives 401.
                        // Any other throwable reports 0.
                        val statusCode =
                            if (throwable is HttpException) throwable.code() else 0
                        // For a wrapped network failure the useful message sits one level deeper.
                        var cause =
                            if (throwable.cause !is NetworkException) throwable.message else throwable.cause?.cause?.message
                        // A null message is replaced with "", so the telemetry map never holds a
                        // null error.
                        if (cause == null) {
                            cause = ""
                        }
                        val loginTelemetry = loginFragment.viewModel.loginTelemetry
                        // The event is tagged with the telemetry's sessionId as the tracking
                        // option.
                        loginTelemetry.trackEvent(
                            "Login Flow: Phone Number Submission Error",
                            mapOf(
                                Pair(
                                    "Country Calling Code",
                                    "+91"
                                ),
                                Pair("Error", cause),
                                Pair("Error Code", statusCode)
                            ),
                            trackingOption = loginTelemetry.sessionId
                        )
                    }
                }
                Unit
            }
            21 -> {
                // Renders OtpUiState. The verify button is shown only when there is no progress
                // and the OTP is not yet verified. For example, showProgress false with
                // otpVerified true hides the button and shows the verified image.
                val otpUiState = value as OtpUiState
                val otpVerificationFragment = target as OtpVerificationFragment
                otpVerificationFragment.binding.progressBar.visibility =
                    if (otpUiState.showProgress) 0 else 8
                otpVerificationFragment.binding.btnVerifyOtp.isEnabled =
                    otpUiState.verifyBtnEnabled
                otpVerificationFragment.binding.tvResend.isEnabled =
                    otpUiState.resendOtpEnabled
                otpVerificationFragment.binding.btnVerifyOtp.visibility =
                    if (!otpUiState.showProgress && !otpUiState.otpVerified) 0 else 8
                otpVerificationFragment.binding.imageViewVerified.visibility =
                    if (otpUiState.otpVerified) 0 else 8
                // The resend text is built by formatting the timer value into the otp_message
                // string resource.
                otpVerificationFragment.binding.tvResend.text = String.format(
                    otpVerificationFragment.getString(R.string.otp_message),
                    otpUiState.timer
                )
                if (otpUiState.otpVerified) {
                    // The navigation result is set before navigateUp, so it is already stored when
                    // the previous destination becomes active again.
                    NavigationResults.setNavigationResult(
                        otpVerificationFragment,
                        bundleOf(Pair("navigation_result_key", "otp_verified"))
                    )
                    otpVerificationFragment.findNavController().navigateUp()
                }
                // Handles errors the same way as case 20, but records a different event name.
                val eventContent3 = otpUiState.error
                if (eventContent3 != null) {
                    val throwable2 = eventContent3.consume() as Throwable?
                    if (throwable2 != null) {
                        Toast.makeText(
                            otpVerificationFragment.requireContext(),
                            throwable2.message,
                            0
                        ).show()
                        val statusCode = if (throwable2 is HttpException) throwable2.code() else 0
                        // For a wrapped network failure the useful message sits one level deeper.
                        var cause2 =
                            if (throwable2.cause !is NetworkException) throwable2.message else throwable2.cause?.cause?.message
                        if (cause2 == null) {
                            cause2 = ""
                        }
                        val loginTelemetry = otpVerificationFragment.viewModel.loginTelemetry
                        loginTelemetry.trackEvent(
                            "Login Flow: OTP Incorrect Error",
                            mapOf(
                                Pair(
                                    "Country Calling Code",
                                    "+91"
                                ),
                                Pair("Error", cause2),
                                Pair("Error Code", statusCode)
                            ),
                            trackingOption = loginTelemetry.sessionId
                        )
                    }
                }
                val eventContent4 = otpUiState.loggingUserResult
                if (eventContent4 != null) {
                    // A NotVerifiedUser opens the invalid-login deeplink without telemetry. An
                    // InactiveUser is tracked and then opens the same deeplink. Every other
                    // LoginError type, VerifiedUser included, is ignored here.
                    val loginError2 = eventContent4.consume() as LoginError?
                    if (loginError2 != null) {
                        if (loginError2 !is NotVerifiedUser) {
                            if (loginError2 is InactiveUser) {
                                val errorData: ErrorData? = loginError2.errorData
                                val code = errorData?.code ?: ""
                                val message = errorData?.message ?: ""
                                otpVerificationFragment.viewModel
                                    .loginTelemetry
                                    .trackLoginError("OtpVerificationScreen", code, message)
                                val deeplink = DeeplinkEncoder.encode(
                                    InvalidLoginDeeplinkData(
                                        "OtpVerificationFragment",
                                        code,
                                        message
                                    )
                                )
                                val context = otpVerificationFragment.requireContext()
                                context.startActivity(DeeplinkIntent.create(deeplink, context))
                            }
                        } else {
                            val errorData: ErrorData? = loginError2.errorData
                            val code = errorData?.code ?: ""
                            val message = errorData?.message ?: ""
                            val deeplink = DeeplinkEncoder.encode(
                                InvalidLoginDeeplinkData(
                                    "OtpVerificationFragment",
                                    code, message
                                )
                            )
                            val context = otpVerificationFragment.requireContext()
                            context.startActivity(DeeplinkIntent.create(deeplink, context))
                        }
                    }
                }
                Unit
            }
            else -> {
                // This fallback only logs. The debug-priority log fires only when availability is
                // 2, update type 0 is allowed, UpdateGate's a() returns true, and DebugFlags has
                // at least one flag.
                val info = value as UpdateInfo
                // The && chain short-circuits, so a() is not called unless the first two checks
                // pass.
                if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(0) && (target as UpdateGate).a()) {
                    if (DebugFlags.flags.size > 0) {
                        Logger2.logWithPriority(2)
                    }
                }
                Unit
            }
        }
    }
}
