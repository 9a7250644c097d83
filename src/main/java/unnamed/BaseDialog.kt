/*
 * Base dialog with a transparent background and no title bar. Construction sets the subclass
 * layout and then calls initViews from this init block. By Kotlin rules, that runs before any
 * subclass property initialisers or init blocks.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.Window
import com.melvetro.vpn.R

abstract class BaseDialog(context: Context) : Dialog(context, R.style.j6) {
    protected abstract fun getLayoutId(): Int
    protected abstract fun initViews()

    init {
        // A transparent window background, so only what the layout itself draws is visible.
        window?.setBackgroundDrawable(ColorDrawable(0))
        // requestWindowFeature must come before setContentView, which initDialog calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        initDialog()
    }

    private fun initDialog() {
        setContentView(getLayoutId())
        setCancelable(true)

        initViews()
    }

    protected fun disableBackKey() {
        // Replaces any key listener set earlier on this dialog.
        setOnKeyListener(BackKeyListener)
    }

    // Dismisses the dialog when the back key is released
    private object BackKeyListener : DialogInterface.OnKeyListener {
        /**
         * The listener runs before the dialog's own key handling. Consuming the back key's release
         * makes back dismiss rather than cancel, so cancel listeners do not fire. Other keys and
         * the back key press return false and take default handling.
         */
        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP && !event.isCanceled) {
                    dialog.dismiss()
                    return true
                }
            }
            return false
        }
    }
}
