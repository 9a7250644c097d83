/*
 * Runs app-wide setup once per process, after the base class's own setup. It opens the Hawk store
 * and starts a server load whose result is dropped. It also installs a ViewPump with a Calligraphy
 * interceptor, so inflated text views get Roboto Regular unless a fontPath attribute names another
 * font.
 */
package com.melvetro.vpn

import com.orhanobut.hawk.Hawk
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.Interceptor
import io.github.inflationx.viewpump.ViewPump
import unnamed.AppServers
import unnamed.BaseApplication

class MainApp : BaseApplication() {

    override fun onCreate() {
        super.onCreate()

        // Initialize Hawk (secure storage)
        Hawk.init(this).build()

        // Prefetch the server groups; the result is not used here
        AppServers.getInstance().loadServers(this, {})

        // Initialize Calligraphy font globally
        val calligraphyInterceptor: Interceptor = CalligraphyInterceptor(
            CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        )

        val viewPump = ViewPump.builder()
            .addInterceptor(calligraphyInterceptor)
            .build()

        ViewPump.init(viewPump)
    }
}
