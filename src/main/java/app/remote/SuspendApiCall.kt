/*
 * Runs one of nine remote operations chosen by an integer index, casting a shared receiver and
 * optional extra argument to the repository and request type that index expects. invokeSuspend
 * issues the network request, and mapResponse turns a response of that same index into the value
 * handed back. For the feed, KYC and login-verification cases, mapResponse also writes to local
 * storage, so a local write failure fails the whole call. A receiver or extra of the wrong type
 * throws ClassCastException at the first cast of the chosen branch.
 */
package app.remote

import android.webkit.MimeTypeMap
import app.data.RemoteRepository
import app.feed2.FeedRepository
import app.login.LoginRepository
import app.media.model.ArticleDetail
import app.media.model.ArticleStatus
import app.media.model.MediaType
import app.media.model.Tag
import auth.AuthRepository
import auth.token.TokenType
import com.valbeto.features.kyc.data.datasource.remote.KycRequestDTO
import com.valbeto.features.kyc.data.datasource.remote.KycResponseDTO
import com.valbeto.features.login.data.GenerateLoginOtpRequestData
import com.valbeto.features.login.data.GenerateLoginOtpResponseDto
import com.valbeto.features.login.data.LoggedInUserData
import com.valbeto.features.login.data.OtpVerifiedResponseDto
import com.valbeto.features.login.data.ResendOtpRequestDto
import com.valbeto.features.login.data.ResendOtpResponseDto
import com.valbeto.features.login.data.VerifyOtpRequestDto
import com.valbeto.features.login.domain.LoginValidationData
import com.valbeto.features.login.domain.OtpVerificationPostData
import com.valbeto.features.login.domain.ResendOtpData
import com.valbeto.features.post.data.remote.ArticleDetailResponseDto
import com.valbeto.features.post.data.remote.ai.AIRequestDTO
import com.valbeto.features.post.data.remote.ai.AIResponseDTO
import com.valbeto.features.post.data.remote.ai.AiContentData
import com.valbeto.libraries.core.authentication.AuthData
import com.valbeto.libraries.core.authentication.data.AuthApiRequestDTO
import com.valbeto.libraries.core.authentication.data.AuthApiResponseDTO
import com.valbeto.libraries.deeplink.core.DeepLinkUrlResolutionData
import com.valbeto.libraries.deeplink.data.datasource.remote.WebUrlResolutionRequestDTO
import com.valbeto.libraries.deeplink.data.datasource.remote.WebUrlResolutionResponseDTO
import debug.DebugFlags
import java.util.Locale
import kyc.KycRepository
import app.location.LocationItem
import logging.Logger2
import mapper.toImageItem
import mapper.toVideoItem
import network.ApiCall
import resolver.WebUrlResolutionRemoteDataSource

