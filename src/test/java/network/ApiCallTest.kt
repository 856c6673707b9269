/*
 * Tests how an API call becomes a flow of states: loading first, then either a success holding the
 * mapped response or an exception result. Each test builds a Call whose lambda returns or throws,
 * collects asFlow() into a list and inspects both states. For HTTP failures the server's JSON
 * error body is parsed into errorData; other exceptions leave it null.
 */
package network

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ApiCallTest {

    /**
     * The lambda stands in for the network request, and mapResponse prefixes "mapped ", so a
     * success state proves mapping ran on the fetched value.
     */
    private class Call(private val fetch: () -> Any?) : ApiCall(0) {
        override suspend fun invokeSuspend(): Any? = fetch()
        override suspend fun mapResponse(response: Any?): Any? = "mapped $response"
    }

    /**
     * Builds the exception Retrofit raises for a non-2xx response, giving it a JSON-typed error
     * body for the parser to read.
     */
    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun successIsLoadingThenTheMappedResponse() = runBlocking {
        val states = Call { "otp sent" }.asFlow().toList()
        assertEquals(listOf(KycLoading, SuccessResult("mapped otp sent")), states)
    }

    @Test
    fun httpFailureCarriesTheServersErrorBody() = runBlocking {
        // Here the code and message sit nested under an "error" object.
        val body = """{"status":"failure","error":{"code":"RS_R03","message":"Wrong OTP"}}"""
        val states = Call { throw httpError(400, body) }.asFlow().toList()
        assertEquals(KycLoading, states[0])
        val error = states[1] as ExceptionResult
        assertTrue(error.exception is HttpException)
        assertEquals("RS_R03", error.errorData?.code)
        assertEquals("Wrong OTP", error.errorData?.message)

        // A body with the code at its top level reads the same; one that is not JSON gives none.
        val flat = Call { throw httpError(401, """{"code":"RS_R16","message":"Inactive"}""") }.asFlow().toList()
        assertEquals("RS_R16", (flat[1] as ExceptionResult).errorData?.code)
        val html = Call { throw httpError(502, "<html>Bad gateway</html>") }.asFlow().toList()
        // A body that is not JSON must not throw; errorData simply stays null.
        assertNull((html[1] as ExceptionResult).errorData)
    }

    @Test
    fun otherFailuresBecomeAnErrorStateWithoutErrorData() = runBlocking {
        val states = Call { throw java.net.SocketTimeoutException("timeout") }.asFlow().toList()
        val error = states[1] as ExceptionResult
        assertEquals("timeout", error.exception.message)
        assertNull(error.errorData)
        // getOrNull yields null for a failure state.
        assertNull(error.getOrNull())
    }
}
