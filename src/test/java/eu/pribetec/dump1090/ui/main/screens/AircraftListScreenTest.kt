/*
 * Drives AircraftListScreen through Compose, with two aircraft in RecentAircraftCache and the
 * lookup stub serving photos. It checks the count, altitude and speed labels, and the photo for
 * the one aircraft the stub knows. It then switches to metric units through the shared settings
 * view model, applies the low-altitude filter, fires the click callback, clears the filters and
 * clears the list. Each step builds on the one before, so the order matters.
 */
package eu.pribetec.dump1090.ui.main.screens

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.flightaware.android.flightfeeder.analyzers.Aircraft
import com.flightaware.android.flightfeeder.analyzers.RecentAircraftCache
import eu.pribetec.dump1090.jsonapi.RetrofitClients
import eu.pribetec.dump1090.stubs.LookupServerStub
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel
import java.io.File
import org.junit.Assert.assertEquals
import eu.pribetec.dump1090.AppHost
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AircraftListScreenTest {
    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule val chain: RuleChain = AppHost.withComposeHost(rule)

    /**
     * Adds a fresh aircraft with a callsign, an altitude in ft and a speed in kt straight into
     * RecentAircraftCache, the list's source.
     */
    private fun put(address: Int, callsign: String, altitude: Int, knots: Int) {
        val a = Aircraft(address)
        a.identity = callsign
        a.setAltitude(altitude, 0L)
        a.setVelocity(knots, 0L)
        a.seen = System.currentTimeMillis()
        RecentAircraftCache.add(address, a)
    }

    /**
     * Waits up to 5 s for any node with exactly this text.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun listShowsFiltersAndClearsTheRepositoryAircraft() {
        RecentAircraftCache.clear()
        put(0x3C6586, "DLH4AB", 35_000, 450)
        put(0x4CA123, "EIN12", 3_000, 200)
        val lookups = LookupServerStub.start(0, File("stubs/data/lookups.json"))
        System.setProperty(RetrofitClients.BASE_URL_KEY, "http://127.0.0.1:${lookups.address.port}/")
        val shown = mutableListOf<String>()
        rule.setContent {
            AircraftListScreen(onClearMapAndCloseFAB = { RecentAircraftCache.clear() }, onAircraftClick = { shown += it.icao })
        }
        waitFor("2 aircraft")
        rule.onNodeWithText("35,000 ft").assertExists()
        rule.onNodeWithText("450 kt").assertExists()
        // The photo stand-in knows 3C6586 only.
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("3C6586").fetchSemanticsNodes().isNotEmpty() }
        // 4CA123 has no photo, so no image node carries its hex.
        rule.onNodeWithContentDescription("4CA123").assertDoesNotExist()
        lookups.stop(0)

        // Switches to metric: 35,000 ft × 0.3048 = 10,668 m, and 450 kt × 1.852 = 833.4, shown as
        // 833 km/h.
        ViewModelProvider(rule.activity)[BottomSheetGeneralSettingViewModel::class.java].unitInMetric.value = true
        waitFor("10,668 m")
        rule.onNodeWithText("833 km/h").assertExists()

        rule.onNodeWithText("Distance ↑").performClick()
        // The low band keeps only EIN12, at 3,000 ft.
        rule.onNodeWithText("Low <5k").performClick()
        rule.onNodeWithText("Done").performClick()
        waitFor("1 aircraft")
        rule.onNodeWithText("DLH4AB").assertDoesNotExist()
        // SHOW passes the shown aircraft to onAircraftClick.
        rule.onNodeWithText("SHOW").performClick()
        assertEquals(listOf("4CA123"), shown)
        // Clearing the filters brings both aircraft back.
        rule.onNodeWithText("Clear all").performClick()
        waitFor("2 aircraft")

        // CLEAR LIST calls onClearMapAndCloseFAB, which empties the cache here, so the empty state
        // and a zero count appear.
        rule.onNodeWithText("CLEAR LIST").performClick()
        waitFor("No aircraft")
        rule.onNodeWithText("0 aircraft").assertExists()
    }
}