// Each caseIndex selects one remote call and the mapping of its response.
@Suppress("ClassName", "TooManyFunctions")
internal class SuspendApiCall(private val caseIndex: Int, private val receiver: Any, private val extra: Any?) :
    ApiCall(6) {

    /**
     * Fixes the index to 6 (generate login OTP) and keeps the phone as extra, because mapResponse
     * case 6 reads that same phone back into LoginValidationData.
     */
    constructor(phone: String, repository: LoginRepository) : this(6, repository, phone)

    /**
     * Any index outside 0 to 7, including negative ones, falls to the else branch and verifies an
     * OTP.
     */
    override suspend fun invokeSuspend(): Any? = when (caseIndex) {
        // The data source itself is the receiver (callbacks.TaggedHolder, which carried it as its
        // payload, is not in the build).
        0 -> receiver.run {
            val url = extra as String
            (this as WebUrlResolutionRemoteDataSource).run {
                // The request text is only built and the logger only called when at least one
                // debug logger is registered.
                if (DebugFlags.loggers.isNotEmpty()) {
                    WebUrlResolutionRequestDTO(url).toString()
                    Logger2.log(3)
                }
                // The URL is wrapped in a request DTO and resolved by the data source's service;
                // mapResponse case 0 keeps only the returned link.
                WebUrlResolutionRequestDTO(url).run { svc.resolve(this@run) }
            }
        }
        // Fetches the article by the id or slug passed as extra; mapResponse case 1 maps the full
        // detail DTO.
        1 -> (receiver as RemoteRepository).remoteDataSource.service.getPostContent(extra as String)
        2 -> (receiver as RemoteRepository).remoteDataSource.aiApi.generateAiContent(extra as AIRequestDTO)
        3 -> {
            (receiver as FeedRepository)
                .feedRemoteDataSource.api.deleteArticle(extra as String)
            // The delete call's result is dropped, and mapResponse case 3 ignores the response,
            // deleting the local feed entry for the same story id instead.
            Unit
        }
        // After the first cast, extra is smart-cast to AuthData, so the next two fields read
        // without another cast; userId is sent as reporterId.
        4 -> (receiver as AuthRepository).remoteDataSource.api.refreshAccessToken(
            AuthApiRequestDTO(
                reporterId = (extra as AuthData).userId,
                authToken = extra.authToken,
                refreshToken = extra.refreshToken,
            ),
            TokenType.NONE,
        )
        5 -> (receiver as KycRepository).remoteDataSource.api.submitKyc(extra as KycRequestDTO)
        6 -> (receiver as LoginRepository).loginRemoteDataSource.run {
            val phone = extra as String
            val req = GenerateLoginOtpRequestData(phone)
            loginApiService.generateLoginOtp(req, TokenType.NONE)
        }
        7 -> (receiver as LoginRepository).loginRemoteDataSource.run {
            // Only otpId from ResendOtpData goes into the resend request.
            val data = (extra as ResendOtpData).otpId
            val requestData = ResendOtpRequestDto(otpId = data)
            loginApiService.resendLoginOtp(requestData, TokenType.NONE)
        }
        else -> (receiver as LoginRepository).loginRemoteDataSource.run {
            val data = extra as OtpVerificationPostData
            val otpId = data.otpId // otpId key in api
            val otp = data.otp
            // The OTP id and code are sent, while msisdn stays in extra for saveLoggedInUser to
            // store after success.
            val request = VerifyOtpRequestDto(otpId = otpId, otp = otp)
            loginApiService.verifyLoginOtp(request, TokenType.NONE)
        }
    }

    override suspend fun mapResponse(response: Any?): Any? = when (caseIndex) {
        0 -> (response as WebUrlResolutionResponseDTO).run { DeepLinkUrlResolutionData(link) }
        1 -> (response as ArticleDetailResponseDto).data.run {
            // A null media list maps to an empty list rather than null.
            val mediaList = media?.map { item ->
                when (item.mediaType) {
                    MediaType.IMAGE.key -> item.toImageItem()
                    MediaType.VIDEO.key -> item.toVideoItem()
                    else -> {
                        // For an unknown media type, a URL with no readable extension falls back
                        // to an image item.
                        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(item.url)
                            ?: return@map item.toImageItem()
                        // Uppercasing with Locale.ENGLISH keeps the comparison independent of the
                        // device locale; the item becomes a video only if the uppercased extension
                        // contains MediaType.VIDEO.key, otherwise an image.
                        if (fileExtension.uppercase(Locale.ENGLISH).takeIf {
                                it.contains(MediaType.VIDEO.key)
                            } == null
                        ) {
                            return@map item.toImageItem()
                        }
                        item.toVideoItem()
                    }
                }
            } ?: emptyList()
            // A missing tag or location leaves that field null in the result.
            val tagItem = tag?.let { Tag(it.id, it.localName, it.englishName, it.cmsId) }
            val locationItem = location?.let {
                // LocationItem takes its arguments by position, so the state, city and locality
                // order here must follow its constructor.
                LocationItem(
                    it.id, it.stateEnglish, it.stateLocal, it.cityEnglish, it.cityLocal, it.localityLocal,
                    it.localityEnglish,
                )
            }
            ArticleDetail(
                title = title,
                mediaList = mediaList,
                tags = tagItem,
                locationItem = locationItem,
                slug = slug,
                url = deeplinkUrl,
                body = description,
                // The article response carries no SEO or category fields.
                metaDescription = null,
                canonicalUrl = null,
                metaTitle = null,
                metaKeywords = null,
                status = ArticleStatus(status.statusValue, status.message, null),
                categoryId = null,
                categoryName = null,
            )
        }
        // Only slug, headline and description are kept from the AI response.
        2 -> (response as AIResponseDTO).data.run { AiContentData(slug, headline, description) }
        // Returns true once the local row for the story id has been deleted.
        3 -> deleteCacheEntry()
        // The server's reporterId is mapped back to userId, mirroring the request built in case 4.
        4 -> (response as AuthApiResponseDTO).data.run {
            AuthData(authToken = authToken, refreshToken = refreshToken, userId = reporterId)
        }
        // The KYC status is stored locally before the data is returned, so a save failure surfaces as
        // a failure of the whole call.
        5 -> submitKyc(response as KycResponseDTO)
        // Pairs the phone taken from extra with the otpId the server issued.
        6 -> LoginValidationData(extra as String, (response as GenerateLoginOtpResponseDto).data.otpId)
        // The resend response is returned as the DTO itself, with no mapping.
        7 -> response as ResendOtpResponseDto
        else -> saveLoggedInUser(response as OtpVerifiedResponseDto)
    }

    // Not private: its continuation, ArticleCountResume, re-enters it.
    suspend fun deleteCacheEntry() = (receiver as FeedRepository).feedLocalDataSource
        .newsFeedInfoDao.deleteByStoryId(extra as String).run { true }

    /**
     * Saves the KYC status locally before returning the response data, so the caller sees data
     * only after the save succeeds.
     */
    private suspend fun submitKyc(kycResponse: KycResponseDTO): Any {
        (receiver as KycRepository).localDataSource.saveKycStatus(kycResponse.data.kycStatus)
        return kycResponse.data
    }

    /**
     * Stores the user under the msisdn from the verification data and returns the same response
     * data object.
     */
    suspend fun saveLoggedInUser(otpResponse: OtpVerifiedResponseDto): LoggedInUserData =
        otpResponse.data.apply {
            (receiver as LoginRepository).storeLoggedInUser((extra as OtpVerificationPostData).msisdn, this)
        }
}
