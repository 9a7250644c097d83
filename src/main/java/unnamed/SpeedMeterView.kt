/*
 * A speed gauge whose needle image rotates between -132 and 132 degrees. The needle's height is
 * set to half the dial's width after layout, and it starts at the minimum angle. setValue maps a
 * speed onto an angle with a piecewise scale, clamps it to the dial range and animates the needle
 * from its current rotation over 150 ms.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import com.melvetro.vpn.R
import com.bumptech.glide.Glide
import com.github.florent37.viewanimator.ViewAnimator

class SpeedMeterView(context: Context) : RelativeLayout(context) {
    companion object {
        private const val DEFAULT_LOCAL_POS = -132f

        private const val BASE_RANGE_MIN = -132f
        private const val BASE_RANGE_MAX = 132f

        /**
         * Equals 33 degrees, a quarter of the maximum, and is reused both as the 0 to 1 segment
         * width and as the 30 mark.
         */
        private const val RANGE_0_1 = BASE_RANGE_MAX / 4
    }

    init {
        inflate(context, R.layout.bc, this)
        Glide.with(context)
            .load(R.drawable.g9)
            .into(findViewById<ImageView>(R.id.imvBgMeter))
        Glide.with(context)
            .load(R.drawable.g8)
            .into(findViewById<ImageView>(R.id.imvArrowMeter))

        adjustArrowLayout()

        findViewById<ImageView>(R.id.imvArrowMeter).rotation = BASE_RANGE_MIN
    }

    private fun adjustArrowLayout() {
        // Posted so it runs after the dial has been measured; before layout its width would be 0.
        // For a 400 px dial, the needle becomes 200 px tall and is centered.
        findViewById<ImageView>(R.id.imvBgMeter).post {
            val param =
                findViewById<ImageView>(R.id.imvBgMeter).width * 0.5f
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, param.toInt())
            // A value of -1 is RelativeLayout.TRUE, which turns the centering rule on.
            layoutParams.addRule(CENTER_IN_PARENT, -1)

            findViewById<ImageView>(R.id.imvArrowMeter).layoutParams = layoutParams
        }

    }

    fun setValue(value: Float) {
        var rotate = value.valueToAngle()
        Log.d("rotate", "rotate = $rotate")
        // Clamping keeps the needle on the dial even when a segment formula overshoots.
        if (rotate < BASE_RANGE_MIN) rotate = BASE_RANGE_MIN
        if (rotate > BASE_RANGE_MAX) rotate = BASE_RANGE_MAX
        ViewAnimator.animate(findViewById<ImageView>(R.id.imvArrowMeter))
            .rotation(
                findViewById<ImageView>(
                    R.id.imvArrowMeter
                ).rotation, rotate
            )
            .duration(150L).start()
    }

    fun reset() {
        // Passes -132 as a speed: the first segment gives -132 + (-132 × 33) = -4488, which the
        // clamp in setValue brings back to -132, the minimum angle.
        setValue(DEFAULT_LOCAL_POS)
    }

    // Maps a speed value onto the needle angle, piecewise per scale segment
    private fun Float.valueToAngle(): Float {
        // Segment bounds map 0 to -132, 1 to -99, 10 to -33, 30 to 33, 50 to 66 and 100 to 132, so
        // the scale stays continuous. For example, 20 gives -33 + 10/20 × 66 = 0, an upright
        // needle; anything above 100 pins at the maximum.
        return when {
            this <= 1f -> BASE_RANGE_MIN + (this * RANGE_0_1)
            this > 1f && this <= 10f -> -99f + (this - 1f) / 9 * 66f
            this > 10 && this <= 30f -> - RANGE_0_1 + (this - 10f) / 20 * 66f
            this > 30 && this <= 50f -> RANGE_0_1 + (this - 30f) / 20 * 33f
            this > 50 && this <= 100f -> BASE_RANGE_MAX / 2 + (this - 50f) / 50 * 66f
            else -> BASE_RANGE_MAX
        }
    }
}
