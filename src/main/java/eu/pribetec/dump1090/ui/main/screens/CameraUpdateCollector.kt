/*
 * Flow collector that moves the map camera for each emitted CameraUpdate.
 */
package eu.pribetec.dump1090.ui.main.screens

import com.google.android.gms.maps.CameraUpdate
import com.google.maps.android.compose.CameraPositionState

import kotlinx.coroutines.flow.FlowCollector

private class CameraUpdateCollector(
    private val cameraPositionState: CameraPositionState
) : FlowCollector<CameraUpdate> {
    override suspend fun emit(value: CameraUpdate) {
        // animate suspends until the move finishes, so the next update waits for it.
        cameraPositionState.animate(value)
    }
}
