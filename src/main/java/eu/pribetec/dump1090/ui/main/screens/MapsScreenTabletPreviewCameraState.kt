/*
 * Factory that builds a fresh CameraPositionState per invoke and applies configure before
 * returning it.
 */
package eu.pribetec.dump1090.ui.main.screens

import com.google.maps.android.compose.CameraPositionState

private class MapsScreenTabletPreviewCameraState(
    private val configure: (CameraPositionState) -> Unit
) : () -> CameraPositionState {
    override fun invoke(): CameraPositionState =
        CameraPositionState().also(configure)
}
