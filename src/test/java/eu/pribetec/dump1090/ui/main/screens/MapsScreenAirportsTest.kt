/*
 * Drives MapsScreen under Robolectric after MapRendererStandIn.install() and polls the options
 * recorded in MapRendererStandIn.added. It opens the map settings, turns airport labels on and
 * sets the slider to 100. It then expects an airport marker and no dimming polygon, the airport
 * flag stored in default shared preferences after closing, and an airport sheet after a marker
 * tap.
 */
package eu.pribetec.dump1090.ui.main.screens

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import eu.pribetec.dump1090.R
import eu.pribetec.dump1090.stubs.MapRendererStandIn
import eu.pribetec.dump1090.viewmodels.BottomSheetMapSettingViewModel.Companion.KEY_SHOW_AIRPORTS
import org.junit.Assert.assertTrue
import eu.pribetec.dump1090.AppHost
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The map menu opens the map settings; they change the map at once; airports show and open their sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class MapsScreenAirportsTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val rule = createComposeRule()
    @get:Rule val chain: RuleChain = AppHost.withComposeHost(rule)

    private fun waitFor(what: String, cond: () -> Boolean) = AppHost.waitFor(rule, what, cond)

    /**
     * True when any recorded entry's options satisfy the predicate. Negated, it checks that no
     * such shape is left.
     */
    private fun onMap(what: (Any) -> Boolean) = MapRendererStandIn.added.any { what(it.options) }

    @Test fun mapSettingsFromTheMenuShowAirportsThatOpenTheirSheet() {
        MapRendererStandIn.install()
        rule.setContent { MapsScreen() }
        // A polygon must exist before the slider moves, so the later wait for its absence shows
        // that the change to 100 removed it.
        waitFor("dimming at brightness 70") { onMap { it is PolygonOptions } }
        // Controls are picked by position among clickable nodes, so adding or reordering clickable
        // elements above the menu changes what these two clicks press.
        rule.onAllNodes(hasClickAction())[0].performClick()
        rule.onAllNodes(hasClickAction())[1].performClick()
        rule.onNodeWithText(ctx.getString(R.string.airport_labels)).performClick()
        // onNode needs exactly one matching node, so a second slider on the sheet would fail this
        // step.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(100f) }
        waitFor("airports") { onMap { it is MarkerOptions && it.title == "Frankfurt Airport" } }
        waitFor("no dimming at 100") { !onMap { it is PolygonOptions } }
        rule.onNodeWithContentDescription(ctx.getString(R.string.closebutton)).performClick()
        rule.waitForIdle()
        // False is the default, so only a stored true passes.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(KEY_SHOW_AIRPORTS, false))

        rule.runOnIdle { assertTrue(MapRendererStandIn.tapMarker("Frankfurt Airport")) }
        rule.onNodeWithText("FRA / EDDF").assertExists()
        rule.onNodeWithText("https://www.frankfurt-airport.com").assertExists()
    }
}
