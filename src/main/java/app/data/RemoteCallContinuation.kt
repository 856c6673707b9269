/*
 * Performs one remote call chosen by kind and turns its response into a domain value. fetch casts
 * owner to the repository type for that kind and calls its service. map casts the response to the
 * DTO for the same kind, so owner, kind and response type must agree or a ClassCastException
 * follows. Kinds 1 and 4 also write to local storage while mapping: the profile path stores the
 * share URL and any KYC status, and the KYC path stores the status.
 */
package app.data

import com.valbeto.features.kyc.data.datasource.remote.KycDetailResponseDTO
import com.valbeto.features.post.data.remote.TagResponseDto
import com.valbeto.features.profile.data.remote.ReporterProfileResponseDto
import com.valbeto.features.wallet.data.remote.referral.TeamReferralResponseDto
import com.valbeto.libraries.location.data.remote.ArticleLocationResponseDto
import com.valbeto.libraries.logout.data.remote.LogoutResponseDto
import kyc.KycRepository
import app.location.LocationItem
import locationdata.LocationRepository
import profile.ProfileFetchOwner
import referral.TeamReferralRepository
import reporter.ReporterProfile
import resource.NetworkResource
import session.LogoutRepository
import app.media.model.Tag

internal class RemoteCallContinuation(
    private val owner: Any,
    private val kind: Int,
) : NetworkResource() {

    /**
     * Kinds 0 to 4 each name a repository; every other value, such as 5 or -1, falls through to
     * the team referral share call.
     */
    override suspend fun fetch(): Any? = when (kind) {
        0 -> (owner as RemoteRepository).remoteDataSource.service.fetchTags()
        1 -> (owner as ProfileFetchOwner).remoteDataSource.fetchProfile()
        2 -> (owner as LocationRepository).remoteDataSource.service.fetchLocations()
        3 -> (owner as LogoutRepository).logoutServiceProvider.instance.logout()
        4 -> (owner as KycRepository).remoteDataSource.api.getKycDetails()
        else -> (owner as TeamReferralRepository).remoteDataSource.walletApiService.getTeamReferralShare()
    }

    /**
     * Tags and locations are copied field by field into domain items, logout yields only its
     * logout field, and team referral returns the response data as is.
     */
    override suspend fun map(response: Any?): Any? = when (kind) {
        0 -> (response as TagResponseDto).data.tags.map { item ->
            Tag(
                id = item.id,
                cmsId = item.cmsId,
                localName = item.localName,
                englishName = item.englishName,
            )
        }
        1 -> mapReporterProfile(response as ReporterProfileResponseDto)
        2 -> (response as ArticleLocationResponseDto).data.locations.map { item ->
            LocationItem(
                id = item.id,
                stateEnglish = item.stateEnglish,
                stateLocal = item.stateLocal,
                cityEnglish = item.cityEnglish,
                cityLocal = item.cityLocal,
                localityLocal = item.localityLocal,
                localityEnglish = item.localityEnglish,
            )
        }
        3 -> (response as LogoutResponseDto).data.logout
        4 -> mapKycDetail(response as KycDetailResponseDTO)
        else -> (response as TeamReferralResponseDto).data
    }

    suspend fun mapReporterProfile(response: ReporterProfileResponseDto): Any {
        val profileOwner = owner as ProfileFetchOwner
        val rpLocalDataSource = profileOwner.rpLocalDataSource
        val dto = response.data

        // The share URL is saved as a side effect of mapping, before the profile object is built.
        rpLocalDataSource.storage.save(dto.shareUrl)

        val kycStatus = dto.kycStatus
        // A null KYC status skips the save, yet the returned profile still carries that null.
        if (kycStatus != null) {
            profileOwner.kycStatusLocalDataSource.saveKycStatus(kycStatus)
        }

        // referralInstalls and leader are read from the nested referral cut, which flattens it
        // into the profile.
        val reporterReferralCut = dto.reporterReferralCut
        return ReporterProfile(
            name = dto.name,
            displayName = dto.displayName,
            phoneNumber = dto.phoneNumber,
            shareUrl = dto.shareUrl,
            perReferralCost = dto.perReferralCost,
            totalQrInstalls = dto.totalQrInstalls,
            referralInstalls = reporterReferralCut.referralInstalls,
            leader = reporterReferralCut.leader,
            kycStatus = dto.kycStatus,
        )
    }

    suspend fun mapKycDetail(response: KycDetailResponseDTO): Any {
        val dto = response.data
        val kycStatus = dto.kycStatus.status
        val kycLocalDataSource = (owner as KycRepository).localDataSource

        // Only the status string is stored locally, while the full detail data is returned
        // unchanged.
        kycLocalDataSource.saveKycStatus(kycStatus)

        return dto
    }
}
