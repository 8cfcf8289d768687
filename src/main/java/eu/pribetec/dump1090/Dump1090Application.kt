package eu.pribetec.dump1090

import android.app.Application
import eu.pribetec.dump1090.billing.Dump1090Repository

class Dump1090Application : Application() {
    /** Objects shared by the whole app. */
    class AppContainer {
        val dump1090Repository = Dump1090Repository()
    }

    lateinit var appContainer: AppContainer

    override fun onCreate() {
        super.onCreate()
        appContainer = AppContainer()
        instance = this
    }

    companion object {
        /** The running application, for code that needs a Context but is created without one. */
        lateinit var instance: Dump1090Application
    }
}
