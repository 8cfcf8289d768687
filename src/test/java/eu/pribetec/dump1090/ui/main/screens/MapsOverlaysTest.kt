/*
 * Renders MapsOverlays with its statistics and menu view models, and checks the texts and
 * clickable nodes that result. Statistic updates keep counts and ranges together with their maxima
 * until the clear click, and the unit switch only changes how ranges are shown. The menu test
 * counts clickable nodes to follow the menu opening and the home button appearing.
 */
package eu.pribetec.dump1090.ui.main.screens

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import eu.pribetec.dump1090.viewmodels.MapsMenuViewModel
import eu.pribetec.dump1090.viewmodels.MapsStatisticViewModel
import org.junit.Assert.assertEquals
import eu.pribetec.dump1090.AppHost
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Statistics strip (counts, maxima, clear) and the round map menu. */
@RunWith(RobolectricTestRunner::class)
class MapsOverlaysTest {
    private val rule = createComposeRule()
    @get:Rule val chain: RuleChain = AppHost.withComposeHost(rule)

    @Test fun statisticsKeepMaximaUntilCleared() {
        // The statistics show only while this flag is set.
        val stat = MapsStatisticViewModel().apply { is_stat_visiible.value = true }
        rule.setContent { MapsOverlays(stat, MapsMenuViewModel(), {}, {}, {}) }
        // Aircraft without a range still count; ranges in km, or nm (1852 m).
        stat.updateStatistic(listOf(12_000f, null, 30_500f), unitKm = true)
        stat.updateStatistic(listOf(5_000f), unitKm = true)
        // Each label shows the current value with the maximum since the last clear in brackets.
        // Three aircraft were seen at once, and one is seen now.
        rule.onNodeWithText("1(3)").assertExists()
        // Ranges are shown as whole numbers: 5,000 m gives 5 km, and the kept maximum of 30,500 m
        // gives 30.
        rule.onNodeWithText("5(30)").assertExists()
        stat.setRangeValues(unitKm = false)
        // In nm, 5,000 / 1852 = 2.7 and 30,500 / 1852 = 16.47, shown as 2 and 16.
        rule.onNodeWithText("2(16)").assertExists()
        // The first clickable node clears the statistics, which sets both labels to 0(0).
        rule.onAllNodes(hasClickAction())[0].performClick()
        assertEquals(2, rule.onAllNodesWithText("0(0)").fetchSemanticsNodes().size)
        stat.updateStatistic(listOf(4_000f), unitKm = true)
        // After the clear, a new maximum starts from this update.
        rule.onNodeWithText("1(1)").assertExists()
        rule.onNodeWithText("4(4)").assertExists()
    }

    @Test fun menuOpensSheetsAndHomeWhenLocationIsReady() {
        val menu = MapsMenuViewModel()
        val calls = mutableListOf<String>()
        rule.setContent { MapsOverlays(MapsStatisticViewModel(), menu, { calls += "map" }, { calls += "general" }, { calls += "home" }) }
        val buttons = rule.onAllNodes(hasClickAction())
        // While closed, only the round menu button is clickable. Opening it adds two sheet
        // buttons, and home appears only once the location is ready.
        buttons.assertCountEquals(1)
        buttons[0].performClick()
        buttons.assertCountEquals(3)
        menu.is_location_ready.value = true
        buttons.assertCountEquals(4)
        // The buttons after the menu call the map-sheet, general-sheet and home callbacks, in that
        // order.
        for (i in 1..3) buttons[i].performClick()
        assertEquals(listOf("map", "general", "home"), calls)
    }
}
