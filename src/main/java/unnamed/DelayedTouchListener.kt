package unnamed

import android.os.Handler
import android.view.MotionEvent
import android.view.View

open class DelayedTouchListener(private val onTouch: TouchCallback) : TouchHandler() {

    interface TouchCallback {
        fun onTouch(view: View, event: MotionEvent)
    }

    override fun onPress(v: View?, event: MotionEvent?) {
        ButtonAnimator.animatePress(v!!)
    }

    override fun onTap(v: View?, event: MotionEvent?) {
        ButtonAnimator.animateRelease(v!!)
        // Let the release animation play before notifying the callback. The event is copied, as
        // the framework recycles it once dispatch ends.
        val copy = MotionEvent.obtain(event!!)
        Handler().postDelayed({
            onTouch.onTouch(v, copy)
        }, 100)
    }

    override fun onCancel(v: View?, event: MotionEvent?) {
        ButtonAnimator.animateRelease(v!!)
    }

}
