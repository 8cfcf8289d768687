package eu.pribetec.dump1090

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import eu.pribetec.dump1090.jsonapi.RetrofitClients
import eu.pribetec.dump1090.stubs.LookupServerStub
import eu.pribetec.dump1090.stubs.MapRendererStandIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not a test; surefire leaves it out unless asked for by name): launches MainActivity
 * from the manifest under Robolectric and lets a person use it from a terminal. Each line typed (or read from the
 * file given as -Dinput=...) names
 * a visible text or icon description to tap, or is `button N` (the Nth icon button that has no description),
 * `marker TITLE`, `back`, `wait N` (seconds) or `quit`; after each, the visible texts are printed and a screenshot is written to target/screen-N.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun run() {
        AppHost.installDriver()
        MapRendererStandIn.install()
        val lookups = LookupServerStub.start(0, File("stubs/data/lookups.json"))
        System.setProperty(RetrofitClients.BASE_URL_KEY, "http://127.0.0.1:${lookups.address.port}/")
        var n = 0
        show(n++)
        val input = File(System.getProperty("input", "/dev/tty")).bufferedReader()
        while (true) {
            print("> "); System.out.flush()
            val line = input.readLine()?.trim() ?: break
            when {
                line == "quit" -> break
                line.startsWith("marker ") -> if (!MapRendererStandIn.tapMarker(line.removePrefix("marker "))) println("no marker '${line.removePrefix("marker ")}'")
                line.startsWith("button ") -> unlabelled().getOrNull((line.removePrefix("button ").toIntOrNull() ?: 0) - 1)?.performClick() ?: println("no $line")
                line == "back" -> rule.runOnUiThread { (top() ?: rule.activity).onBackPressed() }
                line.startsWith("wait ") -> repeat((line.removePrefix("wait ").toDoubleOrNull() ?: 1.0).times(10).toInt()) {
                    Thread.sleep(100); AppHost.pump(rule.activity); rule.mainClock.advanceTimeBy(100)
                }
                line.isNotEmpty() && top() != null -> if (!tapOnScreen(line)) println("no visible '$line'")
                line.isNotEmpty() -> {
                    val nodes = rule.onAllNodes(hasText(line) or hasContentDescription(line), useUnmergedTree = true)
                    if (nodes.fetchSemanticsNodes().isEmpty()) println("no visible '$line'") else nodes[0].performClick()
                }
            }
            AppHost.pump(rule.activity)
            rule.waitForIdle()
            if (AppHost.pump(rule.activity)) rule.waitForIdle()
            if (rule.activity.isFinishing) { println("(the app closed)"); break }
            show(n++)
        }
        AppHost.stopDriver()
        lookups.stop(0)
    }

    /** Buttons that show only an icon with no description, in screen order: `button N` taps the Nth. */
    private fun unlabelled(): List<SemanticsNodeInteraction> {
        val all = rule.onAllNodes(hasClickAction())
        return all.fetchSemanticsNodes().indices.map { all[it] }.filter { node ->
            val c = node.fetchSemanticsNode().config
            c.getOrNull(SemanticsProperties.Text).isNullOrEmpty() && c.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty()
        }
    }

    /** The app's screen opened over MainActivity (settings, legal), if any. */
    private fun top(): Activity? = AppHost.screens.lastOrNull()?.first?.get()

    private fun semanticsRoot(activity: Activity): SemanticsOwner {
        fun find(v: View): ViewRootForTest? = v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)!!.semanticsOwner
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun labels(node: SemanticsNode) = (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
        (node.config.getOrNull(SemanticsProperties.ContentDescription)?.map { "[$it]" } ?: emptyList())

    /** Taps the first clickable element on the opened screen whose texts include this one. */
    private fun tapOnScreen(text: String): Boolean {
        val node = semanticsRoot(top()!!).rootSemanticsNode.all().firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && labels(n).any { it == text || it == "[$text]" }
        } ?: return false
        rule.runOnUiThread { node.config[SemanticsActions.OnClick].action?.invoke() }
        return true
    }

    private fun show(n: Int) {
        val screen = top()
        val texts = if (screen != null) semanticsRoot(screen).unmergedRootSemanticsNode.all().flatMap { labels(it) }
        else rule.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes().flatMap { labels(it) }
        println("---- screen $n ----")
        texts.filter { it.isNotBlank() }.forEach { println(it) }
        if (screen == null) unlabelled().forEachIndexed { i, _ -> println("(button ${i + 1})") }
        val view = (screen ?: rule.activity).window.decorView
        if (view.width > 0 && view.height > 0) {
            val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            rule.runOnUiThread { view.draw(Canvas(bmp)) }
            File("target/screen-$n.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
