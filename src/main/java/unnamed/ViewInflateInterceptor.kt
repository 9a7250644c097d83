/*
 * Ends an inflation chain by building the view itself. It asks the request's fallback creator for
 * a view and wraps it in an InflateResult, without calling chain.onCreateView.
 */
package unnamed

class ViewInflateInterceptor : Interceptor {
    @Throws(ClassNotFoundException::class, IllegalAccessException::class)
    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val request: InflateRequest = chain.request
        val view = request.fallbackViewCreator.createView(request.parent, request.name, request.context, request.attrs)

        // Prefer the class name of the created view over the requested name.
        val name = if (view != null) view.javaClass.name else request.name
        val context = request.context
        val attrs = request.attrs

        // For example, a creator that returns a plain TextView gives a result named
        // android.widget.TextView.
        return InflateResult(
            view,
            name,
            context,
            attrs
        )
    }
}
