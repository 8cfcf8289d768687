/*
 * Maps a vertical rate in ft/min to a trend color and an optional arrow, using the same ±150
 * dead-band for both so they always agree. Only the color lookup is composable, because it reads
 * theme colors.
 */
package eu.pribetec.dump1090.ui.main.sheets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import eu.pribetec.dump1090.ui.theme.aviationColors

/**
 * Utility for resolving vertical rate visual states (colors and icons).
 */
object VerticalRateFormatter {
    /** Threshold (ft/min) to indicate significant vertical movement. */
    const val VR_DEADBAND = 150

    /** Returns the indicator color for the given vertical rate.
     * Success color above +150 ft/min (climbing), error color below -150 ft/min (descending), steadyColor otherwise.
     */
    @Composable
    fun getTrendColor(vr: Int?, steadyColor: Color = MaterialTheme.colorScheme.onSurface): Color {
        // A missing rate counts as 0, which falls inside the dead-band and yields steadyColor.
        val safeVr = vr ?: 0
        return when {
            // Both bounds are strict: exactly +150 or -150 stays steady, while 151 climbs and -151
            // descends.
            safeVr > VR_DEADBAND -> MaterialTheme.aviationColors.success
            safeVr < -VR_DEADBAND -> MaterialTheme.colorScheme.error
            else -> steadyColor
        }
    }

    /** Returns an icon representing climb (up) or descent (down) for the vertical rate.
     * Returns null when the rate is within the dead-band.
     */
    fun getTrendIcon(vr: Int?): ImageVector? {
        // Null maps to 0, so an unknown rate shows no arrow.
        val safeVr = vr ?: 0
        return when {
            safeVr > VR_DEADBAND -> Icons.Default.ArrowUpward
            safeVr < -VR_DEADBAND -> Icons.Default.ArrowDownward
            else -> null
        }
    }
}
