package auth.token

import okhttp3.Response

// Steps from a response to the response that preceded it
internal object ResponseFieldSelector : (Response) -> Response? {
    /**
     * Used with generateSequence, which stops at the first response whose priorResponse is null.
     */
    override fun invoke(value: Response): Response? = value.priorResponse
}
