/*
 * Renders the maps screen inside the app theme for Compose previews, using hand-built sample data
 * instead of live state. The tablet preview builds one sample aircraft and wraps it in a selected
 * plane marker. It also remembers a fresh instance of each view model and passes everything to
 * MapsContent with no-op callbacks. The second preview passes only the view models to
 * MapsPreviewContent. Each view model is created inside remember, so it is kept across
 * recompositions of the preview rather than rebuilt on every pass.
 */
package eu.pribetec.dump1090.ui.main.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.rememberCameraPositionState
import eu.pribetec.dump1090.models.AircraftOnlineInfo
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.ui.theme.Dump1090Theme
import eu.pribetec.dump1090.viewmodels.BottomSheetAirportViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetMapSettingViewModel
import eu.pribetec.dump1090.viewmodels.MapsMenuViewModel
import eu.pribetec.dump1090.viewmodels.MapsStatisticViewModel

/**
 * Shows MapsContent with exactly one aircraft, which is both drawn as a marker and passed as the
 * selected aircraft.
 */
@Preview
@Composable
fun MapsScreenTabletPreview() {
    // The timestamp is read on each recomposition, so the last seen position is always 5000 ms
    // before the current render.
    val now = System.currentTimeMillis()
    val onlineInfo = AircraftOnlineInfo(
        manufacturerName = "Airbus",
        icaoTypeCode = "A359",
        operator = "Lufthansa",
        registration = "D-AIXP",
        manufacturerIcao = "AIRBUS A350-941"
    )
    // The top-level operator is null while onlineInfo carries one; both values are passed through
    // unchanged.
    val aircraft = EnrichedAircraft(
        hex = "3C6544",
        altitude = 35000,
        baroRate = 3,
        track = 90,
        flight = "DLH123",
        latitude = 48.356,
        longitude = 11.786,
        distanceMeters = 12000f,
        seen = 450,
        messages = 4096,
        operator = null,
        type = 42,
        lastSeenPositionTimeMilliseconds = now - 5000L,
        isExternal = false,
        onlineInfo = onlineInfo
    )
    // The marker reuses the aircraft's hex and coordinates, and isSelected is true to match
    // selectedAircraft below.
    val plane = PlaneMarkerState(
        icao = "3C6544",
        position = LatLng(48.356, 11.786),
        track = 90f,
        markerKey = "marker_key",
        aircraft = aircraft,
        isSelected = true
    )
    // Each view model is created with its no-argument constructor.
    val mapsMenuVm = remember { MapsMenuViewModel() }
    val mapSettingsBottomSheetVm = remember { BottomSheetMapSettingViewModel() }
    val generalSettingsBottomSheetVm = remember { BottomSheetGeneralSettingViewModel() }
    val airportSettingsBottomSheetVm = remember { BottomSheetAirportViewModel() }
    val mapsStatisticBottomSheetVm = remember { MapsStatisticViewModel() }

    Dump1090Theme {
        // ModalSheet.None opens no bottom sheet, and the empty callbacks below make clicks and
        // dismissals do nothing.
        val modalSheet = ModalSheet.None
        // The user location is the same point the marker and camera use.
        val userLocation = LatLng(48.356, 11.786)
        MapsContent(
            planeMarkers = listOf(plane),
            receiverStatus = "3C6544",
            modalSheet = modalSheet,
            isEnrichmentEnabled = true,
            userLocation = userLocation,
            userLocationAccuracy = 100f,
            isLoading = false,
            isFirstLoad = false,
            cameraPositionState = rememberCameraPositionState {
                // The camera starts centred on that shared point at zoom 10.
                position = CameraPosition.fromLatLngZoom(LatLng(48.356, 11.786), 10f)
            },
            mapProperties = MapProperties(),
            selectedAircraft = aircraft,
            selectedAircraftWaypoints = null,
            generalSettingsBottomSheetVm = generalSettingsBottomSheetVm,
            mapsMenuVM = mapsMenuVm,
            mapSettingsBottomSheetVM = mapSettingsBottomSheetVm,
            airportSettingsBottomSheetVM = airportSettingsBottomSheetVm,
            mapsStatisticBottomSheetVM = mapsStatisticBottomSheetVm,
            onDismissAirportSheet = {},
            onPlaneMarkerClick = {},
            onDismissGeneralSettings = {},
            onShowModalSheet = {},
            onDismissMapSettings = {},
            onDismissStatistic = {},
            onRecenterClick = {},
            onAirportRecentreClick = {}
        )
    }
}

@Preview
@Composable
fun MapsScreenPreview() {
    // These are the same five view models the tablet preview creates, each again kept by remember.
    val mapsMenuVm = remember { MapsMenuViewModel() }
    val mapSettingsBottomSheetVm = remember { BottomSheetMapSettingViewModel() }
    val generalSettingsBottomSheetVm = remember { BottomSheetGeneralSettingViewModel() }
    val airportSettingsBottomSheetVm = remember { BottomSheetAirportViewModel() }
    val mapsStatisticBottomSheetVm = remember { MapsStatisticViewModel() }

    Dump1090Theme {
        // MapsPreviewContent gets only the view models and none of the sample aircraft or location
        // data.
        MapsPreviewContent(
            mapsMenuVm = mapsMenuVm,
            mapSettingsBottomSheetVm = mapSettingsBottomSheetVm,
            generalSettingsBottomSheetVm = generalSettingsBottomSheetVm,
            airportSettingsBottomSheetVm = airportSettingsBottomSheetVm,
            mapsStatisticBottomSheetVm = mapsStatisticBottomSheetVm
        )
    }
}
