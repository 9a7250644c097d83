package unnamed

interface ResponseCallback {
    /**
     * The answer's body, or null when the request failed or the answer was not 2xx.
     */
    fun onResponse(data: String?)
}
