/*
 * Gives views a tactile press effect: the press shrinks the view to 97% over 100 ms, and the
 * release springs it back through a 102% overshoot to full size.
 */
package unnamed

import android.view.View
import com.github.florent37.viewanimator.ViewAnimator

object ButtonAnimator {

    fun animatePress(view: View) {
        ViewAnimator.animate(view)
            .scale(1f, 0.97f)
            .duration(100)
            .start()
    }

    fun animateRelease(view: View) {
        ViewAnimator.animate(view)
            .scale(0.97f, 1f, 1.02f, 1f)
            .duration(100)
            .start()
    }
}
