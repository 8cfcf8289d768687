/*
 * Runs MapsScreen against one aircraft in RecentAircraftCache and a local HTTP lookup server, then
 * reads back what it drew from MapRendererStandIn and the Compose tree. setUp starts the server,
 * points RetrofitClients at it through a system property, caches the aircraft, composes the screen
 * and keeps its view model. tearDown stops the server and empties the shared cache.
 */
package eu.pribetec.dump1090.ui.main.screens

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.flightaware.android.flightfeeder.analyzers.Aircraft
import com.flightaware.android.flightfeeder.analyzers.RecentAircraftCache
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.sun.net.httpserver.HttpServer
import eu.pribetec.dump1090.jsonapi.RetrofitClients
import eu.pribetec.dump1090.stubs.LookupServerStub
import eu.pribetec.dump1090.stubs.MapRendererStandIn
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import eu.pribetec.dump1090.AppHost
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The map and the aircraft detail on MapsScreen, fed from RecentAircraftCache, drawn on the renderer stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class MapsScreenTest {
    private val rule = createComposeRule()
    @get:Rule val chain: RuleChain = AppHost.withComposeHost(rule)
    private lateinit var server: HttpServer
    private lateinit var vm: MapsScreenViewModel
    /**
     * Aircraft(int) formats the address as six upper-case hex digits, so icao already reads 3C6586
     * before setUp sets it again.
     */
    private val dlh = Aircraft(0x3C6586)

    @Before fun setUp() {
        MapRendererStandIn.install()
        // Port 0 picks a free port, which is read back from server.address.
        server = LookupServerStub.start(0, File("stubs/data/lookups.json"))
        // Set before setContent, so the URL is in place before the screen first composes.
        System.setProperty(RetrofitClients.BASE_URL_KEY, "http://127.0.0.1:${server.address.port}/")
        dlh.icao = "3C6586"; dlh.identity = "DLH4AB"; dlh.latitude = 50.0; dlh.longitude = 8.5
        dlh.setHeading(90, 0); dlh.setAltitude(35000, 0); dlh.setVelocity(450, 0); dlh.squawk = 0x1000
        // seen is now, so reading the active list keeps this aircraft instead of pruning it as
        // stalled.
        dlh.category = 0xA3; dlh.isAutoPilotEngaged = true; dlh.seen = System.currentTimeMillis()
        RecentAircraftCache.add(0x3C6586, dlh)
        // The also block captures the view model the screen received, so tests can call it and
        // read its selection directly.
        rule.setContent { MapsScreen(vm = viewModel<MapsScreenViewModel>().also { vm = it }) }
    }

    @After fun tearDown() {
        server.stop(0)
        // The cache is static, so clearing it keeps this aircraft out of the next test.
        RecentAircraftCache.clear()
    }

    private fun waitFor(what: String, cond: () -> Boolean) = AppHost.waitFor(rule, what, cond)

    /**
     * singleOrNull gives null both when no marker has the title and when several do, so a
     * duplicate marker also fails the waits and the !! below.
     */
    private fun marker() = MapRendererStandIn.added.singleOrNull { (it.options as? MarkerOptions)?.title == "DLH4AB" }

    @Test fun markerTurnedByHeadingFollowsMovesWithTrailAndShowCentres() {
        waitFor("marker") { marker() != null }
        assertEquals(LatLng(50.0, 8.5), marker()!!.position)
        assertEquals(90f, marker()!!.rotation)
        assertTrue((marker()!!.options as MarkerOptions).icon != null)

        // Only the cached aircraft changes, so the screen must notice the new latitude itself, and
        // the second distinct position gives it a trail.
        dlh.latitude = 50.1; dlh.seen = System.currentTimeMillis()
        waitFor("move") { marker()?.position == LatLng(50.1, 8.5) }
        waitFor("trail") { MapRendererStandIn.added.any { it.options is PolylineOptions } }

        rule.runOnIdle { vm.requestShowAircraftOnMap("3C6586") }
        waitFor("camera") { MapRendererStandIn.camera.target == LatLng(50.1, 8.5) }
        assertEquals(12f, MapRendererStandIn.camera.zoom)
        rule.onNodeWithText("DLH4AB", substring = true).assertExists()
    }

    @Test fun tapOpensThePhoneSheetWithDataFlagPhotoAndCloseClears() {
        waitFor("marker") { marker() != null }
        rule.runOnIdle { assertTrue(MapRendererStandIn.tapMarker("DLH4AB")) }
        rule.onNodeWithText("\uD83C\uDDE9\uD83C\uDDEA DLH4AB").assertIsDisplayed()
        rule.onNodeWithText("35000 ft").assertIsDisplayed()
        rule.onNodeWithText("AUTOPILOT").assertExists()
        rule.onNodeWithText("3C6586").assertIsDisplayed()
        // Polled with count checks, so these may appear some time after the tap.
        waitFor("registration") { rule.onAllNodesWithTextCount("D-AISX", substring = true) > 0 }
        waitFor("photo") { rule.onAllNodesWithContentDescriptionCount("Aircraft photo") > 0 }
        // Swiping up on the altitude text should expand the sheet, and the exact text ICAO 3C6586
        // is the sign that it did.
        rule.onNodeWithText("35000 ft").performTouchInput { swipeUp() }
        waitFor("expanded") { rule.onAllNodesWithTextCount("ICAO 3C6586", false) > 0 }

        rule.onNodeWithContentDescription("Close").performClick()
        rule.waitForIdle()
        // Closing must clear the selection in the view model, not only hide the sheet.
        assertNull(vm.selectedIcao.value)
        rule.onNodeWithText("AUTOPILOT").assertDoesNotExist()
    }

    @Test @Config(qualifiers = "w1000dp-h700dp-land")
    fun tapOnATabletOpensTheSidePanel() {
        waitFor("marker") { marker() != null }
        rule.runOnIdle { assertTrue(MapRendererStandIn.tapMarker("DLH4AB")) }
        rule.onNodeWithText("ICAO 3C6586").assertExists()
        rule.onNodeWithText("AIRCRAFT").performClick()
        rule.onNodeWithText("AIRCRAFT INFORMATION").assertExists()
    }
}

/**
 * Counts matches instead of asserting, so the result can be polled inside waitFor.
 */
private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String, substring: Boolean) =
    onAllNodes(androidx.compose.ui.test.hasText(text, substring = substring)).fetchSemanticsNodes().size

private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithContentDescriptionCount(text: String) =
    onAllNodes(androidx.compose.ui.test.hasContentDescription(text)).fetchSemanticsNodes().size
