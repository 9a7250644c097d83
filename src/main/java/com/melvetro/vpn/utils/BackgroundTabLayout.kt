/*
 * A RelativeLayout that moves horizontally in step with a ViewPager. bindViewPager waits for the
 * pager's layout, then reads the page count and width to set the distance per page. It also passes
 * every scroll and selection event on to the caller's PageCallback while moving itself. During a
 * drag, x is set directly; once the offset is zero, it animates to the page's slot.
 */
package com.melvetro.vpn.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.github.florent37.viewanimator.ViewAnimator

class BackgroundTabLayout : RelativeLayout {
    /**
     * Starts at 1 so the division in scrollToOffset cannot divide by zero before configurePages
     * runs.
     */
    private var pageCount = 1
    private var progressFactor: Float = 0f

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    interface PageCallback {
        fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

        fun onPageSelected(position: Int)
    }

    fun bindViewPager(viewPager: ViewPager, callback: PageCallback) {
        // Posted because the pager's width is only known after layout; the adapter must be set by
        // then, or the !! throws.
        viewPager.post {
            val pages = viewPager.adapter!!.count
            configurePages(pages, viewPager.width.toFloat())
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
                scrollToOffset(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                callback.onPageSelected(position)
            }
        })
    }

    private fun configurePages(pages: Int, width: Float) {
        pageCount = pages
        // Gives the distance per page, for example a width of 1080 with 3 pages gives 360. Until
        // this runs it is 0, so x stays at 0.
        progressFactor = width / pages
    }

    private fun animateToPage(position: Int) {
        val toValue = progressFactor * position
        ViewAnimator.animate(this).translationX(x, toValue).duration(150).start()
    }

    private fun scrollToOffset(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // A zero offset means the pager has settled on a page, so the view animates there over 150
        // ms instead of jumping.
        if (positionOffset == 0f || positionOffsetPixels == 0) {
            animateToPage(position)
        } else x = progressFactor * position + positionOffsetPixels / pageCount
    }

}
