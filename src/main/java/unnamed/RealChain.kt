/*
 * Runs a list of interceptors in order. Each onCreateView call gives the interceptor at index a
 * new chain that points one step further on.
 */
package unnamed

class RealChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    override val request: InflateRequest
) : Interceptor.Chain {

    /**
     * Call the next interception and output a result
     */
    override fun onCreateView(request: InflateRequest): InflateResult {
        // Going past the end throws, so the last interceptor must return a result without calling
        // onCreateView.
        if (index >= interceptors.size) {
            throw AssertionError("no interceptors added to the chain")
        }

        // The next chain carries the request passed in here, so an interceptor can replace the
        // request for the ones after it.
        val next = RealChain(
            interceptors,
            index + 1,
            request
        )
        val interceptor: Interceptor = interceptors[index]
        return interceptor.intercept(next)
    }

}
