/*
 * Shows the live aircraft map and its menus. MapsScreen collects state from several view models
 * and from two activity-scoped repositories, and uses effects to push aircraft updates, unit,
 * trail and statistic settings back into those models. It then hands plain values and remembered
 * callbacks to MapsContent. MapsContent draws the map layers (a dimming polygon, range rings
 * around the home position, fading trails, airports and one type icon per positioned aircraft,
 * turned by its heading and moved by trackPlaneMarker), and layers the menus and statistics, the
 * selected aircraft's detail (a bottom sheet on phones, a side panel on tablets) and the active
 * modal sheet on top. A marker tap flows back through onSelectAircraft to the screen view model,
 * and the selected ICAO that comes back triggers a photo request. Camera moves arrive as a flow of
 * updates that the screen animates.
 */
package eu.pribetec.dump1090.ui.main.screens

import android.content.Context
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.window.core.layout.WindowWidthSizeClass
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.Polygon
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberMarkerState
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.repository.AircraftRepository
import eu.pribetec.dump1090.repository.PhotoEntry
import eu.pribetec.dump1090.repository.PhotoRepository
import eu.pribetec.dump1090.tools.FlugzeugMarkerHelper
import eu.pribetec.dump1090.ui.main.sheets.FlugzeugBottomSheetContent
import eu.pribetec.dump1090.ui.main.sheets.TabletAircraftDetailPanel
import eu.pribetec.dump1090.ui.main.sheets.TabletAircraftDetailPanelLandscape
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
    val startTarget = LatLng(0.0, 0.0)
    cameraPositionState.position = CameraPosition.fromLatLngZoom(startTarget, 6f)
}

private fun persistMapSettings(model: BottomSheetMapSettingViewModel, context: Context) {
    // The cast throws a ClassCastException unless the composition context is a ComponentActivity
    // itself, for example if it is wrapped in a ContextThemeWrapper. The save call always receives
    // the application context, not the activity.
    model.saveMapSettings((context as ComponentActivity).applicationContext)
}

/**
 * Uses the same cast and the same application-context handoff as persistMapSettings, but with the
 * general settings model as the receiver.
 */
private fun persistGeneralSettings(model: BottomSheetGeneralSettingViewModel, context: Context) {
    model.saveGeneralSettings((context as ComponentActivity).applicationContext)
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
    val local_show_airports by vmMapsSettings.showAirports.collectAsStateWithLifecycle()
    val local_airports by vm.airportPoints.collectAsStateWithLifecycle()
    val local_airportIcon by vm.airportIcon.collectAsStateWithLifecycle()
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
        val useMetric = local_unit_in_metric
        vm.setUseMetric(useMetric)
        vmStat.setRangeValues(useMetric)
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
            vmStat.updateStatistic(local_markers.map { it.plane.distanceMeters }, local_unit_in_metric)
        }
    }

    // The version counter changes on each selection, so selecting the same ICAO again still
    // restarts this effect and requests the photo again. A cleared selection requests nothing.
    LaunchedEffect(local_selectedIcao, local_selectedICAO_VersionCounter) {
        val local_icao = local_selectedIcao
        if (local_icao != null) { photoRepository.requestPhoto(local_icao, userInitiated = true) }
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
    // Every locationReady emission is copied into the menu model's location-ready flag.
    LaunchedEffect(Unit) { vm.locationReady.collect { vmMapsMenu.is_location_ready.value = it } }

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
    val onSelectAircraft =remember(vm) { { marker: PlaneMarkerState -> vm.selectAircraft(marker.icao) } }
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
        activeSheet = local_activeModalSheet,
        showFlugzeug = local_showFlugzeugSheet,
        rangeCenter = local_rangeCenter,
        brightness = local_brigthness,
        showRangeCircle = local_show_range_circle,
        unitInMetric = local_unit_in_metric,
        cameraPositionState = cameraPositionState,
        mapProperties = mapProperties,
        detailPhoto = local_selectedPhotoEntry,
        airports = if (local_show_airports) local_airports else emptyList(),
        airportIcon = local_airportIcon,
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
        onRequestCameraToOwnLocation = remember(vm) { { vm.requestCameraToOwnLocation() } },
    )
}

/**
 * Markers come only for aircraft with a position. showFlugzeug controls whether the detail is
 * visible, and selectedAircraft controls what it shows.
 */
