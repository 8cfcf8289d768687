package eu.pribetec.dump1090

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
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
import org.robolectric.shadows.ShadowEnvironment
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

    /** Shared storage for the start command: what the app writes to Download/Dump1090 stays there after the run. */
    val storage = File("target/storage").absoluteFile

    /** Before the app starts: shared storage lies in [storage], and [Downloads] answers the media authority. */
    fun withDownloads() = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                storage.mkdirs()
                ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
                ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath())
                Robolectric.buildContentProvider(Downloads::class.java).create("media")
                base.evaluate()
            }
        }
    }

    /**
     * Android's Downloads provider as far as ExportFileWorker uses it: rows in a SQLite table kept in external storage,
     * each the file at its relative path there; a query reads size and date from the files, and a row's file opens for
     * writing.
     */
    open class Downloads : ContentProvider() {
        private val db = SQLiteDatabase.openOrCreateDatabase(File(Environment.getExternalStorageDirectory(), ".downloads.db"), null).apply {
            execSQL("CREATE TABLE IF NOT EXISTS downloads (_id INTEGER PRIMARY KEY, _display_name TEXT, mime_type TEXT, relative_path TEXT, _size INTEGER, date_modified INTEGER)")
        }

        /** A row's file: its relative path and name under external storage. */
        private fun at(path: String) = File(Environment.getExternalStorageDirectory(), path)

        private fun file(id: String) = db.rawQuery("SELECT relative_path || _display_name FROM downloads WHERE _id = ?", arrayOf(id))
            .use { it.moveToFirst(); at(it.getString(0)) }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // as on a device, a new row never takes an existing file: "name.csv", then "name (1).csv", ...
            val name = values!!.getAsString("_display_name")
            var n = 0
            while (at(values.getAsString("relative_path") + values.getAsString("_display_name")).exists())
                values.put("_display_name", name.substringBeforeLast('.') + " (${++n})." + name.substringAfterLast('.'))
            val id = db.insert("downloads", null, values)
            file("$id").run { parentFile!!.mkdirs(); createNewFile() }
            return ContentUris.withAppendedId(uri, id)
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            db.rawQuery("SELECT _id FROM downloads", null).use {
                while (it.moveToNext()) {
                    val file = file(it.getString(0))
                    db.execSQL("UPDATE downloads SET _size = ?, date_modified = ? WHERE _id = ?", arrayOf(file.length(), file.lastModified() / 1000, it.getLong(0)))
                }
            }
            return db.query("downloads", projection, selection, args, null, null, order)
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))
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
