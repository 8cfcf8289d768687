/*
 * Renders the maps screen for Compose previews using one fixed sample aircraft, a marker built
 * from it, and freshly constructed view models. The aircraft data feeds both the marker state and
 * MapsContent, so hex, position and heading stay consistent across them. All callbacks are empty
 * lambdas, so taps in the preview do nothing. The tablet previews only set canvas sizes and share
 * one body.
 */
package eu.pribetec.dump1090.ui.main.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.rememberCameraPositionState
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.tools.FlugzeugMarkerHelper
import eu.pribetec.dump1090.ui.theme.Dump1090Theme
import eu.pribetec.dump1090.viewmodels.BottomSheetAirportViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetMapSettingViewModel
import eu.pribetec.dump1090.viewmodels.MapsMenuViewModel
import eu.pribetec.dump1090.viewmodels.MapsStatisticViewModel

@Composable
fun MapsScreenWithFlugzeugPreview() {
    // lastSeen is computed from the current clock minus 5000 ms, so its absolute value changes
    // with every render while the age stays five seconds.
    val aircraft = EnrichedAircraft(
        hex = "3C6544",
        alt = 35000,
        baroRate = null,
        track = 90,
        flight = "DLH123",
        lat = 48.356,
        lon = 11.786,
        seenPosMs = 12000f,
        rssi = 250,
        squawk = 4096,
        category = null,
        messages = 42,
        lastSeen = System.currentTimeMillis() - 5000,
        false,
    )
    // Hex, position and rotation repeat the aircraft's hex, lat/lon and track of 90, and the icon
    // key is derived from that same aircraft with showOwnHex true, matching the ownHex and
    // showOwnHex passed to MapsContent.
    val planeMarkerState = PlaneMarkerState(
        hexCode = "3C6544",
        position = LatLng(48.356, 11.786),
        rotation = 90f,
        markerIconKey = FlugzeugMarkerHelper().getMarkerKey(aircraft, showOwnHex = true),
        aircraft = aircraft,
        isOwnPlane = true
    )
    // Wrapping each view model in remember keeps the same instance across recompositions instead
    // of building a new one each time.
    val menuViewModel = remember { MapsMenuViewModel() }
    val bottomSheetViewModel = remember { BottomSheetMapSettingViewModel() }
    val bottomSheetGeneralSettingViewModel = remember { BottomSheetGeneralSettingViewModel() }
    val bottomSheetAirportViewModel = remember { BottomSheetAirportViewModel() }
    val statisticsViewModel = remember { MapsStatisticViewModel() }

    Dump1090Theme {
        // The five view models are passed positionally after plane, so their order must follow
        // MapsContent's parameter order.
        MapsContent(
            planeMarkerStates = listOf(planeMarkerState),
            ownHex = "3C6544",
            activeModalSheet = ModalSheet.None,
            showOwnHex = true,
            userPosition = LatLng(48.356, 11.786),
            userDirection = 100f,
            userDirectionColor = false,
            noData = false,
            cameraPositionState = rememberCameraPositionState {
                // The camera is centred on the same point as the aircraft and user at zoom 10, so
                // the marker starts in view.
                position = CameraPosition.fromLatLngZoom(LatLng(48.356, 11.786), 10f)
            },
            mapProperties = MapProperties(),
            infoPlane = null,
            plane = aircraft,
            menuViewModel,
            bottomSheetViewModel,
            bottomSheetGeneralSettingViewModel,
            bottomSheetAirportViewModel,
            statisticsViewModel,
            onNavigateToSettings = {},
            onPlaneSelected = {},
            onPlaneDeselected = {},
            onModalSheetSwitched = {},
            onFilterClick = {},
            onMapList = {},
            onMapResetView = {},
            onRefresh = {},
        )
    }
}

/**
 * Each tablet preview sets only a width and height in dp and delegates to MapsScreenTabletPreview,
 * so all four sizes render the same content.
 */
@Preview(name = "Tablet 10-Inch Portrait", widthDp = 1000, heightDp = 1300)
@Composable
fun MapsScreenTablet10InchPortraitPreview() {
    MapsScreenTabletPreview()
}

@Preview(name = "Tablet 10-Inch Landscape", widthDp = 1000, heightDp = 800)
@Composable
fun MapsScreenTablet10InchLandscapePreview() {
    MapsScreenTabletPreview()
}

@Preview(name = "Tablet 7-Inch Portrait", widthDp = 600, heightDp = 900)
@Composable
fun MapsScreenTablet7InchPortraitPreview() {
    MapsScreenTabletPreview()
}

@Preview(name = "Tablet 12-Inch Landscape", widthDp = 1800, heightDp = 1300)
@Composable
fun MapsScreenTablet12InchLandscapePreview() {
    MapsScreenTabletPreview()
}
