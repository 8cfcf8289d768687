package eu.pribetec.dump1090

import android.app.Application
import com.flightaware.android.flightfeeder.analyzers.AnalyzerBridge
import eu.pribetec.dump1090.bridge.AnalyzerBridgeImpl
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
        // The analyzer reaches the app only through these callbacks.
        val bridge = AnalyzerBridgeImpl()
        AnalyzerBridge.setLocationProvider(bridge)
        AnalyzerBridge.setLogger(bridge)
        AnalyzerBridge.setStatusNotifier(bridge)
        AnalyzerBridge.setExportDispatcher(bridge)
    }

    companion object {
        /** The running application, for code that needs a Context but is created without one. */
        lateinit var instance: Dump1090Application
    }
}
