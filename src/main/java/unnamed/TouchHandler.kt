package unnamed

import android.view.MotionEvent
import android.view.View

/**
 * Turns raw touches into a press (down), a tap (up inside the view) or a cancel (cancel, or up
 * outside the view).
 */
open class TouchHandler : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> onPress(v, event)
            MotionEvent.ACTION_UP ->
                if (v != null && event.x >= 0 && event.y >= 0 && event.x <= v.width && event.y <= v.height) onTap(v, event)
                else onCancel(v, event)
            MotionEvent.ACTION_CANCEL -> onCancel(v, event)
        }
        return true
    }

    open fun onPress(v: View?, event: MotionEvent?) {}

    open fun onTap(v: View?, event: MotionEvent?) {}

    open fun onCancel(v: View?, event: MotionEvent?) {}
}
