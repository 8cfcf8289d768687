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
    val selectedIcao: String? = null
    val sheet = ModalSheet.None
    val showFlugzeug = false
    val center = LatLng(48.356, 11.786)
    val brightness = 100f
    val showRangeCircle = false
    val unitInMetric = false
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
        selectedIcao = selectedIcao,
        activeSheet = sheet,
        showFlugzeug = showFlugzeug,
        rangeCenter = center,
        brightness = brightness,
        showRangeCircle = showRangeCircle,
        unitInMetric = unitInMetric,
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

private fun readString(selectedIcao: State<String?>): String? = selectedIcao.value

private fun readLong(selectionVersion: State<Long>): Long = selectionVersion.value

private fun readModalSheet(modalSheetType: State<ModalSheet>): ModalSheet = modalSheetType.value

private fun readShowFlugzeugSheet(showFlugzeugSheet: State<Boolean>): Boolean = showFlugzeugSheet.value

private fun readLatLng(rangeCenter: State<LatLng>): LatLng = rangeCenter.value

private fun readMapLoaded(mapLoaded: State<Boolean>): Boolean = mapLoaded.value

private fun readLocationPermission(locationPermission: State<Boolean>): Boolean = locationPermission.value

private fun readFloat(brightness: State<Float>): Float = brightness.value

private fun readShowRangeCircle(showRangeCircle: State<Boolean>): Boolean = showRangeCircle.value

private fun readShowStatistic(showStatistic: State<Boolean>): Boolean = showStatistic.value

private fun readInt(mapType: State<Int>): Int = mapType.value

private fun readUnitInMetric(unitInMetric: State<Boolean>): Boolean = unitInMetric.value

private fun readShowFlightTrail(showFlightTrail: State<Boolean>): Boolean = showFlightTrail.value

/**
 * The map itself is nullable, so null is a separate case from an empty map and is passed through
 * unchanged.
 */
private fun readPhotos(photos: State<Map<String, PhotoEntry>?>): Map<String, PhotoEntry>? = photos.value

/**
 * A null value is returned as is; callers must handle it.
 */
private fun readAircraft(selectedAircraft: State<EnrichedAircraft?>): EnrichedAircraft? = selectedAircraft.value

private fun readAircraftList(liveAircraft: State<List<EnrichedAircraft>>): List<EnrichedAircraft> = liveAircraft.value

private fun readMapStyle(mapStyle: State<MapStyleOptions?>): MapStyleOptions? = mapStyle.value

/**
 * Nullable like readMapStyle, so callers choose their own fallback when no properties are set.
 */
private fun readMapProperties(mapProperties: State<MapProperties?>): MapProperties? = mapProperties.value
