/*
 * A non-cancelable dialog that asks the user to confirm connecting to a locked server group.
 * Unlike a plain confirm dialog, tapping yes leaves it open: the caller relabels and disables the
 * yes button through setConfirmText while work runs, and it closes the dialog itself later.
 * Because several callers may dismiss it, dismiss ignores calls once it is hidden.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.melvetro.vpn.R
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

class ConnectDialog(
    context: Context,
    private val callback: OnConfirmListener
) : BaseDialog(context) {
    init {
        setCancelable(false)
    }


    fun bind(content: String, countryLong: String, image: String): ConnectDialog {
        findViewById<TextView>(R.id.txtContent).text = content
        findViewById<TextView>(R.id.txtCountryName).text = countryLong
        val drawableId = context.resources.getIdentifier(image, "drawable", context.packageName)
        Glide.with(context)
            .load(drawableId)
            .into(findViewById<RoundedImageView>(R.id.imvFlag))
        return this
    }

    /**
     * A disabled state makes the button unclickable and half transparent, for example alpha 0.5
     * while an unlock is pending; passing true restores full opacity.
     */
    fun setConfirmText(text: String, enabled: Boolean) {
        findViewById<TextView>(R.id.btnYes).apply {
            this.text = text
            this.isClickable = enabled
            this.alpha = if (enabled) 1f else 0.5f
        }
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.btnClose).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btnNo).setOnClickListener { dismiss() }
        // The dialog stays open while the confirm action is in progress
        findViewById<TextView>(R.id.btnYes).setOnClickListener {
            callback.onConfirm()
        }
    }

    override fun dismiss() {
        // Guards repeated dismissals, such as one from a tap on close followed by one from an
        // async callback, so only the first takes effect.
        if (!isShowing) return

        super.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.ap
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
