/*
 * A dialog offering to unlock a country, with a fixed icon and the country name, reporting the
 * choice through its listener. Yes and no each dismiss it and then call onConfirm or onCancel.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.melvetro.vpn.R
import com.bumptech.glide.Glide

class UnlockDialog(
    context: Context,
    private val callback: OnUnlockListener
) : BaseDialog(context) {

    init {
        Glide.with(context)
            .load(R.drawable.et)
            .into(findViewById<ImageView>(R.id.imvIcon))
    }

    fun setCountry(countryLong: String): UnlockDialog {
        findViewById<TextView>(R.id.txtCountryName).text = countryLong
        return this
    }

    override fun initViews() {
        disableBackKey()
        // Close only dismisses the dialog, without calling onCancel, so the listener hears nothing
        // in that case.
        findViewById<ImageView>(R.id.btnClose).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btnNo).setOnClickListener {
            dismiss()
            callback.onCancel()
        }
        findViewById<TextView>(R.id.btnYes).setOnClickListener {
            dismiss()
            callback.onConfirm()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.aq
    }

    interface OnUnlockListener {
        fun onConfirm()
        fun onCancel()
    }
}
