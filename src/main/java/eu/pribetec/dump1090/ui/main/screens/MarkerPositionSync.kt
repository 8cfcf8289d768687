/*
 * Writes the computed plane position into the map's MarkerState so the existing marker moves to
 * the new point.
 */
package eu.pribetec.dump1090.ui.main.screens

import com.google.maps.android.compose.MarkerState

import kotlinx.coroutines.CoroutineScope

// Update the position of an existing marker state.
suspend fun CoroutineScope.trackPlaneMarker(
    markerState: MarkerState,
    state: PlaneMarkerState,
) {
    markerState.position = state.position
}
