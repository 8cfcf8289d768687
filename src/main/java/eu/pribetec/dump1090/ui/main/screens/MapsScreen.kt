/*
 * Shows the live aircraft map and its menus. MapsScreen collects state from several view models
 * and from two activity-scoped repositories, and uses effects to push aircraft updates, unit,
 * trail and statistic settings back into those models. It then hands plain values and remembered
 * callbacks to MapsContent. MapsContent draws the map with a dimming overlay, an optional range
 * circle, optional trails and one rotated marker per positioned aircraft, and layers menus,
 * statistics, an info panel and the active modal sheet on top. A marker tap flows back through
 * onSelectAircraft to the screen view model, and the selected ICAO that comes back triggers a
 * photo request. Camera moves arrive as a flow of updates that the screen animates.
 */
package eu.pribetec.dump1090.ui.main.screens

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.graphics.scale
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polygon
import eu.pribetec.dump1090.BuildConfig
import eu.pribetec.dump1090.R
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.repository.AircraftRepository
import eu.pribetec.dump1090.repository.PhotoEntry
import eu.pribetec.dump1090.repository.PhotoRepository
import eu.pribetec.dump1090.viewmodels.BottomSheetAirportViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetMapSettingViewModel
import eu.pribetec.dump1090.viewmodels.GlobalServiceStatus
import eu.pribetec.dump1090.viewmodels.MapsMenuViewModel
import eu.pribetec.dump1090.viewmodels.MapsStatisticViewModel

private const val TRAIL_FADE_SEGMENTS: Int = 10

// Polygon covering the whole globe, used as brightness overlay
private val WORLD_COVER_POLYGON: List<LatLng> = listOf(
    LatLng(89.99, -179.99),
    LatLng(0.0, -179.99),
    LatLng(-89.99, -179.99),
    LatLng(-89.99, 0.0),
    LatLng(-89.99, 179.99),
    LatLng(0.0, 179.99),
    LatLng(89.99, 179.99),
    LatLng(89.99, 0.0),
    LatLng(89.99, -179.99),
)

/**
 * Used only when rememberSaveable has no saved camera. The camera starts at latitude 0, longitude
 * 0, zoom 6, and is animated toward the own location once the map reports it has loaded.
 */
private fun initCameraPosition(cameraPositionState: CameraPositionState) {
    val own_lat = LatLng(0.0, 0.0)
    cameraPositionState.position = CameraPosition.fromLatLngZoom(own_lat, 6f)
}

private fun persistMapSettings(model: BottomSheetMapSettingViewModel, context: Context) {
    // The cast throws a ClassCastException unless the composition context is a ComponentActivity
    // itself, for example if it is wrapped in a ContextThemeWrapper. The save call always receives
    // the application context, not the activity.
    val local_applicationContext = (context as ComponentActivity).applicationContext
    model.saveMapSettings(local_applicationContext)
}

/**
 * Uses the same cast and the same application-context handoff as persistMapSettings, but with the
 * general settings model as the receiver.
 */
private fun persistGeneralSettings(model: BottomSheetGeneralSettingViewModel, context: Context) {
    val local_applicationContext = (context as ComponentActivity).applicationContext
    model.saveMapSettings(local_applicationContext)
}

// ---------------------------------------------------------------------------
// Composable
// ---------------------------------------------------------------------------

