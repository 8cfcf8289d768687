/*
 * Renders FlugzeugBottomSheetContent from mockAircraft, with no 24-hour peak altitude and tracking
 * off, once partially expanded and once expanded. Each variant is wrapped in a Surface, which
 * supplies the theme's surface background.
 */
package eu.pribetec.dump1090.ui.main.sheets

import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

val flugzeugSheetPartialContent: @Composable () -> Unit = @Composable {
    FlugzeugBottomSheetContent(
        aircraft = mockAircraft(),
        peak24hAlt = null,
        isTracking = false,
        onTrackToggle = { },
        sheetState = SheetValue.PartiallyExpanded
    )
}

/**
 * The content lambda is passed straight to Surface, so it draws over the surface colour.
 */
val flugzeugSurfacePartial: @Composable () -> Unit = @Composable {
    Surface(content = flugzeugSheetPartialContent)
}

val flugzeugSheetExpandedContent: @Composable () -> Unit = @Composable {
    FlugzeugBottomSheetContent(
        aircraft = mockAircraft(),
        peak24hAlt = null,
        isTracking = false,
        onTrackToggle = { },
        sheetState = SheetValue.Expanded
    )
}

val flugzeugSurfaceExpanded: @Composable () -> Unit = @Composable {
    Surface(content = flugzeugSheetExpandedContent)
}
