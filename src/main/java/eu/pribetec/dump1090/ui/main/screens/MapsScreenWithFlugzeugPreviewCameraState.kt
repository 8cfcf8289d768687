/*
 * Each invoke creates a new CameraPositionState and passes it through configure, so no instance is
 * shared.
 */
package eu.pribetec.dump1090.ui.main.screens

import com.google.maps.android.compose.CameraPositionState

private class MapsScreenWithFlugzeugPreviewCameraState(
    private val configure: (CameraPositionState) -> Unit
) : () -> CameraPositionState {
    override fun invoke(): CameraPositionState =
        CameraPositionState().also(configure)
}