@Composable
fun MapsScreen(
    modifier: Modifier = Modifier,
    vm: MapsScreenViewModel = viewModel(),
    vmMapsMenu: MapsMenuViewModel = viewModel(),
    vmMapsSettings: BottomSheetMapSettingViewModel = viewModel(),
    vmGeneralSettings: BottomSheetGeneralSettingViewModel = viewModel(),
    vmAirport: BottomSheetAirportViewModel = viewModel(),
    vmStat: MapsStatisticViewModel = viewModel()
) {

    val context = LocalContext.current
    // The activity serves as ViewModelStoreOwner, so both repositories live as long as the
    // activity. Any other composable that requests them with the same owner gets the same
    // instances.
    val viewModelStoreOwner = context as ComponentActivity
    val aircraftRepository: AircraftRepository = viewModel(viewModelStoreOwner = viewModelStoreOwner)
    val photoRepository: PhotoRepository = viewModel(viewModelStoreOwner = viewModelStoreOwner)

    // -- flows von vm --
    val local_markers by vm.markers.collectAsStateWithLifecycle()
    val local_selectedIcao by vm.selectedIcao.collectAsStateWithLifecycle()
    val local_selectedICAO_VersionCounter by vm.selectionVersion.collectAsStateWithLifecycle()
    val local_activeModalSheet by vm.activeModalSheet.collectAsStateWithLifecycle()
    val local_showFlugzeugSheet by vm.showFlugzeugSheet.collectAsStateWithLifecycle()
    val local_rangeCenter by vm.rangeCenter.collectAsStateWithLifecycle()
    val local_mapLoaded by vm.mapLoaded.collectAsStateWithLifecycle()
    val local_locationPermission by GlobalServiceStatus.locationPermissionGranted.collectAsStateWithLifecycle()
    val local_brigthness by vmMapsSettings.brigthness.collectAsStateWithLifecycle()
    val local_show_range_circle by vmMapsSettings.showRangeCirlce.collectAsStateWithLifecycle()
    val local_show_statistic by vmMapsSettings.showStatistic.collectAsStateWithLifecycle()
    val local_selected_map_type by vmMapsSettings.map_type_style.collectAsStateWithLifecycle()
    val local_unit_in_metric by vmGeneralSettings.unitInMetric.collectAsStateWithLifecycle()
    val local_show_flight_trail by vmGeneralSettings.showFlightTrail.collectAsStateWithLifecycle()
    val local_photoCache by photoRepository.photoCache.collectAsStateWithLifecycle()

    // Looks up the selected aircraft in the cache map. The result is null when nothing is selected
    // or the cache has no entry yet, and it is recomputed on every recomposition after the cache
    // emits.
    val local_selectedPhotoEntry = local_selectedIcao?.let { local_photoCache[it] }
    val local_selectedAircraft by vm.selectedAircraft.collectAsStateWithLifecycle()

    // .. init ..
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time MapsScreen enters composition. MapsContent also
        // loads the map settings again in its own once-only effect.
        vmMapsSettings.LoadMapSettings(context)
        vmGeneralSettings.LoadGeneralSettings(context)
    }

    val local_liveAircraft by aircraftRepository.liveAircraftForMap.collectAsStateWithLifecycle()

    // Each live list that is not equal to the previous one restarts this effect and hands the list
    // to the view model, which produces the markers collected above.
    LaunchedEffect(local_liveAircraft) { vm.updateAircraft(local_liveAircraft) }

    LaunchedEffect(local_unit_in_metric) {
        // The view model is switched to the new unit first, then the statistic model recomputes
        // its display values from the meter figures it already holds.
        val local_flag = local_unit_in_metric
        vm.setUseMetric(local_flag)
        vmStat.setRangeValues(local_flag)
    }


    LaunchedEffect(local_show_flight_trail) { vm.setShowTrail(local_show_flight_trail) }
    LaunchedEffect(local_show_statistic) {
        // This value is the same state that MapsContent reads to decide whether the statistic
        // overlay is shown. Switching the setting off also calls clearStatistic.
        vmStat.is_stat_visiible.value = local_show_statistic
        if (!local_show_statistic) {
            vmStat.clearStatistic()
        }
    }

    // Restarts on every new marker list or statistic toggle. The current maximum is reset to 0 and
    // rebuilt, while the overall maximum only ever grows. Example: distances 12000, null and 30000
    // with an earlier maximum of 25000 give a current value of 30000, a maximum of 30000 and a
    // count of 3, because aircraft without a distance are still counted.
    LaunchedEffect(local_markers, local_show_statistic) {
        if (local_show_statistic) {
            var local_cnt_cbObjects = 0
            vmStat.stat_max_range_act_meter = 0F
            for (local_cb in local_markers) {
                local_cnt_cbObjects++
                val local_range = local_cb.plane.distanceMeters
                if (local_range != null) {
                    if (local_range > vmStat.stat_max_range_act_meter)  vmStat.stat_max_range_act_meter = local_range;
                    if (local_range > vmStat.stat_max_range_max_meter)  vmStat.stat_max_range_max_meter = local_range;
                }
            }
            // Must run after the loop so that the freshly found meter values are the ones
            // converted into the display unit.
            vmStat.setRangeValues(local_unit_in_metric)
            vmStat.stat_cnt_aircrafts_act.value = local_cnt_cbObjects
            // The overall aircraft count only rises. Example: counts of 4, then 7, then 5 leave
            // the maximum at 7.
            if (vmStat.stat_cnt_aircrafts_act.value > vmStat.stat_cnt_aircrafts_max.value) {
                vmStat.stat_cnt_aircrafts_max.value = vmStat.stat_cnt_aircrafts_act.value
            }
        }
    }

    // The version counter changes on each selection, so selecting the same ICAO again still
    // restarts this effect and requests the photo again. A cleared selection requests nothing.
    LaunchedEffect(local_selectedIcao, local_selectedICAO_VersionCounter) {
        val local_icao = local_selectedIcao
        if (local_icao != null) { photoRepository.requestPhoto(local_icao, isSpecialRequest = true) }
    }

    // CameraPositionState.Saver keeps the camera across configuration changes, so
    // initCameraPosition runs only when the state is first created.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) { CameraPositionState().apply { initCameraPosition(this) } }
    // Collects camera requests for as long as the screen is composed. Each animate call suspends
    // for about 1000 ms, and collect handles updates one at a time, so a new request is handled
    // only after the previous call returns.
    LaunchedEffect(Unit) { vm.cameraRequest.collect { update -> cameraPositionState.animate(update, 1000) } }
    // The effect restarts whenever the loaded flag changes but acts only when it is true, so the
    // first move to the own location waits for the map.
    LaunchedEffect(local_mapLoaded) { if (local_mapLoaded) vm.requestCameraToOwnLocation() }
    // Every locationReady emission makes the menu model initialise the current location again.
    LaunchedEffect(Unit) { vm.locationReady.collect { vmMapsMenu.initializeMyCurrentLocation() } }

    val local_MapStyleOptions by vm.mapStyleOptions.collectAsStateWithLifecycle()

    // The derivedStateOf block reads only captured plain values, so recomputation comes from the
    // three remember keys. Only map type 1 applies the custom style options, and every other type
    // gets null.
    val mapProperties by remember(local_selected_map_type, local_MapStyleOptions, local_locationPermission) {
        derivedStateOf {
            MapProperties(
                isMyLocationEnabled = local_locationPermission,
                mapStyleOptions = if (local_selected_map_type == 1) local_MapStyleOptions else null
            )
        }
    }




    // Remembering the lambdas keeps their identities stable across recompositions, so MapsContent
    // receives equal callback parameters and can skip recomposition.
    val onMapLoaded = remember(vm) {{ vm.onMapLoaded() }}
    val onSelectAircraft =remember(vm) { { cb: PlaneMarkerState -> vm.selectAircraft(cb.icao) } }
    val onClearSelection = remember(vm) {{ vm.clearSelection() }}
    val onOpenSheet = remember(vm) {{ sheet: ModalSheet -> vm.openSheet(sheet) }}
    val onDismissSheet = remember(vm) {{ vm.dismissSheet() }}
    // Also keyed on context because the persist helpers cast it and take its application context.
    val onSaveMapSettings = remember(vmMapsSettings,context) {{ persistMapSettings(vmMapsSettings,context) }}
    val onSaveGeneralSettings = remember(vmGeneralSettings,context) {{ persistGeneralSettings(vmGeneralSettings,context) }}

    MapsContent(
        modifier = modifier,
        markers = local_markers,
        selectedIcao = local_selectedIcao,
        activeModalSheet = local_activeModalSheet,
        showFlugzeugSheet = local_showFlugzeugSheet,
        rangeCenter = local_rangeCenter,
        brightness = local_brigthness,
        showRangeCircle = local_show_range_circle,
        unitInMetric = local_unit_in_metric,
        cameraPositionState = cameraPositionState,
        mapProperties = mapProperties,
        photoEntry = local_selectedPhotoEntry,
        selectedAircraft = local_selectedAircraft,
        vmMapsMenu = vmMapsMenu,
        vmMapsSettings = vmMapsSettings,
        vmGeneralSettings = vmGeneralSettings,
        vmAirport = vmAirport,
        vmStat= vmStat,
        onMapLoaded = onMapLoaded,
        onSelectAircraft = onSelectAircraft,
        onClearSelection = onClearSelection,
        onOpenSheet = onOpenSheet,
        onDismissSheet = onDismissSheet,
        onSaveMapSettings = onSaveMapSettings,
        onSaveGeneralSettings = onSaveGeneralSettings,
        onRequestCamera = remember(vm) { { vm.requestCameraToOwnLocation() } },
    )
}

