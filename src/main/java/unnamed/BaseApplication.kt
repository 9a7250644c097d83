package unnamed

import android.app.Application

/**
 * Keeps the application for code that is given no context.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: BaseApplication
            private set
    }
}
