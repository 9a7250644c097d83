package unnamed

/**
 * An Interceptor can intercept the operation of a inflation
 */
interface Interceptor {

    /**
     * Either returns a result itself or passes the request on through chain.onCreateView.
     */
    @Throws(ClassNotFoundException::class, IllegalAccessException::class)
    fun intercept(chain: Chain): InflateResult

    interface Chain {

        val request: InflateRequest

        fun onCreateView(request: InflateRequest): InflateResult

    }

    companion object

}
