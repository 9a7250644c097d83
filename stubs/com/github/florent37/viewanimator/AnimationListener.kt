/*
 * Small replacement for com.github.florent37:viewanimator (not served by Maven Central).
 */
package com.github.florent37.viewanimator

interface AnimationListener {
    interface Stop {
        fun onStop()
    }
}
