/*
 * Holds the state of the map screen: the aircraft list passed to updateAircraft, a bounded
 * position history per aircraft for trails, the current selection, which sheets are open, and
 * one-shot camera moves for the map view. markers and selectedAircraft are built by combining the
 * list, the selection and the trail switch, so a change to any of them recomputes both. Camera
 * moves go out through cameraRequest, and the own-position move also sets the centre of the range
 * circle. Map style and airport data are read from raw resources on the IO dispatcher.
 */
package eu.pribetec.dump1090.ui.main.screens

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import eu.pribetec.dump1090.R
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.tools.FakeLocationSource
import eu.pribetec.dump1090.tools.FlugzeugMarkerHelper
import eu.pribetec.dump1090.tools.ICAOtoCountry
import eu.pribetec.dump1090.tools.LoggerEbc
import eu.pribetec.dump1090.tools.MySettings
import eu.pribetec.dump1090.viewmodels.GlobalServiceStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Extends AndroidViewModel so the Application is available for raw resources and the fused
 * location client.
 */
class MapsScreenViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Only the application context is kept, so this ViewModel holds no reference to an activity
     * that may be destroyed while it lives.
     */
    private val ctx = application.applicationContext

    // ── Flieger-Liste ────────────────────────────────────────────────────────
    private val _aircraftList = MutableStateFlow<List<EnrichedAircraft>>(emptyList())

    // ── Positionshistorie für Trail ──────────────────────────────────────────
    private val _positionHistory = HashMap<String, ArrayDeque<LatLng>>()

    // ── Trail ein/aus ────────────────────────────────────────────────────────
    private val _showTrail = MutableStateFlow(true)

    // ── Selektion ────────────────────────────────────────────────────────────
    private val _selectedIcao = MutableStateFlow<String?>(null)
    /**
     * Stays set when a modal sheet opens, and is only cleared by clearSelection.
     */
    val selectedIcao: StateFlow<String?> = _selectedIcao.asStateFlow()

    /**
     * selectAircraft sets this to true. clearSelection and openSheet set it to false.
     */
    private val _showFlugzeugSheet = MutableStateFlow(false)
    val showFlugzeugSheet: StateFlow<Boolean> = _showFlugzeugSheet.asStateFlow()

    // ── Unit-System
    private val _useMetric = MutableStateFlow(false)

    /**
     * Goes up on every selectAircraft call, so observers can react when the same ICAO is selected
     * again. selectedIcao would not emit in that case, because a StateFlow ignores an equal value.
     */
    private val _selectionVersion = MutableStateFlow(0L)
    val selectionVersion: StateFlow<Long> = _selectionVersion.asStateFlow()

    // ════════════════════════════════════════════════════════════════════════
    //  PLANE MARKERS
    // ════════════════════════════════════════════════════════════════════════


    private val markerHelper = FlugzeugMarkerHelper()

    // ── Marker-Zustand für jeden Flieger mit bekannter Position ──
    val markers: StateFlow<List<PlaneMarkerState>> = combine(
        _aircraftList,
        _selectedIcao,
        _showTrail
    ) { list, selected, showTrail ->
        list.mapNotNull { ac ->
            val lat = ac.latitude  ?: return@mapNotNull null
            // An aircraft missing either coordinate gets no marker at all. Its trail is also
            // dropped by the next updateAircraft.
            val lon = ac.longitude ?: return@mapNotNull null
            val isSelected = ac.icao == selected
            // A missing heading is drawn as 0f. The trail is read from the plain HashMap, which is
            // not a flow, so a new trail only appears when one of the three flows emits.
            // updateAircraft fills the history before it sets the list for that reason. toList
            // gives the marker its own snapshot of the deque.
            PlaneMarkerState(
                icao           = ac.icao,
                position       = LatLng(lat, lon),
                heading        = ac.heading?.toFloat() ?: 0f,
                iconKey        = markerHelper.getMarkerKey(ac, isSelected),
                plane          = ac,
                isSelected     = isSelected,
                trailPoints    = if (showTrail) _positionHistory[ac.icao]?.toList().orEmpty() else emptyList()
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    // ── Selektion mit Live-Liste ─────────────────────────────────────────────
    val selectedAircraft: StateFlow<EnrichedAircraft?> = combine(
        _aircraftList, _selectedIcao
    ) { list, icao ->
        icao?.let { i -> list.find { it.icao == i } }  // live aus Liste, kein veralteter Snapshot
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    // ── Modal Sheet State ────────────────────────────────────────────────────
    private val _activeModalSheet = MutableStateFlow(ModalSheet.None)
    /**
     * ModalSheet.None means no sheet is open.
     */
    val activeModalSheet: StateFlow<ModalSheet> = _activeModalSheet.asStateFlow()

    // ── Range-Kreis Zentrum ──────────────────────────────────────────────────
    private val _rangeCenter = MutableStateFlow<LatLng?>(null)
    /**
     * Null until requestCameraToOwnLocation finds a position, from the fake source or from the
     * device's last known location.
     */
    val rangeCenter: StateFlow<LatLng?> = _rangeCenter.asStateFlow()

    /**
     * Set to true as soon as a position is being used or requested. Set to false when the
     * permission is missing or the location call fails.
     */
    private val _locationReady   = MutableStateFlow(false)
    val locationReady: StateFlow<Boolean> = _locationReady.asStateFlow()

    // ── Map geladen ──────────────────────────────────────────────────────────
    private val _mapLoaded = MutableStateFlow(false)
    /**
     * Only ever set to true, by onMapLoaded.
     */
    val mapLoaded: StateFlow<Boolean> = _mapLoaded.asStateFlow()

    // ── MapStyleOptions: geladen im IO-Thread, an GoogleMap weitergereicht ──
    private val _mapStyleOptions = MutableStateFlow<MapStyleOptions?>(null)
    /**
     * Stays null if loading the style fails.
     */
    val mapStyleOptions: StateFlow<MapStyleOptions?> = _mapStyleOptions.asStateFlow()

    // ── Kamera-Anfragen an die View ─────────────────────────────────────────
    private val _cameraRequest = MutableSharedFlow<CameraUpdate>(
        replay = 0,
        extraBufferCapacity = 1
    )
    /**
     * With replay 0, an update emitted while no collector is active is lost. The single extra
     * buffer slot lets one update wait for a slow collector without suspending the emitter.
     */
    val cameraRequest: SharedFlow<CameraUpdate> = _cameraRequest.asSharedFlow()

    // ── Flaggen-Datenbank als Property ──────────────────────────────────────
    val flagsList = ICAOtoCountry

    // ════════════════════════════════════════════════════════════════════════
    //  UPDATE AIRCRAFT: Liste + Positionshistorie
    // ════════════════════════════════════════════════════════════════════════
    fun updateAircraft(list: List<EnrichedAircraft>) {
        // 1. Veraltete ICAO aus Trail-History entfernen
        val activeIcaos: Set<String> = list
            .filter { it.latitude != null && it.longitude != null }
            .mapTo(HashSet()) { it.icao }
        // Drops trails for aircraft that are missing from the new list or have no position in it.
        // For example, if A and B have trails and the new list holds only A with a position, B's
        // deque is removed.
        _positionHistory.keys.retainAll(activeIcaos)

        // 2. Positionshistorie aktualisieren
        for (ac in list) {
            val lat = ac.latitude  ?: continue
            val lon = ac.longitude ?: continue
            val pos = LatLng(lat, lon)
            // Capacity is MAX_TRAIL_POINTS + 1 because the deque briefly holds one extra point
            // before it is trimmed.
            val history = _positionHistory.getOrPut(ac.icao) { ArrayDeque(MAX_TRAIL_POINTS + 1) }
            // A repeated position is not stored, so an aircraft that has not moved does not fill
            // its trail with identical points.
            if (history.isNotEmpty() && history.last() == pos) continue
            history.addLast(pos)
            // Keeps the newest 30 points. The 31st add removes the oldest point, so the trail
            // slides forward.
            if (history.size > MAX_TRAIL_POINTS) history.removeFirst()
        }

        // 3. Liste setzen → löst markers-Pipeline aus
        _aircraftList.value = list
    }

    /**
     * Only hides trails in markers. updateAircraft still records positions while trails are off.
     */
    fun setShowTrail(show: Boolean) { _showTrail.value = show }
    // ════════════════════════════════════════════════════════════════════════
    //  UNIT SYSTEM + LOOKUPS
    // ════════════════════════════════════════════════════════════════════════
    fun setUseMetric(useMetric: Boolean) { _useMetric.value = useMetric }

    /**
     * Only the argument is upper-cased. Stored ICAO values are compared as they are.
     */
    fun getAircraft(icao: String): EnrichedAircraft? =
        _aircraftList.value.find { it.icao == icao.uppercase() }

    // ════════════════════════════════════════════════════════════════════════
    //  FLUGHÄFEN GEOJSON LADEN
    // ════════════════════════════════════════════════════════════════════════
    private val _airportPoints = MutableStateFlow<List<AirportPoint>>(emptyList())
    /**
     * Empty until loadAirportGeoJson has parsed the whole file, and stays empty if parsing fails.
     */
    val airportPoints: StateFlow<List<AirportPoint>> = _airportPoints.asStateFlow()

    // Airport-Icon
    private val _airportIcon = MutableStateFlow<BitmapDescriptor?>(null)
    val airportIcon: StateFlow<BitmapDescriptor?> = _airportIcon.asStateFlow()

    init {
        // Bei erteilter Standortberechtigung und geladener Karte auf eigene Position springen
        viewModelScope.launch {
            // Collecting a StateFlow delivers its current value first and then each change. The
            // jump only happens if the map has already loaded when the value arrives.
            GlobalServiceStatus.locationPermissionGranted.collect { granted ->
                if (granted && _mapLoaded.value) {
                    requestCameraToOwnLocation()
                }
            }
        }
    }

    private fun loadAirportGeoJson() {
        // Laden im IO-Dispatcher
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Reads the whole resource into one string before parsing it.
                val json = ctx.resources
                    .openRawResource(R.raw.world_airports_geojson)
                    .bufferedReader()
                    .use { it.readText() }

                val root     = JSONObject(json)
                // getJSONArray throws if "features" is missing, which ends in the catch below.
                val features = root.getJSONArray("features")
                val list     = ArrayList<AirportPoint>(features.length())

                for (i in 0 until features.length()) {
                    val feature = features.getJSONObject(i)
                    // Features without a geometry, or whose geometry is not a Point, are skipped.
                    val geometry = feature.optJSONObject("geometry") ?: continue
                    if (geometry.optString("type") != "Point") continue
                    val coords = geometry.optJSONArray("coordinates") ?: continue
                    // GeoJSON stores coordinates as longitude then latitude, so index 0 is lon and
                    // index 1 is lat.
                    val lon = coords.getDouble(0)
                    val lat = coords.getDouble(1)
                    // If properties are missing, every text field becomes an empty string.
                    val props = feature.optJSONObject("properties")
                    list.add(
                        AirportPoint(
                            position = LatLng(lat, lon),
                            name     = props?.optString("name_en") ?: "",
                            icao     = props?.optString("icao")    ?: "",
                            iata     = props?.optString("iata")    ?: "",
                            website  = props?.optString("website") ?: ""
                        )
                    )
                }
                // StateFlow.value von IO setzen ist thread-safe
                _airportPoints.value = list
                // The map is loaded by now, so the descriptor factory is ready.
                _airportIcon.value = BitmapDescriptorFactory.fromResource(R.drawable.ic_airport_icon)
            } catch (e: Exception) {
                // Any error drops the whole load. Points parsed before the error are never
                // published.
                LoggerEbc.e("MapsScreenViewModel: Airport GeoJSON load failed: ${e.message}")
            }
        }
    }

    /** Wird aufgerufen, wenn die Karte geladen ist. */
    fun onMapLoaded() {
        // Set synchronously before the style loads, so camera requests are allowed right away.
        _mapLoaded.value = true
        if (_airportPoints.value.isEmpty()) loadAirportGeoJson()
        // loadRawResourceStyle nicht auf dem Main-Thread ausführen
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // loadRawResourceStyle parses JSON from the raw resource and throws on bad input.
                // The catch leaves the style null, and the map keeps its default look.
                _mapStyleOptions.value = MapStyleOptions.loadRawResourceStyle(
                    ctx, R.raw.map_style_design
                )
            } catch (e: Exception) {
                LoggerEbc.e("MapsScreenViewModel: failed to load map style: ${e.message}")
            }
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    //  SELEKTION STEUERN
    // ════════════════════════════════════════════════════════════════════════
    fun selectAircraft(icao: String) {
        _selectedIcao.value = icao
        // Reopens the panel even when the same aircraft is already selected.
        _showFlugzeugSheet.value = true  // sicherstellen
        _selectionVersion.value++
    }

    /** Flieger selektieren und Kamera direkt auf ihn zentrieren. */
    fun requestShowAircraftOnMap(icao: String) {
        selectAircraft(icao.uppercase())
        
        // Selection and lookup both use the upper-cased ICAO, the form the aircraft list holds.
        val ac = _aircraftList.value.find { it.icao == icao.uppercase() }
        // The aircraft stays selected even if it is not found or has no position. Only the camera
        // move is skipped.
        val lat = ac?.latitude ?: return
        val lon = ac.longitude ?: return
        if (!_mapLoaded.value) return   // Kamera erst bewegen wenn Karte bereit
        viewModelScope.launch {
            // Zoom 12 frames a single aircraft, closer than the own-position zoom of 6.
            _cameraRequest.emit(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(lat, lon),
                    12f // Zoom-Level für "Auf der Karte anzeigen"
                )
            )
        }
    }

    /**
     * Does not change selectionVersion.
     */
    fun clearSelection() {
        _selectedIcao.value = null
        _showFlugzeugSheet.value = false
    }

    // ════════════════════════════════════════════════════════════════════════
    //  MODAL SHEETS
    // ════════════════════════════════════════════════════════════════════════
    fun openSheet(sheet: ModalSheet) {
        // Only the aircraft panel is hidden. selectedIcao is kept, so the aircraft stays
        // highlighted behind the sheet.
        _showFlugzeugSheet.value = false  // Flieger-Panel schliessen
        _activeModalSheet.value  = sheet
    }

    fun dismissSheet() {
        _activeModalSheet.value = ModalSheet.None
    }

    // ════════════════════════════════════════════════════════════════════════
    //  POSITION (GPS oder Fake-Location — reine ViewModel-Logik)
    // ════════════════════════════════════════════════════════════════════════
    fun requestCameraToOwnLocation() {
        viewModelScope.launch {
            try {
                // When the fake-location setting is on, the device location and the permission
                // check are bypassed entirely.
                val settings = MySettings.getInstance()
                if (settings.override_device_location()) {
                    val fake = FakeLocationSource()
                    // Uses the position from FakeLocationSource. It becomes the range centre and
                    // the camera target at zoom 6.
                    val pos  = LatLng(fake.location.latitude, fake.location.longitude)
                    _locationReady.value = true
                    _rangeCenter.value = pos
                    _cameraRequest.emit(CameraUpdateFactory.newLatLngZoom(pos, 6f))
                } else {
                    // Reads the current permission value and does not wait for it to change.
                    val hasPermission = GlobalServiceStatus.locationPermissionGranted.value
                    if (hasPermission) {
                        // Marked ready before the location result arrives. The failure listener
                        // resets it.
                        _locationReady.value = true
                        val fusedClient = LocationServices.getFusedLocationProviderClient(ctx)
                        fusedClient.lastLocation
                            .addOnSuccessListener { location ->
                                if (location != null) {
                                    // A null last location, for example when the device has no
                                    // cached fix, leaves locationReady true but moves neither the
                                    // range centre nor the camera.
                                    val pos = LatLng(location.latitude, location.longitude)
                                    _rangeCenter.value = pos   // Zentrum des Range-Kreises
                                    // emit is a suspend function and the success listener is not a
                                    // coroutine, so a new coroutine is launched to send the
                                    // update.
                                    viewModelScope.launch {
                                        _cameraRequest.emit(
                                            CameraUpdateFactory.newLatLngZoom(pos, 6f)
                                        )
                                    }
                                }
                            }
                            .addOnFailureListener {
                                // Only a failed task resets readiness. A successful task with a
                                // null location does not.
                                _locationReady.value = false
                            }
                    } else {
                        _locationReady.value = false
                    }
                }
            } catch (e: SecurityException) {
                // The location call can throw if the permission was revoked after the flag was
                // read. Readiness is then reset.
                Log.e("MapsScreenViewModel", "requestCameraToOwnLocation SecurityException: ${e.message}")
                _locationReady.value = false
            } catch (e: Exception) {
                // Other errors are only logged, and locationReady keeps its earlier value.
                Log.e("MapsScreenViewModel", "requestCameraToOwnLocation error: ${e.message}")
            }
        }
    }

    companion object {
        /**
         * Upper limit of stored trail points per aircraft, used for both the deque capacity and
         * the trimming in updateAircraft.
         */
        private const val MAX_TRAIL_POINTS = 30
        private const val TRAIL_FADE_SEGMENTS = 10
    }
}
