/*
 * Lets an inflation request create a view from its name, parent, context and attributes; the
 * result may be null.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Creates a view for an [InflateRequest].
 */
interface FallbackViewCreator {

    @Throws(ClassNotFoundException::class, IllegalAccessException::class)
    fun createView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View?
}
