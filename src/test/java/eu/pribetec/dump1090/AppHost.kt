package eu.pribetec.dump1090

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import eu.pribetec.dump1090.service.MyService
import eu.pribetec.dump1090.stubs.RtlTcpDriverStub
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.io.File
import java.time.Duration

/**
 * Plays what Android and the RTL-SDR driver app do around the app under Robolectric: the driver package is
 * installed, the driver's DeviceOpenActivity request starts the rtl_tcp stand-in on the requested port and
 * answers RESULT_OK, the app's own screens open over MainActivity and hand their result back, and service
 * start intents reach MyService.
 */
object AppHost {
    const val DRIVER = "marto.rtl_tcp_andro"
    var driver: RtlTcpDriverStub? = null
    var frames: List<String> = RtlTcpDriverStub.readFrames(File("stubs/data/frames.txt"))
    private var service: ServiceController<MyService>? = null
    /** The app's own screens started over MainActivity, with the request code their result goes back under. */
    val screens = ArrayList<Pair<ActivityController<out Activity>, Int>>()
    /** Intents that left the app for another one (store, system settings, a viewer), in order. */
    val left = ArrayList<Intent>()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Compose test rules host their content in a plain ComponentActivity, which the app's manifest doesn't declare: register it first. */
    fun withComposeHost(rule: TestRule): RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(rule)

    /** Lets the main looper, Compose and background work run until cond holds; fails after 15 s. */
    fun waitFor(rule: ComposeTestRule, what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            rule.waitForIdle()
            Thread.sleep(20)
        }
    }

    fun installDriver() {
        val info = PackageInfo().apply {
            packageName = DRIVER
            activities = arrayOf(ActivityInfo().apply { packageName = DRIVER; name = "com.sdrtouch.rtlsdr.DeviceOpenActivity" })
        }
        shadowOf(app.packageManager).installPackage(info)
    }

    /** Hands every pending driver request and service intent on; true when something was handled. */
    fun pump(activity: Activity): Boolean {
        var handled = false
        val shadow = shadowOf(activity)
        while (true) {
            // Plain starts and starts for a result come out of one list.
            val started = shadow.nextStartedActivityForResult ?: break
            handled = true
            if (started.intent.component?.packageName == app.packageName) {
                val screen = Class.forName(started.intent.component!!.className).asSubclass(Activity::class.java)
                screens += Robolectric.buildActivity(screen, started.intent).setup() to started.requestCode
                continue
            }
            if (started.intent.component?.packageName != DRIVER) { left += started.intent; continue }
            if (started.intent.dataString == "iqsrc://-x") stopDriver()
            else {
                startDriver(started.intent)
                shadow.receiveResult(started.intent, Activity.RESULT_OK, Intent())
            }
        }
        val top = screens.lastOrNull()
        if (top != null && top.first.get().isFinishing) {
            screens.remove(top)
            val closed = shadowOf(top.first.get())
            top.first.pause().stop().destroy()
            if (top.second >= 0) shadow.receiveResult(top.first.intent, closed.resultCode, closed.resultIntent)
            handled = true
        }
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            handled = true
            if (intent.component?.className != MyService::class.java.name) continue
            val controller = service ?: Robolectric.buildService(MyService::class.java, intent).create().also { service = it }
            controller.withIntent(intent).startCommand(0, 1)
            if (intent.getIntExtra("SERVICEACTION", 0) == 2) { controller.destroy(); service = null }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return handled
    }

    private fun startDriver(intent: Intent) {
        val args = intent.dataString!!.removePrefix("iqsrc://").split(" ")
        val port = args[args.indexOf("-p") + 1].toInt()
        stopDriver()
        driver = RtlTcpDriverStub(port, frames).also { it.start() }
    }

    fun stopDriver() {
        driver?.stop()
        driver = null
    }
}