/**
 * Draws everything the screen shows from plain values and callbacks; it holds only marker states
 * and the marker bitmap. Map layers are emitted in order: the brightness overlay, the range
 * circle, the trails, then the markers. The overlays, the info panel and the single active sheet
 * are stacked above the map in the surrounding Box.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapsContent(
    modifier: Modifier,
    markers: List<PlaneMarkerState>,
    selectedIcao: String?,
    activeModalSheet: ModalSheet?,
    showFlugzeugSheet: Boolean,
    rangeCenter: LatLng,
    brightness: Float,
    showRangeCircle: Boolean,
    unitInMetric: Boolean,
    cameraPositionState: CameraPositionState,
    mapProperties: MapProperties,
    photoEntry: PhotoEntry?,
    selectedAircraft: EnrichedAircraft?,
    vmMapsMenu: MapsMenuViewModel,
    vmMapsSettings: BottomSheetMapSettingViewModel,
    vmGeneralSettings: BottomSheetGeneralSettingViewModel,
    vmAirport: BottomSheetAirportViewModel,
    vmStat: MapsStatisticViewModel,
    onMapLoaded: () -> Unit,
    onSelectAircraft: (PlaneMarkerState) -> Unit,
    onClearSelection: () -> Unit,
    onOpenSheet: (ModalSheet) -> Unit,
    onDismissSheet: () -> Unit,
    onSaveMapSettings: () -> Unit,
    onSaveGeneralSettings: () -> Unit,
    onRequestCamera: () -> Unit,
)
{
    // A plain local variable, not state. It is reset on every composition and set from the build
    // flag before the trails are drawn.
    var showHistoryTrail = false
    val context = LocalContext.current
    // Keeps one MarkerState per ICAO across recompositions, so each aircraft reuses the same
    // marker object. An existing entry's position is not changed by this code.
    val markerStates = remember { HashMap<String, MarkerState>() }   // one stable MarkerState per aircraft

    // Decoded and scaled once per entry into composition. The size is 20 dp in pixels, so density
    // 2.75 gives 55 px; the result then passes through rotate(45f). If decoding returns null, the
    // Image uses fallbackPlaneBitmap instead.
    val planeBitmap = remember {
        val sizePx = (20 * context.resources.displayMetrics.density).toInt()
        BitmapFactory.decodeResource(context.resources, R.drawable.airplane)
            ?.scale(sizePx, sizePx, filter = true)
            ?.rotate(45f)
    }

    Box(modifier = modifier.fillMaxSize()) {

        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp),
            onMapLoaded = {
                if (BuildConfig.DEBUG) {
                    // Debug builds only. The log line shows the configured title_length, the
                    // expected length of one less with a floor of 0, and the first marker's title
                    // length; title_length 9 gives an expected length of 8.
                    val markerSlot = GlobalServiceStatus.dump1090_cfg_payload_acceptor_local_remote.loopback_mapds.markers.title_length
                    val expectedLen = (markerSlot - 1).coerceAtLeast(0)
                    val actualLen = markers.firstOrNull()?.title?.length
                    Log.d(
                        "MapsScreen",
                        "marker_slot.title_length=$markerSlot expected_title_len=$expectedLen actual_title_len=$actualLen"
                    )
                }
                onMapLoaded()
            },
        ) {

            // Brightness overlay
            val brightnessOverlay = brightness * 0.25f
            // Each Polygon spans the whole globe with black at alpha brightness × 0.25, so
            // brightness 0.8 gives 0.2 alpha and 0 leaves the map undimmed.
            WORLD_COVER_POLYGON.forEach { p->
                Polygon(

                    points = WORLD_COVER_POLYGON,

                    fillColor = Color.Black.copy(alpha = brightnessOverlay),

                    strokeColor = Color.Transparent,
                    strokeWidth = 0f,
                )
            }

            // Range circle
            if (showRangeCircle) {
                // Centred on the view model's rangeCenter, with RANGE_CIRCLE_RADIUS_METERS as the
                // radius in meters and only the stroke visible.
                Circle(
                    center = rangeCenter,
                    radius = RANGE_CIRCLE_RADIUS_METERS,
                    fillColor = Color.Transparent,
                    strokeColor = CircleStroke,
                    strokeWidth = 2f,
                )
            }

            // Flight trails (behind markers)
            if (BuildConfig.USE_PREVIOUS_POSITION) {
                // When USE_PREVIOUS_POSITION is true, trails are switched off; otherwise they are
                // drawn.
                showHistoryTrail = false
            }else{
                showHistoryTrail = true
            }
            markers.forEach { plane ->

                if (showHistoryTrail && plane.trail.size > 1) {
                    // At least two points are needed to form a segment. The selected aircraft's
                    // trail is drawn highlighted.
                    TrailPolylines(
                        icao = plane.icao,
                        trail = plane.trail,
                        highlighted = plane.icao == selectedIcao,
                    )
                }
            }

            // Plane markers
            markers.forEach { cb ->

                if (cb.plane.lat == null || cb.plane.lon == null) {
                    // Aircraft without a latitude or longitude get no marker; return@forEach works
                    // as continue here.
                    return@forEach
                }

                val cb_latlng = LatLng(cb.plane.lat, cb.plane.lon)
                // The state is created with the first known position and reused afterwards; this
                // line does not move an existing marker.
                val cb_markerState = markerStates.getOrPut(cb.icao) { MarkerState(position = cb_latlng) }

                // MarkerComposable redraws its icon only when one of the keys changes, so anything
                // that alters the icon must be listed here. Returning true from onClick consumes
                // the tap, which stops the Maps SDK's default info window and camera centering.
                MarkerComposable(
                    keys = arrayOf( cb.latKey, cb.lonKey,cb.title, cb.rotation,cb.rotationKey, cb.isSelected),
                    state = cb_markerState,
                    title = cb.title,
                    flat = true,
                    rotation = cb.rotation,
                    anchor = Offset(0.5f, 0.5f),
                    onClick = {
                        onSelectAircraft(cb)
                        true
                    },
                ) {
                    // The selected aircraft is tinted PlaneMarkerSelected and all others
                    // PlaneMarkerDefault.
                    Image(
                        bitmap = planeBitmap?.asImageBitmap() ?: fallbackPlaneBitmap.asImageBitmap(),
                        contentDescription = cb.title,
                        colorFilter = ColorFilter.tint(if (cb.isSelected) PlaneMarkerSelected else PlaneMarkerDefault),
                    )
                }
            }
        }

        // -- Top and buttom menus buttons ---
        MapMenusOverlay(
            photoUrl = photoEntry?.thumbnailUrl,
            fullPhotoUrl = photoEntry?.largeUrl,
            onTopClick = onOpenSheet,
            onBottomClick = onOpenSheet,
            selectedFlightName = vmMapsMenu.selectedFlightNumber.collectAsStateWithLifecycle().value,
            selectedFlightRoute = vmMapsMenu.selectedFlightRoute.collectAsStateWithLifecycle().value,
            selectedFlightSpeedKnots = selectedAircraft?.speedKnots,
            selectedFlightAltitudeFeet = selectedAircraft?.baroAltitudeFeet,
        )

        // This state is driven by the show-statistic effect in MapsScreen, not by a parameter of
        // this function.
        if (vmStat.is_stat_visiible.value) {
            // The count values are passed as state objects, while the range figures are plain
            // fields read during this composition.
            MapsStatisticOverlay(
            useMetrisValues = unitInMetric,
            rangeValueAMeter = vmStat.stat_max_range_act_meter,
            rangeMaxValueAMeter = vmStat.stat_max_range_max_meter,
            rangeValueAFeed = vmStat.stat_max_range_act_feet,
            rangeMaxValueAFeed = vmStat.stat_max_range_max_feet,
            countAircraftsValue = vmStat.stat_cnt_aircrafts_act,
            countAircraftsMax = vmStat.stat_cnt_aircrafts_max,
            )
        }

        // .. load map marker settings ...
        LaunchedEffect(Unit) {
            // Runs once when MapsContent enters composition, in addition to the load in
            // MapsScreen.
            vmMapsSettings.LoadMapSettings(context)
        }


        // ... aircraft information panel ...
        if (selectedAircraft != null) {
            // Shown only while an aircraft is selected. A click opens the airport list, and
            // dismissing it clears the selection.
            AircraftInfoPanel(
                aircraft = selectedAircraft,
                onClick = { onOpenSheet(ModalSheet.AirportList) },
                onDismiss = onClearSelection,
            )
        }


        // Bottom sheet content
        when (activeModalSheet) {
            // Only one sheet exists at a time. Menu items route through onOpenSheet, which
            // replaces the active sheet, and each branch creates its own sheet state that starts
            // fully expanded.
            ModalSheet.MapsMenuInfo -> MapsMenuSheet(
                onDismiss = onDismissSheet,
                onFlugzeugClick = { onOpenSheet(ModalSheet.FlightSearch) },
                onFlugsicherheitClick = { onOpenSheet(ModalSheet.AirportList) },
                onDeviceClick = { onOpenSheet(ModalSheet.DeviceList) },
                onGeneralSettingsClick = { onOpenSheet(ModalSheet.GeneralSettings) },
                onMapClick = { onOpenSheet(ModalSheet.MapStylePicker) },
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            )

            // The extra modal state is passed only while showFlugzeugSheet is true, and null
            // otherwise. Search text is forwarded to the menu view model.
            ModalSheet.FlightSearch -> BottomSheetFlugzeug(
                modalBottomSheetState = if (showFlugzeugSheet) rememberModalBottomSheetState(
                    skipPartiallyExpanded = true
                ) else null,
                onDismiss =  { onDismissSheet() },
                onSearchUpdate = { searchText -> vmMapsMenu.updateSearchText(searchText) },
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            )

            // The device list edits the map settings model and saves through the map settings
            // callback.
            ModalSheet.DeviceList -> BottomSheetPlaneList(
                onSave = onSaveMapSettings,
                onDismiss = onDismissSheet,
                vm = vmMapsSettings,
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            )

            // Saving in the airport sheet does nothing here; the sheet works with vmAirport
            // directly.
            ModalSheet.AirportList -> BottomSheetAirport(
                onSave = { },
                onDismiss = onDismissSheet,
                vm =vmAirport,
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            )

            // Saving the general settings goes through the remembered persistGeneralSettings
            // callback.
            ModalSheet.GeneralSettings -> BottomSheetGeneralSettings(
                onSave = onSaveGeneralSettings,
                onDismiss = onDismissSheet,
                vm = vmGeneralSettings,
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            )

            // Besides saving map settings, this sheet can ask for the camera to move to the own
            // location.
            ModalSheet.MapStylePicker -> BottomSheetMapSetting(
                onDismiss = onDismissSheet,
                onSave = onSaveMapSettings,
                onRequestCamera = onRequestCamera,
                vm = vmMapsSettings,
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            )

            // A null value means no sheet is open.
            null -> Unit
        }
    }
}
