/*
 * Zero-argument factory that returns a new CameraPositionState on every call, after running the
 * configure callback on it.
 */
package eu.pribetec.dump1090.ui.main.screens

import com.google.maps.android.compose.CameraPositionState

private class MapsScreenPreviewCameraState(
    private val configure: (CameraPositionState) -> Unit
) : () -> CameraPositionState {
    override fun invoke(): CameraPositionState =
        CameraPositionState().also(configure)
}
