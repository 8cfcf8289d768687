package eu.pribetec.dump1090

import android.graphics.Bitmap
import android.graphics.Canvas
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
                line == "back" -> rule.runOnUiThread { rule.activity.onBackPressed() }
                line.startsWith("wait ") -> repeat((line.removePrefix("wait ").toDoubleOrNull() ?: 1.0).times(10).toInt()) {
                    Thread.sleep(100); AppHost.pump(rule.activity); rule.mainClock.advanceTimeBy(100)
                }
                line.isNotEmpty() -> {
                    val nodes = rule.onAllNodes(hasText(line) or hasContentDescription(line), useUnmergedTree = true)
                    if (nodes.fetchSemanticsNodes().isEmpty()) println("no visible '$line'") else nodes[0].performClick()
                }
            }
            AppHost.pump(rule.activity)
            rule.waitForIdle()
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

    private fun show(n: Int) {
        val texts = rule.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes().flatMap { node ->
            (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
                (node.config.getOrNull(SemanticsProperties.ContentDescription)?.map { "[$it]" } ?: emptyList())
        }
        println("---- screen $n ----")
        texts.filter { it.isNotBlank() }.forEach { println(it) }
        unlabelled().forEachIndexed { i, _ -> println("(button ${i + 1})") }
        val view = rule.activity.window.decorView
        if (view.width > 0 && view.height > 0) {
            val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            rule.runOnUiThread { view.draw(Canvas(bmp)) }
            File("target/screen-$n.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
