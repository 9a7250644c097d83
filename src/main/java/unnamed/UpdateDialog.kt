/*
 * Update prompt showing an icon, version text and a button that opens the app's store page. The
 * close button and the back key dismiss it. BaseDialog's init runs initViews first, so the icon
 * and version are filled in afterwards on views that are already inflated.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.widget.ImageView
import android.widget.TextView
import com.melvetro.vpn.R
import com.bumptech.glide.Glide

internal class UpdateDialog(context: Context) : BaseDialog(context) {
    init {
        // The icon is loaded through Glide into the view inflated by BaseDialog.
        Glide.with(context).load(R.drawable.eu).into(findViewById<ImageView>(ResourceIds.Id.imvIcon))
        showAppVersion()
    }

    override fun initViews() {
        disableBackKey()

        val btnCheckUpdate = findViewById<TextView>(ResourceIds.Id.btnCheckUpdate)
        btnCheckUpdate.setOnClickListener {
            // The listing URL is built from this app's own package name.
            val playStoreUrl = "https://play.google.com/store/apps/details?id=" + context.packageName
            AppUtils.openUrl(context, playStoreUrl)
            // Dismisses right after asking to open the page.
            dismiss()
        }

        val btnClose = findViewById<ImageView>(ResourceIds.Id.btnClose)
        btnClose.setOnClickListener { dismiss() }
    }

    private fun showAppVersion() {
        try {
            // A NameNotFoundException is only printed, leaving the version view with whatever text
            // the layout gives it.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // The resource string is followed by a space and then versionName.
            val appVersion = context.resources.getString(R.string.ar) + " " + packageInfo.versionName

            val txtAppVersion = findViewById<TextView>(ResourceIds.Id.txtAppVersion)
            txtAppVersion.text = appVersion
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.an
    }
}
