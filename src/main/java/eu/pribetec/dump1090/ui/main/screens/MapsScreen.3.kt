/*
 * Draws the aircraft map layers and the detail sheet for the selected aircraft. MapsOverlays turns
 * a list of PlaneMarkerState entries into a dimming polygon, range rings around the home position,
 * fading trail polylines and rotated markers. Each marker's position is driven by trackPlaneMarker
 * in a coroutine. A tap passes the entry to onMarkerSelected. MapsBottomSheetContent then renders
 * the chosen EnrichedAircraft using the sheet's current state.
 */
package eu.pribetec.dump1090.ui.main.screens

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.Polygon
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberMarkerState
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.repository.PhotoEntry
import eu.pribetec.dump1090.tools.FlugzeugMarkerHelper
import eu.pribetec.dump1090.ui.main.sheets.FlugzeugBottomSheetContent

/**
 * Map overlays: world cover polygon, range circles, trail polylines and plane markers.
 */
@Composable
private fun MapsOverlays(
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
                val numSeg = minOf(segmentCount, 10)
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

            // The rotation follows the aircraft heading. The title falls back to the ICAO code
            // when the plane has no identity.
            Marker(
                state = markerState,
                icon = baseIcon,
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
 * Shows the details of the selected aircraft inside the bottom sheet.
 */
@Composable
private fun ColumnScope.MapsBottomSheetContent(
    selectedAircraft: EnrichedAircraft?,
    photoEntry: PhotoEntry,
    isLoadingPhotos: Boolean,
    onPhotoRefresh: () -> Unit,
    scaffoldState: BottomSheetScaffoldState
) {
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // With no aircraft selected the Box stays empty, so the sheet shows nothing.
        if (selectedAircraft != null) {
            // The current sheet value is passed through so the content can follow the sheet's
            // expansion state.
            FlugzeugBottomSheetContent(
                plane = selectedAircraft,
                photoEntry = photoEntry,
                isLoadingPhotos = isLoadingPhotos,
                onPhotoRefresh = onPhotoRefresh,
                sheetValue = scaffoldState.bottomSheetState.currentValue
            )
        }
    }
}
