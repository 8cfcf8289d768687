/*
 * Filters and sorts a live aircraft list for a list screen and exposes the result as a StateFlow.
 * The raw list, altitude bands, squawk filters, sort field and direction each live in their own
 * MutableStateFlow. A change to any of them, or to GlobalServiceStatus.sortLocation, reruns
 * applyFilterSort. Callers push data through updateAircraft and the action methods. The result
 * stays shared while it is collected and for 5 seconds after the last collector leaves.
 */
package eu.pribetec.dump1090.ui.main.screens

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.service.MyService
import eu.pribetec.dump1090.viewmodels.GlobalServiceStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class AircraftListViewModel : ViewModel() {

    // ── Internal data model ───────────────────────────────────────────────────

    private data class SortConfig(
        val aircraft: List<EnrichedAircraft>,
        val altFilters: Set<AltitudeBand>,
        val squawkFilters: Set<SquawkFilter>,
        val sortField: SortField,
        val sortAscending: Boolean,
    )

    // ── State ─────────────────────────────────────────────────────────────────

    private val _aircraft = MutableStateFlow<List<EnrichedAircraft>>(emptyList())

    /**
     * An empty set means no altitude filtering, and several selected bands are ORed, so an
     * aircraft passes if it matches any of them.
     */
    private val _altFilters = MutableStateFlow<Set<AltitudeBand>>(emptySet())
    val altFilters: StateFlow<Set<AltitudeBand>> = _altFilters.asStateFlow()

    /**
     * Works the same way as the altitude filters: empty lets every aircraft through, and several
     * codes are ORed.
     */
    private val _squawkFilters = MutableStateFlow<Set<SquawkFilter>>(emptySet())
    val squawkFilters: StateFlow<Set<SquawkFilter>> = _squawkFilters.asStateFlow()

    /**
     * Defaults to nearest first.
     */
    private val _sortField = MutableStateFlow(SortField.DISTANCE)
    val sortField: StateFlow<SortField> = _sortField.asStateFlow()

    private val _sortAscending = MutableStateFlow(true)
    val sortAscending: StateFlow<Boolean> = _sortAscending.asStateFlow()

    // The sort location flow only triggers a re-sort; the position itself is read from MyService.sLocation.
    val filteredSortedAircraft: StateFlow<List<EnrichedAircraft>> = combine(
        _aircraft,
        _altFilters,
        _squawkFilters,
        _sortField,
        _sortAscending,
    ) { list, altFilters, squawkFilters, sort, asc ->
        SortConfig(list, altFilters, squawkFilters, sort, asc)
    }.combine(GlobalServiceStatus.sortLocation) { config, _ ->
        applyFilterSort(config.aircraft, config.altFilters, config.squawkFilters, config.sortField, config.sortAscending)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    // ── Actions ───────────────────────────────────────────────────────────────

    fun updateAircraft(list: List<EnrichedAircraft>) { _aircraft.value = list }
    /**
     * Toggling the only selected band, as in {LOW} with LOW, yields an empty set, which switches
     * that filter off entirely.
     */
    fun toggleAltFilter(band: AltitudeBand) { _altFilters.value = _altFilters.value.toggle(band) }
    fun toggleSquawkFilter(filter: SquawkFilter) { _squawkFilters.value = _squawkFilters.value.toggle(filter) }
    fun setSortField(field: SortField) { _sortField.value = field }
    fun toggleSortDirection() { _sortAscending.value = !_sortAscending.value }
    fun clearFilters() { _altFilters.value = emptySet(); _squawkFilters.value = emptySet() }

    /**
     * Builds a new set instead of mutating the current one, so the StateFlow's equality check sees
     * a changed value and emits.
     */
    private fun <T> Set<T>.toggle(item: T): Set<T> = if (contains(item)) this - item else this + item

    // ── Filter + sort ─────────────────────────────────────────────────────────

    private fun applyFilterSort(
        aircraft: List<EnrichedAircraft>,
        altFilters: Set<AltitudeBand>,
        squawkFilters: Set<SquawkFilter>,
        sortField: SortField,
        ascending: Boolean,
    ): List<EnrichedAircraft> {
        val filtered = aircraft
            .run {
                if (altFilters.isEmpty()) this else filter { ac -> altFilters.any { band ->
                    when (band) {
                        AltitudeBand.GROUND -> ac.isOnGround
                        // A null altitude becomes -1 and so falls in no band. An airborne altitude
                        // of 0 or below is also excluded. For example, 4999 is LOW and 5000 is
                        // MID.
                        AltitudeBand.LOW    -> !ac.isOnGround && (ac.altitude ?: -1).let { it in 1..4_999 }
                        AltitudeBand.MID    -> !ac.isOnGround && (ac.altitude ?: -1).let { it in 5_000..24_999 }
                        // HIGH has no upper bound.
                        AltitudeBand.HIGH   -> !ac.isOnGround && (ac.altitude ?: -1) >= 25_000
                    }
                } }
            }
            .run {
                if (squawkFilters.isEmpty()) this else filter { ac ->
                    val sq = ac.squawk ?: return@filter false
                    squawkFilters.any { it.code == sq }
                }
            }

        // The position is read at compute time, and only for distance sorting.
        val loc = if (sortField == SortField.DISTANCE) MyService.sLocation else null
        val (withKey, withoutKey) = when (sortField) {
            // With no location every aircraft lands in withoutKey, so the list keeps its filtered
            // order unsorted.
            SortField.DISTANCE -> filtered.partition { it.latitude != null && it.longitude != null && loc != null }
            SortField.ALTITUDE -> filtered.partition { it.altitude != null }
            SortField.SPEED    -> filtered.partition { it.velocity != null }
            SortField.CALLSIGN -> filtered.partition { !it.identity.isNullOrEmpty() }
        }
        val sorted = when (sortField) {
            // Aircraft reach withKey only when loc is non-null, so distanceNmForSort returns a
            // value for each of them here.
            SortField.DISTANCE -> withKey.sortedWith { a, b ->
                compareValues(
                    loc.distanceNmForSort(a.latitude, a.longitude),
                    loc.distanceNmForSort(b.latitude, b.longitude),
                )
            }
            SortField.ALTITUDE -> withKey.sortedBy { it.altitude }
            SortField.SPEED    -> withKey.sortedBy { it.velocity }
            // Lowercasing makes the callsign order case-insensitive.
            SortField.CALLSIGN -> withKey.sortedBy { it.identity?.lowercase() }
        }
        val directed = if (ascending) sorted else sorted.reversed()
        // Aircraft lacking the sort key always come last in their incoming order, whichever
        // direction is chosen.
        return directed + withoutKey
    }

    private fun LatLng?.distanceNmForSort(lat: Double?, lon: Double?): Float? {
        if (this == null || lat == null || lon == null) return null
        val results = FloatArray(1)
        Location.distanceBetween(this.latitude, this.longitude, lat, lon, results)
        // Divides metres by 1852 to get nautical miles, so 3704 m becomes 2.0. The constant factor
        // leaves the ordering unchanged.
        return results[0] / 1852f
    }
}
