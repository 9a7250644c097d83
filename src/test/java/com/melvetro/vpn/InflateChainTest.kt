/*
 * Checks the inflation chain: RealChain passes an InflateRequest through each Interceptor in list
 * order until ViewInflateInterceptor builds the view with the fallback creator. A chain that runs
 * out of interceptors throws AssertionError.
 */
package com.melvetro.vpn

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import unnamed.FallbackViewCreator
import unnamed.InflateRequest
import unnamed.InflateResult
import unnamed.Interceptor
import unnamed.RealChain
import unnamed.ViewInflateInterceptor

class InflateChainTest : AppTest() {
    private val seen = ArrayList<String>()

    private fun passOn(tag: String) = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): InflateResult {
            seen.add(tag)
            // Forwards the request unchanged and records only its tag, so that the order can be
            // checked.
            return chain.onCreateView(chain.request)
        }
    }

    private val request = InflateRequest("TextView", app, fallbackViewCreator = object : FallbackViewCreator {
        override fun createView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View = TextView(context)
    })

    @Test
    fun requestPassesThroughEachInterceptorToTheFallbackCreator() {
        val result = RealChain(listOf(passOn("a"), passOn("b"), ViewInflateInterceptor()), 0, request).onCreateView(request)
        assertEquals(listOf("a", "b"), seen)
        // The result carries the fully qualified class name, though the request gave the short
        // name TextView.
        assertEquals(TextView::class.java.name, result.name)
        assertEquals(TextView::class.java, result.view!!.javaClass)
        assertSame(app, result.context)
    }

    @Test(expected = AssertionError::class)
    fun chainWithNoInterceptorLeftFails() {
        RealChain(listOf(passOn("a")), 0, request).onCreateView(request)
    }
}
