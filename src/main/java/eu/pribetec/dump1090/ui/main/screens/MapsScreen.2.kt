/*
 * Shows a full-screen Google map with a dimming tile overlay, an optional range circle and one
 * marker per aircraft, then stacks the map buttons, the selected-aircraft detail and the modal
 * sheets on top of it in that order, so later children draw over earlier ones. All data arrives as
 * parameters and every user action leaves through a callback, so the caller owns the selection,
 * the active sheet and the settings. Wide windows show the detail as a sliding side panel. Compact
 * windows show it in a bottom sheet whose height a LaunchedEffect drives from the selection. The
 * save callbacks for the modal sheets always dismiss the sheet first and then run the save.
 */
package eu.pribetec.dump1090.ui.main.screens

import android.content.res.Configuration
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.TileOverlay
import com.google.maps.android.compose.rememberMarkerState
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.repository.PhotoEntry
import eu.pribetec.dump1090.ui.main.sheets.TabletAircraftDetailPanel
import eu.pribetec.dump1090.ui.main.sheets.TabletAircraftDetailPanelLandscape
import eu.pribetec.dump1090.viewmodels.BottomSheetAirportViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetMapSettingViewModel
import eu.pribetec.dump1090.viewmodels.MapsMenuViewModel
import eu.pribetec.dump1090.viewmodels.MapsStatisticViewModel
import java.io.ByteArrayOutputStream

/**
 * Every marker passed in must have non-null lat and lon, because the marker position asserts both
 * with !!. showFlugzeug controls whether the detail is visible, and selectedAircraft controls what
 * it shows.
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
        val value = (255f - (brightness / 100f * 255f)).toInt().coerceIn(0, 255)
        value
    }

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // This 330dp width is applied only to the phone bottom-sheet scaffold below, which sits at
        // the bottom-left, is transparent and has empty content, so only the sheet itself covers
        // the map.
        val tabletPanelWidth = 330.dp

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
            // The tile provider captures this ARGB colour, so each tile request uses the alpha
            // from the current composition.
            val blackLayer = android.graphics.Color.argb(alpha, 0, 0, 0)

            // A zIndex of 10 draws this overlay above the base map. fadeIn is off, so tiles appear
            // without a cross-fade.
            TileOverlay(
                tileProvider = object : TileProvider {
                    override fun getTile(x: Int, y: Int, z: Int): Tile? {
                        // A new ImeaViewsCacheTileProvider over filesDir is made for every request
                        // and called in z, x, y order. When it yields no bitmap, the provider
                        // returns null and no Tile is built.
                        val tileBitmap = ImeaViewsCacheTileProvider(context.filesDir).getTileBitmap(z, x, y)
                            ?: return null
                        // eraseColor needs a mutable bitmap, so the tile is copied first. Because
                        // eraseColor overwrites every pixel, the encoded tile is a uniform fill of
                        // blackLayer, and the cached bitmap decides only whether a tile exists and
                        // what size it is.
                        val mutable = tileBitmap.copy(Bitmap.Config.ARGB_8888, true)
                        mutable.eraseColor(blackLayer)
                        val stream = ByteArrayOutputStream()
                        // PNG keeps the alpha channel that the dimming depends on. It is lossless,
                        // so the quality value of 100 has no effect.
                        mutable.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        // The Tile takes the source bitmap's width and height, while the provider
                        // reports a fixed 256 by 256 tile size.
                        return Tile(tileBitmap.width, tileBitmap.height, stream.toByteArray())
                    }
                    override fun getTileWidth(): Int = 256
                    override fun getTileHeight(): Int = 256
                },
                fadeIn = false,
                zIndex = 10f
            )

            // The circle is drawn only when it is enabled and a centre is known. Its radius is in
            // metres, so 50_000.0 is 50 km. The 0x33 alpha on the red fill is 51/255, about 20%
            // opacity.
            if (showRangeCircle) {
                val center = rangeCenter
                if (center != null) {
                    Circle(
                        center = center,
                        radius = 50_000.0,
                        strokeColor = Color.Red,
                        strokeWidth = 3f,
                        fillColor = Color(0x33FF0000)
                    )
                }
            }

            // Keying by hex ties each marker's composition and remembered MarkerState to its
            // aircraft, so reordering the list does not swap state between aircraft.
            markers.forEach { marker ->
                key(marker.aircraft.hex) {
                    // A flat marker with a centre anchor rotates around the icon's middle on the
                    // map plane. Returning true from onClick consumes the click, which suppresses
                    // the map's default info window and camera move.
                    Marker(
                        state = rememberMarkerState(
                            key = marker.aircraft.hex,
                            position = LatLng(marker.aircraft.lat!!, marker.aircraft.lon!!)
                        ),
                        title = marker.title,
                        snippet = marker.snippet,
                        icon = marker.icon,
                        anchor = Offset(0.5f, 0.5f),
                        flat = true,
                        rotation = marker.rotation,
                        alpha = marker.alpha,
                        onClick = { onSelectAircraft(marker); true }
                    )
                }
            }
        }

        // ── Map overlays ───────────────────────────────────────────────────────
        MapsOverlays(
            vmStat               = vmStat,
            vmMapsMenu           = vmMapsMenu,
            onOpenMapSettings    = { onOpenSheet(ModalSheet.MapSetting) },
            onOpenGeneralSettings = { onOpenSheet(ModalSheet.GeneralSetting) },
            onRequestCameraToOwnLocation = onRequestCameraToOwnLocation,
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
                    .width(tabletPanelWidth)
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
            onSaveMapSettings    = { onDismissSheet(); onSaveMapSettings() },
            onSaveGeneralSettings = { onDismissSheet(); onSaveGeneralSettings() },
            onDismissSheet       = onDismissSheet,
        )
    }
}
