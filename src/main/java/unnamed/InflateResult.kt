package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * What an inflation produced: the view (null when none was made) and the name it goes by.
 */
data class InflateResult(
    val view: View?,
    val name: String,
    val context: Context,
    val attrs: AttributeSet? = null
)
