/*
 * Tests MapsScreenViewModel without UI: markers, selection, trail and centring are driven through
 * its calls and read after the main looper is idled. The init block keeps collectors on markers
 * and cameraRequest running, so every camera update lands in camera. The last test checks the keys
 * FlugzeugMarkerHelper builds.
 */
package eu.pribetec.dump1090.ui.main.screens

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.MapsInitializer
import eu.pribetec.dump1090.models.AircraftOnlineInfo
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.stubs.MapRendererStandIn
import eu.pribetec.dump1090.tools.FlugzeugMarkerHelper
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The position is 48/11 unless lat or lon is given, and null leaves the aircraft without position.
 */
fun plane(icao: String, lat: Double? = 48.0, lon: Double? = 11.0, category: Int? = null, info: AircraftOnlineInfo? = null) =
    EnrichedAircraft(icao, 30000, category, 90, null, lat, lon, null, 400, null, null, 1, 0L, false, info)

/** MapsScreenViewModel's marker, selection, trail and centring rules; FlugzeugMarkerHelper's icon order. */
@RunWith(RobolectricTestRunner::class)
class MapsScreenViewModelTest {
    private val vm = MapsScreenViewModel(ApplicationProvider.getApplicationContext<Application>())
    private val camera = mutableListOf<CameraUpdate>()

    init {
        // An empty collector keeps markers subscribed while the tests read its value.
        vm.viewModelScope.launch { vm.markers.collect {} }
        vm.viewModelScope.launch { vm.cameraRequest.collect { camera += it } }
    }

    // Idling the main looper runs pending viewModelScope work first, and every marker assertion
    // reads through here.
    private fun markers(): List<PlaneMarkerState> { shadowOf(Looper.getMainLooper()).idle(); return vm.markers.value }

    @Test fun oneMarkerPerAircraftWithPositionAndSelection() {
        vm.updateAircraft(listOf(plane("A1"), plane("A2"), plane("A3", lat = null)))
        // A3 has no latitude, so only A1 and A2 get markers, in input order.
        assertEquals(listOf("A1", "A2"), markers().map { it.icao })
        assertEquals(90f, markers()[0].heading)

        vm.selectAircraft("A2")
        // Each select bumps selectionVersion, even for the same aircraft, giving 2.
        vm.selectAircraft("A2")
        assertEquals(2L, vm.selectionVersion.value)
        assertEquals(listOf(false, true), markers().map { it.isSelected })
        assertTrue(vm.showFlugzeugSheet.value)

        // Another sheet hides the aircraft sheet but keeps the selection, and clearing it later
        // leaves selectionVersion at 2.
        vm.openSheet(ModalSheet.MapSetting)
        assertFalse(vm.showFlugzeugSheet.value)
        assertEquals("A2", vm.selectedIcao.value)
        vm.clearSelection()
        assertNull(vm.selectedIcao.value)
        assertEquals(2L, vm.selectionVersion.value)
        assertEquals(listOf(false, false), markers().map { it.isSelected })
    }

    @Test fun trailKeepsTheLast30DistinctPositionsAndHidesWhenOff() {
        // Each latitude is sent twice and kept once, so 35 distinct points are trimmed to the last
        // 30, ending at 48.0 + 34 × 0.01 = 48.34.
        for (i in 0 until 35) {
            vm.updateAircraft(listOf(plane("A1", lat = 48.0 + i * 0.01)))
            vm.updateAircraft(listOf(plane("A1", lat = 48.0 + i * 0.01)))
        }
        val trail = markers().single().trailPoints
        assertEquals(30, trail.size)
        assertEquals(48.34, trail.last().latitude, 1e-9)
        vm.setShowTrail(false)
        assertTrue(markers().single().trailPoints.isEmpty())
        // After the hidden trail and an empty update, A1 coming back starts a trail of one point,
        // not the old history.
        vm.updateAircraft(emptyList())
        vm.setShowTrail(true)
        vm.updateAircraft(listOf(plane("A1")))
        assertEquals(1, markers().single().trailPoints.size)
    }

    @Test fun showOnMapCentresOnlyOnceTheMapIsLoaded() {
        MapRendererStandIn.install()
        MapsInitializer.initialize(ApplicationProvider.getApplicationContext())
        vm.updateAircraft(listOf(plane("A1"), plane("A2", lat = null)))
        vm.requestShowAircraftOnMap("A1")
        markers()
        assertEquals("A1", vm.selectedIcao.value)
        // Before onMapLoaded a request only selects, and no camera update comes out.
        assertTrue(camera.isEmpty())
        vm.onMapLoaded()
        vm.requestShowAircraftOnMap("A2")
        markers()
        // A2 has no position, so nothing is centred even with the map loaded.
        assertTrue(camera.isEmpty())
        vm.requestShowAircraftOnMap("a1")
        // The lower-case address still matches A1, which is selected and centred exactly once.
        assertTrue(markers().single().isSelected)
        assertEquals(1, camera.size)
    }

    @Test fun markerIconTablesAreTriedInOrder() {
        val helper = FlugzeugMarkerHelper()
        fun key(type: String?, desc: String?, category: Int?) =
            helper.getMarkerKey(plane("A1", category = category, info = AircraftOnlineInfo(icaoTypeCode = type, icaoAircraftType = desc)), false)
        // An unrecognised type code falls through to the description and then further. With no
        // category at all, the key has no scale part.
        assertEquals("airliner_1.0_false", key("A320", "L4J", 0xA7))
        assertEquals("a10_0.9_false", key("A10", "L4J", 0xA7))
        assertEquals("heavy_4e_1.3_false", key("ZZZZ", "L4J", 0xA7))
        assertEquals("helicopter_0.8_false", key("ZZZZ", "Z9Z", 0xA7))
        assertEquals("unknown_1.0_false", key(null, null, 0xA0))
        assertEquals("unknown_false", key(null, null, null))
        assertEquals("unknown_true", helper.getMarkerKey(null, true))
    }
}
