/*
 * A session summary dialog, filled in by chained builder calls, that shows the server's title,
 * name and flag, the total connected time, and labelled download and upload amounts. Each bind
 * method returns the dialog for chaining, and only the close button dismisses it from within this
 * class.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.melvetro.vpn.R
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

class StatsDialog(context: Context) : BaseDialog(context) {

    fun bindHeader(title: String, name: String, image: String): StatsDialog {
        findViewById<TextView>(R.id.txtTitle).text = title
        findViewById<TextView>(R.id.txtCountryName).text = name
        // The image string is a drawable name looked up in the app package, not a URL.
        val drawableId = context.resources.getIdentifier(image, "drawable", context.packageName)
        Glide.with(context)
            .load(drawableId)
            .into(findViewById<RoundedImageView>(R.id.imvFlag))
        return this
    }

    fun setTotalTime(time: Long): StatsDialog {
        // The duration text comes from AppUtils.formatDuration, so its display format is decided
        // there.
        findViewById<TextView>(R.id.txtTotalTime).text = AppUtils.formatDuration(time)
        return this
    }

    fun bindTraffic(
        titleDownload: String,
        download: String,
        titleUpload: String,
        upload: String
    ): StatsDialog {
        findViewById<TextView>(R.id.txtTitleDownload).text = titleDownload
        findViewById<TextView>(R.id.txtTitleUpload).text = titleUpload
        findViewById<TextView>(R.id.txtDownloaded).text = download
        findViewById<TextView>(R.id.txtUploaded).text = upload
        return this
    }

    override fun initViews() {
        // The back key is disabled here, so the close button is the only dismissal wired in this
        // class.
        disableBackKey()
        findViewById<ImageView>(R.id.btnClose).setOnClickListener { dismiss() }
    }


    override fun getLayoutId(): Int {
        return R.layout.ar
    }
}