@Composable
fun MapsContent(
    modifier: Modifier = Modifier,
    markers: List<PlaneMarkerState>,
    selectedIcao: String?,
    activeSheet: ModalSheet,
    showFlugzeug: Boolean,
    rangeCenter: LatLng?,
    brightness: Float,
    showRangeCircle: Boolean,
    unitInMetric: Boolean,
    cameraPositionState: CameraPositionState,
    mapProperties: MapProperties,
    detailPhoto: PhotoEntry?,
    airports: List<AirportPoint>,
    airportIcon: BitmapDescriptor?,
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
    onRequestCameraToOwnLocation: () -> Unit,
) {
    val context = LocalContext.current

    // The sheet starts Hidden, and skipHiddenState is false so the hidden state stays allowed and
    // the effect below may call hide().
    val sheetState = rememberStandardBottomSheetState(
        initialValue = SheetValue.Hidden,
        skipHiddenState = false
    )

    // The scaffold wraps this same sheetState, so the effect and the scaffold read and move one
    // shared sheet.
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)

    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    // Any width class other than COMPACT counts as a tablet. A MEDIUM window therefore gets the
    // side panel, not the bottom sheet.
    val isTablet = windowSizeClass.windowWidthSizeClass != WindowWidthSizeClass.COMPACT

    // On tablet the device orientation decides the panel layout:
    // landscape tablet → landscape panel, portrait tablet → portrait panel.
    val isLandscapeOrientation =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // When aircraft is selected on phone, expand the sheet to partial height (288dp peek).
    LaunchedEffect(showFlugzeug, selectedIcao, isTablet) {
        // On a tablet the bottom sheet is never composed, so the effect returns early and leaves
        // its state untouched.
        if (isTablet) return@LaunchedEffect   // tablet uses side panel — ignore sheet state
        // selectedIcao is one of the effect keys, so picking a different aircraft while one is
        // shown runs this again. A sheet the user had fully expanded then drops back to the 288dp
        // peek.
        if (showFlugzeug) {
            scaffoldState.bottomSheetState.partialExpand()
        } else if (scaffoldState.bottomSheetState.currentValue != SheetValue.Hidden) {
            // The sheet is hidden only when it is not already Hidden, so a deselection with the
            // sheet closed starts no animation.
            scaffoldState.bottomSheetState.hide()
        }
    }

    // The brightness percentage is inverted into an alpha for the black layer. For example, 100
    // gives 0 (no dimming), 0 gives 255 and 50 gives 127. Out-of-range input is clamped: 120 gives
    // -51, which becomes 0. The value is recomputed only when brightness changes.
    val alpha = remember(brightness) {
        (255f - (brightness / 100f * 255f)).toInt().coerceIn(0, 255)
    }

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // This 330dp width is applied only to the phone bottom-sheet scaffold below, which sits at
        // the bottom-left, is transparent and has empty content, so only the sheet itself covers
        // the map.
        val phoneSheetWidth = 330.dp

        // ── Map — ALWAYS full screen, never touched by the sheet ───────────────
        val bottomPadding = WindowInsets.navigationBars.asPaddingValues()
            .calculateBottomPadding() + 4.dp

        // The bottom padding is the navigation-bar inset plus 4dp. It lifts the map's own UI and
        // logo above the system bar while the map still fills the box.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            uiSettings = MapUiSettings(
                compassEnabled = false,
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
                zoomControlsEnabled = false
            ),
            onMapLoaded = onMapLoaded,
            contentPadding = PaddingValues(bottom = bottomPadding)
        ) {
            MapLayers(
                effectiveCoverAlpha = alpha,
                showMapCircles = showRangeCircle,
                homeCenter = rangeCenter,
                markerStateList = markers,
                onMarkerSelected = onSelectAircraft,
                context = context
            )
            AirportMarkers(airports, airportIcon, vmAirport, onOpenSheet)
        }

        // ── Map overlays ───────────────────────────────────────────────────────
        MapsOverlays(
            vmStat            = vmStat,
            vmMenu            = vmMapsMenu,
            onMapSettings     = { onOpenSheet(ModalSheet.MapSetting) },
            onGeneralSettings = { onOpenSheet(ModalSheet.GeneralSetting) },
            onHomeLocation    = onRequestCameraToOwnLocation,
        )

        // ── TABLET: side panel overlay — never pushes or shrinks the map ──────
        //
        // Orientation decides the view: landscape → tabbed panel (TabletAircraftDetailPanelLandscape),
        // portrait → stacked TabletAircraftDetailPanel.
        if (isTablet) {
            // The panel slides in from its own width off the left edge and back out the same way.
            // statusBarsPadding keeps it below the status bar.
            AnimatedVisibility(
                visible = showFlugzeug,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .statusBarsPadding(),
                enter = slideInHorizontally(initialOffsetX = { -it }),
                exit  = slideOutHorizontally(targetOffsetX = { -it })
            ) {
                // When selectedAircraft is null, the panel animates with no content even if
                // showFlugzeug is true. Otherwise the device orientation picks the landscape panel
                // or the portrait panel, and both get the same arguments.
                selectedAircraft?.let { aircraft ->
                    if (isLandscapeOrientation) {
                        TabletAircraftDetailPanelLandscape(
                            aircraft        = aircraft,
                            photo           = detailPhoto,
                            modifier        = Modifier,
                            unitInMetric    = unitInMetric,
                            onClearSelection = onClearSelection
                        )
                    } else {
                        TabletAircraftDetailPanel(
                            aircraft         = aircraft,
                            photo            = detailPhoto,
                            modifier         = Modifier,
                            unitInMetric     = unitInMetric,
                            onClearSelection = onClearSelection
                        )
                    }
                }
            }
        } else {
            // ── PHONE: bottom sheet with the selected aircraft ────────────────
            BottomSheetScaffold(
                sheetContent = {
                    CompactAircraftBottomSheet(
                        selectedAircraft       = selectedAircraft,
                        detailPhoto            = detailPhoto,
                        scaffoldState          = scaffoldState,
                        scope                  = this,
                        unitInMetric           = unitInMetric,
                        onClearSelectedAircraft = onClearSelection,
                    )
                },
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .width(phoneSheetWidth)
                    .fillMaxHeight(),
                scaffoldState = scaffoldState,
                sheetPeekHeight = 288.dp,
                sheetShape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd   = 8.dp
                ),
                sheetDragHandle = {},
                containerColor = Color.Transparent,
                contentColor   = Color.Transparent,
                content = {}
            )
        }

        // ── All modal sheets ───────────────────────────────────────────────────
        MapsModalSheets(
            activeSheet          = activeSheet,
            vmMapsSettings       = vmMapsSettings,
            vmGeneralSettings    = vmGeneralSettings,
            vmAirport            = vmAirport,
            onDismissMapSettings = { onDismissSheet(); onSaveMapSettings() },
            onDismissGeneralSettings = { onDismissSheet(); onSaveGeneralSettings() },
            onDismissAirport     = onDismissSheet,
        )
    }
}

