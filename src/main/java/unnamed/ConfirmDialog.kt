/*
 * A non-cancelable confirmation dialog that shows a message, a country name and a flag, and calls
 * its listener only when the user taps yes; close and no just dismiss it.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.melvetro.vpn.R
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

class ConfirmDialog(
    context: Context,
    private val callback: OnConfirmListener
) : BaseDialog(context) {
    init {
        setCancelable(false)
    }


    fun bind(content: String, countryLong: String, image: String): ConfirmDialog {
        findViewById<TextView>(R.id.txtContent).text = content
        findViewById<TextView>(R.id.txtCountryName).text = countryLong
        // Resolves the flag drawable by resource name, so the image argument must match a drawable
        // name in the app package.
        val drawableId = context.resources.getIdentifier(image, "drawable", context.packageName)
        Glide.with(context)
            .load(drawableId)
            .into(findViewById<RoundedImageView>(R.id.imvFlag))
        return this
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.btnClose).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btnNo).setOnClickListener { dismiss() }
        // Dismisses before notifying, so the dialog is already closed when the listener's work
        // begins.
        findViewById<TextView>(R.id.btnYes).setOnClickListener {
            dismiss()
            callback.onConfirm()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.ao
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
