/*
 * Base for activities. onCreate sets the subclass layout, colours the status bar, then calls
 * initViews before initData, so initData can rely on views already being bound. Each activity's
 * base context is wrapped by LocaleWrapper before it is attached.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.melvetro.vpn.R
import com.github.chenglei1986.statusbar.StatusBarColorManager

abstract class BaseActivity : AppCompatActivity() {
    protected abstract fun getLayoutId(): Int
    protected abstract fun initViews()
    protected abstract fun initData()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        StatusBarColorManager(this).setStatusBarColor(resources.getColor(R.color.cg), true, false)

        initViews()
        initData()
    }

    /**
     * Changes the existing params object in place, and only when a positive height is reported;
     * the new size applies at the next layout pass.
     */
    protected fun adjustStatusBarHeight(statusBar: View) {
        val statusBarHeight = AppUtils.getStatusBarHeight(this)
        if (statusBarHeight > 0) {
            val layoutParams = statusBar.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = statusBarHeight
        }
    }

    public override fun attachBaseContext(newBase: Context?) {
        // A null newBase is passed through unwrapped.
        super.attachBaseContext(newBase?.let { LocaleWrapper.wrap(it) })
    }
}