/**
 * Map layers: world cover polygon, range circles, trail polylines and plane markers.
 */
@Composable
private fun MapLayers(
    effectiveCoverAlpha: Int,
    showMapCircles: Boolean,
    homeCenter: LatLng?,
    markerStateList: List<PlaneMarkerState>,
    onMarkerSelected: (PlaneMarkerState) -> Unit,
    context: Context
) {
    // ── World cover ───────────────────────────────────────────────────────
    if (effectiveCoverAlpha > 0) {
        // Semi-transparent black polygon over the whole world, dimming the map tiles.
        Polygon(
            points = WORLD_COVER_POLYGON,
            fillColor = Color(android.graphics.Color.argb(effectiveCoverAlpha, 0, 0, 0)),
            strokeWidth = 0f
        )
    }

    // ── Range rings (10 concentric black circles, every 20 nm up to 200 nm) ──
    if (showMapCircles && homeCenter != null) {
        // Ring i has radius i * 20 nm, so the outermost ring is 10 * 20 * 1852 = 370,400 m from
        // homeCenter.
        for (i in 1..10) {
            Circle(
                center = homeCenter,
                radius = 20.0 * i * 1852.0, // nautical miles → metres
                strokeColor = Color.Black,
                strokeWidth = 1f,
                fillColor = Color.Transparent,
                clickable = false
            )
        }
    }

    // ── Flight trails + aircraft markers ────────────────────────────────
    // Each trail is drawn as up to 10 Polyline segments so each one can be
    // tinted with its own alpha.
    val helper = remember { FlugzeugMarkerHelper() }

    for (entry in markerStateList) {
        // Keying by icao ties the remembered marker state and icon to the aircraft rather than to
        // its list position, so reordering or removing entries doesn't hand one plane's state to
        // another.
        key(entry.icao) {
            // ── Trail polyline ────────────────────────────────────────
            // Split the trail into up to 10 chunks with alpha rising from
            // the start of the point list to its end.
            if (entry.trailPoints.size >= 2) {
                // One segment fewer than points; for 25 points this gives 24 edges, which are then
                // packed into at most 10 polylines.
                val segmentCount = entry.trailPoints.size - 1
                val numSeg = minOf(segmentCount, TRAIL_FADE_SEGMENTS)
                val polylineWidth = if (entry.isSelected) 5f else 3f

                // With 25 points, i = 0 covers indices 0 to 2 and i = 9 covers 21 to 24, using
                // integer division. With 4 points, numSeg is 3 and each polyline is a single edge.
                for (i in 0 until numSeg) {
                    // Alpha climbs in even steps to exactly 1 on the last chunk; with 10 chunks
                    // that is 0.1, 0.2 … 1.0.
                    val alpha = (i + 1f) / numSeg

                    val color =
                        if (entry.isSelected) {
                            // Selected trails are drawn in an amber-orange tint instead of white.
                            Color(1f, 0.78f, 0.0f, alpha)
                        } else {
                            Color(1f, 1f, 1f, alpha) // pure white
                        }

                    // Map logical segment → actual index range in trailPoints.
                    // Both endpoints share the same index value so segments touch.
                    val from = i * segmentCount / numSeg
                    val to = (i + 1) * segmentCount / numSeg

                    // subList's end is exclusive, hence to + 1. Since to never exceeds size - 1,
                    // the end index stays within bounds.
                    Polyline(
                        points = entry.trailPoints.subList(from, to + 1),
                        color = color,
                        geodesic = true,
                        width = polylineWidth
                    )
                }
            }

            // ── Aircraft marker ───────────────────────────────────────
            // rememberMarkerState initialises the marker from entry.position on
            // first composition. LaunchedEffect is keyed on entry.position so
            // it only restarts when the target position changes.
            val markerState = rememberMarkerState(position = entry.position)
            LaunchedEffect(entry.position) {
                // The coroutine is cancelled when the position changes and when the entry leaves
                // composition, so an old tracking run never keeps moving the marker.
                trackPlaneMarker(markerState, entry)
            }

            // The icon bitmap is cached per iconKey.
            val baseIcon =
                remember(entry.iconKey) {
                    helper.getBaseMarker(context, entry.plane, entry.isSelected)
                }

            // The rotation follows the aircraft heading; flat with a centre anchor, the icon turns
            // around its middle on the map plane. The title falls back to the ICAO code when the
            // plane has no identity.
            Marker(
                state = markerState,
                icon = baseIcon,
                anchor = Offset(0.5f, 0.5f),
                flat = true,
                rotation = entry.heading,
                title = entry.plane.identity ?: entry.icao,
                tag = entry.plane,
                onClick = remember(onMarkerSelected, entry) {
                    { _ ->
                        onMarkerSelected(entry)
                        // Returning true consumes the click, which suppresses the map's default
                        // marker behaviour of showing an info window and moving the camera.
                        true
                    }
                }
            )
        }
    }
}

// ============================================================================
// BOTTOM SHEET CONTENT
// ============================================================================

/**
 * Shows the details of the selected aircraft inside the phone bottom sheet.
 */
@Composable
fun CompactAircraftBottomSheet(
    selectedAircraft: EnrichedAircraft?,
    detailPhoto: PhotoEntry?,
    scaffoldState: BottomSheetScaffoldState,
    scope: ColumnScope,
    unitInMetric: Boolean,
    onClearSelectedAircraft: () -> Unit
) {
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // With no aircraft selected the Box stays empty, so the sheet shows nothing.
        if (selectedAircraft != null) {
            // The current sheet value is passed through so the content can follow the sheet's
            // expansion state.
            FlugzeugBottomSheetContent(
                aircraft = selectedAircraft,
                photo = detailPhoto,
                useMetric = unitInMetric,
                onClose = onClearSelectedAircraft,
                sheetValue = scaffoldState.bottomSheetState.currentValue
            )
        }
    }
}
