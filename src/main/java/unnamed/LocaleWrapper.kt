package unnamed

import android.content.Context
import io.github.inflationx.viewpump.ViewPumpContextWrapper

object LocaleWrapper {
    /**
     * Wraps the base context so the ViewPump set up in MainApp inflates every activity's views.
     */
    fun wrap(context: Context): Context = ViewPumpContextWrapper.wrap(context)
}
