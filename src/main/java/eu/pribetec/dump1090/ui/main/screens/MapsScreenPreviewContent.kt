/*
 * Builds a preview of the maps screen by giving MapsContent a fixed, empty state and the five view
 * models it receives, and defines one-line readers that unwrap Compose State holders into plain
 * values. In the preview every callback is an empty lambda, and no marker, photo or aircraft is
 * supplied. Each reader returns State.value, so calling one during composition registers that read
 * and the calling composable recomposes when the value changes.
 */
package eu.pribetec.dump1090.ui.main.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.rememberCameraPositionState
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.repository.PhotoEntry
import eu.pribetec.dump1090.viewmodels.BottomSheetAirportViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetMapSettingViewModel
import eu.pribetec.dump1090.viewmodels.MapsMenuViewModel
import eu.pribetec.dump1090.viewmodels.MapsStatisticViewModel

// Preview content: the map with no aircraft, centered on a fixed position, and no-op callbacks.
@Composable
private fun MapsScreenPreviewContent(
    menuViewModel: MapsMenuViewModel,
    mapSettingViewModel: BottomSheetMapSettingViewModel,
    generalSettingViewModel: BottomSheetGeneralSettingViewModel,
    airportViewModel: BottomSheetAirportViewModel,
    statisticViewModel: MapsStatisticViewModel
) {
    // An empty list gives MapsContent no aircraft markers, so nothing depends on live data.
    val planeMarkers = emptyList<PlaneMarkerState>()
    val label: String? = null
    val sheet = ModalSheet.None
    val tracking = false
    val center = LatLng(48.356, 11.786)
    val radius = 100f
    val showLabels = false
    val showTraffic = false
    // The initializer runs only when the state is first remembered, so recomposition keeps the
    // camera where it is. It starts at the same point as center, at zoom 10.
    val cameraState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(LatLng(48.356, 11.786), 10f)
    }
    // Default MapProperties, so no style or custom map settings are applied.
    val mapProperties = MapProperties()
    // A bare null literal has the inferred type Nothing?, which fits any nullable parameter it is
    // passed to.
    val photo = null
    val aircraft = null

    // All eight event callbacks are no-ops, so interacting with the preview changes no state.
    MapsContent(
        markers = planeMarkers,
        selectedIcao = label,
        activeSheet = sheet,
        showFlugzeug = tracking,
        rangeCenter = center,
        brightness = radius,
        showRangeCircle = showLabels,
        unitInMetric = showTraffic,
        cameraPositionState = cameraState,
        mapProperties = mapProperties,
        detailPhoto = photo,
        airports = emptyList(),
        airportIcon = null,
        selectedAircraft = aircraft,
        vmMapsMenu = menuViewModel,
        vmMapsSettings = mapSettingViewModel,
        vmGeneralSettings = generalSettingViewModel,
        vmAirport = airportViewModel,
        vmStat = statisticViewModel,
        onMapLoaded = {},
        onSelectAircraft = {},
        onClearSelection = {},
        onOpenSheet = {},
        onDismissSheet = {},
        onSaveMapSettings = {},
        onSaveGeneralSettings = {},
        onRequestCameraToOwnLocation = {}
    )
}

/**
 * Each reader takes the State holder rather than its value, so the read happens at the reader's
 * call site.
 */
private fun readPlaneMarkers(planeMarkers: State<List<PlaneMarkerState>>): List<PlaneMarkerState> = planeMarkers.value

private fun readString(labelText: State<String?>): String? = labelText.value

private fun readLong(detailNumber: State<Long>): Long = detailNumber.value

private fun readModalSheet(modalSheetType: State<ModalSheet>): ModalSheet = modalSheetType.value

private fun readFlag4(trackingFlag: State<Boolean>): Boolean = trackingFlag.value

private fun readLatLng(globalCenter: State<LatLng>): LatLng = globalCenter.value

private fun readFlag6(showLabels: State<Boolean>): Boolean = showLabels.value

private fun readFlag7(showTraffic: State<Boolean>): Boolean = showTraffic.value

private fun readFloat(zoomLevel: State<Float>): Float = zoomLevel.value

private fun readFlag9(mapHeadingEnabled: State<Boolean>): Boolean = mapHeadingEnabled.value

private fun readFlag10(nachtSetting: State<Boolean>): Boolean = nachtSetting.value

private fun readInt(selectedAirportIndex: State<Int>): Int = selectedAirportIndex.value

private fun readFlag12(airportLookup: State<Boolean>): Boolean = airportLookup.value

private fun readFlag13(freiraumAktiv: State<Boolean>): Boolean = freiraumAktiv.value

/**
 * The map itself is nullable, so null is a separate case from an empty map and is passed through
 * unchanged.
 */
private fun readPhotos(photos: State<Map<String, PhotoEntry>?>): Map<String, PhotoEntry>? = photos.value

/**
 * A null value is returned as is; callers must handle it.
 */
private fun readAircraft(followedAircraft: State<EnrichedAircraft?>): EnrichedAircraft? = followedAircraft.value

private fun readAircraftList(aircrafts: State<List<EnrichedAircraft>>): List<EnrichedAircraft> = aircrafts.value

private fun readMapStyle(mapStyle: State<MapStyleOptions?>): MapStyleOptions? = mapStyle.value

/**
 * Nullable like readMapStyle, so callers choose their own fallback when no properties are set.
 */
private fun readMapProperties(mapProperties: State<MapProperties?>): MapProperties? = mapProperties.value
