/*
 * Checks AircraftListViewModel's filtering and sorting directly, using hand-built
 * EnrichedAircraft. It covers altitude bands at their edges, squawk codes, and every sort field in
 * both directions. updateAircraft feeds the list, the toggles and setters change the filter and
 * sort state, and each result is read from filteredSortedAircraft. A collector running on an
 * unconfined main dispatcher keeps that value current.
 */
package eu.pribetec.dump1090.ui.main.screens

import com.google.android.gms.maps.model.LatLng
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.service.MyService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AircraftListViewModelTest {
    private lateinit var vm: AircraftListViewModel
    private lateinit var scope: CoroutineScope

    @Before fun setUp() {
        // The unconfined main dispatcher runs launched work at once, so each vm call shows up
        // before the next assert.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        vm = AircraftListViewModel()
        scope = CoroutineScope(Dispatchers.Main)
        // Keeps a collector on filteredSortedAircraft for the whole test, so its value follows
        // each change.
        scope.launch { vm.filteredSortedAircraft.collect {} }
    }

    @After fun tearDown() {
        scope.cancel()
        // sLocation is static, so it is reset after every test.
        MyService.sLocation = null
        Dispatchers.resetMain()
    }

    /**
     * Fills the positional constructor. Longitude is 11.0 only when a latitude is given, so an
     * aircraft without a latitude has no position.
     */
    private fun ac(icao: String, alt: Int? = null, ground: Boolean = false, squawk: Int? = null, id: String? = null,
                   speed: Int? = null, lat: Double? = null) =
        EnrichedAircraft(icao, alt, null, null, id, lat, lat?.let { 11.0 }, null, speed, squawk, null, 0, 0L, ground)

    private fun shown() = vm.filteredSortedAircraft.value.map { it.icao }

    @Test fun altitudeBandsAtTheirEdgesAndClear() {
        // Band edges: LOW is 1 to 4,999 ft, MID 5,000 to 24,999 and HIGH from 25,000. GROUND
        // follows the ground flag, so Z at 0 ft in the air and N with no altitude fall in no band.
        val all = listOf(ac("G", 0, ground = true), ac("Z", 0), ac("L1", 1), ac("L2", 4_999), ac("M1", 5_000),
            ac("M2", 24_999), ac("H", 25_000), ac("N"))
        vm.updateAircraft(all)
        val bands = mapOf(AltitudeBand.GROUND to listOf("G"), AltitudeBand.LOW to listOf("L1", "L2"),
            AltitudeBand.MID to listOf("M1", "M2"), AltitudeBand.HIGH to listOf("H"))
        for ((band, expected) in bands) {
            vm.toggleAltFilter(band)
            assertEquals(band.name, expected, shown())
            vm.toggleAltFilter(band)
            assertEquals(all.map { it.icao }, shown())
        }
        // Several bands combine as a union, keeping the list order.
        vm.toggleAltFilter(AltitudeBand.GROUND); vm.toggleAltFilter(AltitudeBand.HIGH)
        assertEquals(listOf("G", "H"), shown())
        // A squawk filter must match along with the bands. G and H have no squawk, so nothing is
        // left.
        vm.toggleSquawkFilter(SquawkFilter.VFR_7000)
        assertEquals(emptyList<String>(), shown())
        vm.clearFilters()
        assertEquals(all.map { it.icao }, shown())
        assertEquals(emptySet<AltitudeBand>(), vm.altFilters.value)
        assertEquals(emptySet<SquawkFilter>(), vm.squawkFilters.value)
    }

    @Test fun squawkMatchesTheCodeDigits() {
        // Only 0x7700 matches, because the squawk holds the code's digits as hex and decimal 7700
        // is another value.
        vm.updateAircraft(listOf(ac("A", squawk = 0x7700), ac("B", squawk = 0x7600), ac("C", squawk = 7700), ac("D")))
        vm.toggleSquawkFilter(SquawkFilter.EMERGENCY_7700)
        assertEquals(listOf("A"), shown())
        // Squawk filters combine as a union.
        vm.toggleSquawkFilter(SquawkFilter.RADIO_FAIL_7600)
        assertEquals(listOf("A", "B"), shown())
        vm.toggleSquawkFilter(SquawkFilter.EMERGENCY_7700)
        assertEquals(listOf("B"), shown())
    }

    @Test fun eachSortFieldBothWaysWithKeylessLast() {
        // The fake location gives distances: X at 48.1 is nearer than Y at 48.5.
        MyService.sLocation = LatLng(48.0, 11.0)
        // X is nearer, higher, slower; Y's callsign comes first only when case is ignored.
        vm.updateAircraft(listOf(ac("N"), ac("X", 30_000, id = "Zz9", speed = 250, lat = 48.1),
            ac("Y", 10_000, id = "abc", speed = 450, lat = 48.5)))
        val ascending = mapOf(SortField.DISTANCE to listOf("X", "Y"), SortField.ALTITUDE to listOf("Y", "X"),
            SortField.SPEED to listOf("X", "Y"), SortField.CALLSIGN to listOf("Y", "X"))
        for ((field, order) in ascending) {
            vm.setSortField(field)
            // N has no distance, altitude, speed or callsign, so it stays last in both directions.
            assertEquals(field.name, order + "N", shown())
            vm.toggleSortDirection()
            assertEquals(field.name, order.reversed() + "N", shown())
            // Restores the direction before the next field, so each pass starts from ascending.
            vm.toggleSortDirection()
        }
    }
}
