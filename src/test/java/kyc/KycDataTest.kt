package kyc

import android.app.Application
import com.valbeto.features.kyc.data.datasource.remote.AccountDetails
import com.valbeto.features.kyc.data.datasource.remote.KycDetailData
import com.valbeto.features.kyc.data.datasource.remote.KycDetailResponseDTO
import com.valbeto.features.kyc.data.datasource.remote.KycDoc
import com.valbeto.features.kyc.data.datasource.remote.KycRequestDTO
import com.valbeto.features.kyc.data.datasource.remote.KycResponseDTO
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import network.ExceptionResult
import network.KycLoading
import network.SuccessResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import remote.RepositoryFlow
import retrofit2.HttpException
import retrofit2.Response

/**
 * The data path: the KYC state loaded through RepositoryFlow as the backend stand-in sends it
 * (wire keys kyc/feedback/document/file), the request's wire shape, and a failed load's error code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KycDataTest {
    private val json = Json { ignoreUnknownKeys = true }
    private val context = RuntimeEnvironment.getApplication()

    private class FakeKycApi(private val detail: () -> KycDetailResponseDTO) : KycApiService {
        override suspend fun getKycDetails() = detail()
        override suspend fun submitKyc(request: KycRequestDTO): KycResponseDTO = throw UnsupportedOperationException()
    }

    @Test
    fun loadReadsTheStandInsKycState() = runBlocking {
        val body = """{"status":"success","message":{"title":"OK","description":""},"data":{
            "kyc":{"status":"RESUBMIT_KYC","feedback":"The PAN photo is blurred"},
            "docs":[{"document":"PAN_CARD","file":"kyc/pan.jpg"},{"document":"PRESS_ID_CARD","file":"kyc/press.jpg"}],
            "accountDetails":{"accountNumber":"123456789","ifscCode":"HDFC0001234","accountHolderName":"Ravi Kumar",
            "panNumber":"ABCDE1234F","cancelledChequeUrl":"kyc/cheque.jpg"}}}"""
        val repository = KycRepository(FakeKycApi { json.decodeFromString(body) }, KycStatusLocalDataSource(context))

        val states = RepositoryFlow(repository, 4).asFlow().toList()

        assertEquals(KycLoading, states[0])
        val data = (states[1] as SuccessResult<*>).data as KycDetailData
        assertEquals("RESUBMIT_KYC", data.kycStatus.status)
        assertEquals("The PAN photo is blurred", data.kycStatus.message)
        assertEquals(listOf("PAN_CARD", "PRESS_ID_CARD"), data.docs.map { it.docType })
        assertEquals("kyc/press.jpg", data.docs[1].url)
        assertEquals("HDFC0001234", data.accountDetails?.ifscCode)
    }

    @Test
    fun requestGoesOutUnderTheStandInsKeys() {
        val request = KycRequestDTO(
            kycDocList = listOf(KycDoc("PAN_CARD", "kyc/pan.jpg")),
            accountDetails = AccountDetails("123456789", "Ravi Kumar", "HDFC0001234", "kyc/cheque.jpg", "ABCDE1234F"),
        )
        val sent = Json.encodeToString(KycRequestDTO.serializer(), request)
        assertTrue(sent, sent.contains("\"docs\":[{\"document\":\"PAN_CARD\",\"file\":\"kyc/pan.jpg\"}]"))
        assertTrue(sent, sent.contains("\"panNumber\":\"ABCDE1234F\""))
    }

    @Test
    fun failedLoadCarriesTheServersErrorCode() = runBlocking {
        val error = """{"error":{"code":"RS_R25","message":"KYC validation failed"}}"""
            .toResponseBody("application/json".toMediaType())
        val repository = KycRepository(
            FakeKycApi { throw HttpException(Response.error<Any>(400, error)) },
            KycStatusLocalDataSource(context),
        )

        val last = RepositoryFlow(repository, 4).asFlow().toList().last() as ExceptionResult

        assertEquals("RS_R25", last.errorData?.code)
        assertNull(repository.localDataSource.getKycStatus())
    }
}
