package eu.pribetec.dump1090

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import eu.pribetec.dump1090.jsonapi.RetrofitClients
import eu.pribetec.dump1090.stubs.LookupServerStub
import eu.pribetec.dump1090.stubs.MapRendererStandIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowUiAutomation
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.LockSupport
import kotlin.concurrent.thread

/**
 * The README's start command (not a test; surefire leaves it out unless asked for by name): launches MainActivity
 * from the manifest under Robolectric and lets a person use it from a terminal (or from the file given as
 * -Dinput=...), one action a line; the README lists the kinds of line. The app runs on in real time between lines:
 * the main looper's clock follows the wall clock and the main thread keeps running. After each line it prints what
 * the user sees and writes a screenshot to target/screen-N.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @get:Rule(order = 0) val downloads = AppHost.withDownloads()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private var clock = System.nanoTime()
    private var toasts = 0
    private var notification = ""
    private val answered = HashSet<ShadowActivity.PermissionsRequest>()
    private val denials = HashMap<String, Int>()

    @Test fun run() {
        AppHost.installDriver()
        MapRendererStandIn.install()
        val lookups = LookupServerStub.start(0, File("stubs/data/lookups.json"))
        System.setProperty(RetrofitClients.BASE_URL_KEY, "http://127.0.0.1:${lookups.address.port}/")
        val fromFile = System.getProperty("input") != null
        val lines = LinkedBlockingQueue<String>()
        thread(isDaemon = true) {
            File(System.getProperty("input", "/dev/tty")).bufferedReader().use { r -> while (true) lines.put(r.readLine()?.trim() ?: break) }
            lines.put("quit")
        }
        clock = System.nanoTime()
        var n = 0
        pass(1.0)
        show(n++)
        while (true) {
            print("> "); System.out.flush()
            var line = lines.poll()
            while (line == null) { tick(); line = lines.poll(100, TimeUnit.MICROSECONDS) }
            if (fromFile) println(line)
            if (line == "quit") break
            act(line)
            pass(1.0) // as a user looks at the screen: transitions end and the app's quick background work lands
            if (rule.activity.isFinishing) { println("(the app closed)"); break }
            show(n++)
        }
        AppHost.stopDriver()
        lookups.stop(0)
    }

    /** Lets the time since the last tick pass for the app: the main looper (and Compose's clock) catch up with the wall clock. */
    private fun tick() {
        val ms = (System.nanoTime() - clock) / 1_000_000
        AppHost.pump(rule.activity)
        if (ms <= 0) return
        clock += ms * 1_000_000
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        rule.mainClock.advanceTimeBy(ms, ignoreFrameDuration = true)
    }

    /** Lets this many seconds pass with the app running. */
    private fun pass(seconds: Double) {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        while (System.nanoTime() < end) { tick(); LockSupport.parkNanos(100_000) }
    }

    private fun act(line: String) {
        val arg = line.substringAfter(' ')
        when {
            line == "back" -> for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                val now = SystemClock.uptimeMillis()
                ShadowUiAutomation.injectInputEvent(KeyEvent(now, now, action, KeyEvent.KEYCODE_BACK, 0))
            }
            line.startsWith("wait ") -> pass(arg.toDoubleOrNull() ?: 1.0)
            line.startsWith("marker ") -> if (!MapRendererStandIn.tapMarker(arg)) println("no marker '$arg'")
            line.startsWith("button ") -> nodes().filter { unlabelled(it) }.getOrNull((arg.toIntOrNull() ?: 0) - 1)?.let { click(it) } ?: println("no $line")
            line.startsWith("type ") -> nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
                .maxByOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true }
                ?.let { it.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(arg)) } ?: println("no text field")
            line.startsWith("slide ") -> {
                val (i, value) = arg.split(' ').let { it[0].toIntOrNull() to it.getOrNull(1)?.toFloatOrNull() }
                val slider = nodes().filter { it.config.getOrNull(SemanticsActions.SetProgress) != null }.getOrNull((i ?: 0) - 1)
                if (slider == null || value == null) println("no slider") else slider.config[SemanticsActions.SetProgress].action?.invoke(value)
            }
            line == "allow" || line == "deny" -> answerPermission(line == "allow")
            line.isNotEmpty() -> if (!tap(line)) println("no visible '$line'")
        }
    }

    /** The windows a user sees, topmost first (as the window manager stacks them), down to the top activity's own. */
    private fun windows(): List<Pair<View, WindowManager.LayoutParams>> {
        val global = WindowManagerGlobal.getInstance()
        val views = ReflectionHelpers.getField<List<View>>(global, "mViews")
        val params = ReflectionHelpers.getField<List<WindowManager.LayoutParams>>(global, "mParams")
        val all = views.indices.filter { views[it].isShown && views[it].width > 0 }
            .sortedWith(compareByDescending<Int> { params[it].type }.thenByDescending { it }).map { views[it] to params[it] }
        return all.take(all.indexOfFirst { it.second.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION } + 1)
    }

    /** The windows a tap can reach: down to the first that takes all touches (a dialog, a sheet, an activity). */
    private fun reachable(): List<View> {
        val all = windows()
        val modal = all.indexOfFirst { (it.second.flags and (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0 }
        return (if (modal < 0) all else all.take(modal + 1)).map { it.first }
    }

    private fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

    private fun View.semantics(): SemanticsNode? = tree().firstNotNullOfOrNull { it as? ViewRootForTest }?.semanticsOwner?.unmergedRootSemanticsNode

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The window's Compose elements in drawing order, less those whose centre lies under a later one that shows something (a text, an icon, a button, a list). */
    private fun View.shown(): List<SemanticsNode> {
        val all = semantics()?.all() ?: return emptyList()
        fun solid(n: SemanticsNode) = labels(n).isNotEmpty() || clickable(n) || n.config.getOrNull(SemanticsActions.ScrollBy) != null
        val covered = HashSet<Int>()
        all.forEachIndexed { i, n ->
            val centre = n.boundsInWindow.center
            if (n.parent?.id in covered || all.subList(i + 1, all.size).any { m ->
                    solid(m) && m.boundsInWindow.contains(centre) && generateSequence(m.parent) { it.parent }.none { it.id == n.id }
                }) covered += n.id
        }
        return all.filter { it.id !in covered }
    }

    /** The Compose elements in the windows a tap can reach, topmost window first. */
    private fun nodes() = reachable().flatMap { it.shown() }

    private fun labels(node: SemanticsNode) = (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
        (node.config.getOrNull(SemanticsProperties.ContentDescription)?.map { "[$it]" } ?: emptyList()) +
        (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf("[${it.text}]") } ?: emptyList())

    private fun clickable(node: SemanticsNode) = node.config.getOrNull(SemanticsActions.OnClick) != null

    /** Taps as a finger would: a disabled element takes the tap and does nothing. */
    private fun click(node: SemanticsNode) {
        if (node.config.getOrNull(SemanticsProperties.Disabled) == null) node.config[SemanticsActions.OnClick].action?.invoke()
    }

    /** A clickable element that shows only an icon with no description: listed as `(button N)`, tapped by `button N`. */
    private fun unlabelled(node: SemanticsNode) = clickable(node) && node.all().all { labels(it).isEmpty() }

    /** Taps the clickable element that holds this text, in the topmost window that has it and that a tap can reach. */
    private fun tap(text: String): Boolean {
        for (window in reachable()) {
            val node = window.shown().firstOrNull { n -> labels(n).any { it == text || it == "[$text]" } }
            generateSequence(node) { it.parent }.firstOrNull { clickable(it) }?.let { click(it); return true }
            val view = window.tree().firstOrNull { it.isShown && ((it as? TextView)?.text?.toString() == text || it.contentDescription?.toString() == text) }
            generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.let { if (it.isEnabled) it.performClick(); return true }
        }
        return false
    }

    /** The runtime permission request that waits for an answer, and the activity that made it. */
    private fun pendingPermission() = listOfNotNull(AppHost.screens.lastOrNull()?.first?.get(), rule.activity)
        .firstNotNullOfOrNull { a -> shadowOf(a).lastRequestedPermission?.takeIf { it !in answered }?.let { a to it } }

    /** Answers the app's pending runtime permission request as the system dialog would. */
    private fun answerPermission(allow: Boolean) {
        val (activity, request) = pendingPermission() ?: return println("no permission request")
        answered += request
        if (allow) shadowOf(app).grantPermissions(*request.requestedPermissions)
        // as the system does: after one denial the app may explain, after a second the permission stays denied
        else for (p in request.requestedPermissions) shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(p, denials.merge(p, 1, Int::plus) == 1)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
    }

    /** On or off, for a switch or checkbox: its toggle state, or the thumb of a Switch drawn inside a clickable row. */
    private fun toggle(node: SemanticsNode): String? {
        node.config.getOrNull(SemanticsProperties.ToggleableState)?.let { return if (it == ToggleableState.On) "on" else "off" }
        if (!clickable(node)) return null
        fun thumb(info: SemanticsInfo): Boolean? = info.getModifierInfo().firstNotNullOfOrNull { m ->
            m.modifier.takeIf { it.javaClass.simpleName == "ThumbElement" }?.let { ReflectionHelpers.getField<Boolean>(it, "checked") }
        } ?: info.childrenInfo.filter { it.semanticsConfiguration?.getOrNull(SemanticsActions.OnClick) == null }.firstNotNullOfOrNull { thumb(it) }
        return (node.layoutInfo as? SemanticsInfo)?.let { thumb(it) }?.let { if (it) "on" else "off" }
    }

    private fun LatLng.text() = "%.4f, %.4f".format(latitude, longitude)

    private fun show(n: Int) {
        println("---- screen $n ----")
        val shown = shadowOf(app).shownToasts
        shown.drop(toasts).forEach { println("toast: ${ReflectionHelpers.getField<String>(shadowOf(it), "text")}") }
        toasts = shown.size
        AppHost.left.filter { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }.forEach { println("intent: ${it.action} ${it.dataString ?: ""}".trim()) }
        AppHost.left.clear()
        val notes = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .joinToString("; ") { "${it.extras.getCharSequence(Notification.EXTRA_TITLE)} - ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}" }
        if (notes != notification) { notification = notes; println("notification: ${notes.ifEmpty { "(none)" }}") }
        var button = 0
        for (window in reachable().reversed()) {
            val root = window.semantics()
            if (root != null) {
                val nodes = window.shown()
                val states = HashMap<Int, String>()
                for (node in nodes) toggle(node)?.let { s -> node.all().firstOrNull { labels(it).isNotEmpty() }?.let { states.putIfAbsent(it.id, s) } }
                for (node in nodes) {
                    labels(node).filter { it.isNotBlank() }.forEachIndexed { i, l -> println(if (i == 0 && node.id in states) "$l [${states[node.id]}]" else l) }
                    if (unlabelled(node)) println("(button ${++button})")
                }
            }
            window.tree().filter { it.isShown && it is TextView && it.text.isNotBlank() }.forEach { println((it as TextView).text) }
            // The map stays composed under the list; it shows on the "Mappa" tab.
            val onMap = root?.all()?.any { it.config.getOrNull(SemanticsProperties.Selected) == true && it.all().any { n -> "Mappa" in labels(n) } } == true
            if (onMap && window.tree().any { it is MapView && it.isShown }) {
                println("map camera: ${MapRendererStandIn.camera.target.text()}, zoom ${MapRendererStandIn.camera.zoom}")
                for (a in MapRendererStandIn.added) when (val o = a.options) {
                    is MarkerOptions -> println("map marker ${o.title}: ${a.position.text()}, rotation ${a.rotation}")
                    is CircleOptions -> println("map circle: centre ${a.position.text()}, radius ${a.radius.toInt()} m")
                    is PolylineOptions -> println("map trail: ${a.points.size} points")
                    is PolygonOptions -> println("map cover: ${a.points.size} points")
                }
            }
        }
        pendingPermission()?.let { (_, r) -> println("permission request: ${r.requestedPermissions.joinToString { it.substringAfterLast('.') }} (allow / deny)") }
        val base = windows().lastOrNull()?.first ?: return
        val shot = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        for ((view, params) in windows().reversed()) {
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawARGB((params.dimAmount * 255).toInt(), 0, 0, 0)
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); view.draw(canvas); canvas.restore()
        }
        File("target/screen-$n.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
