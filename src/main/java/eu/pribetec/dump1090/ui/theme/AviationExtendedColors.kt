/*
 * Holds the three status colours that the theme supplies per mode.
 */
package eu.pribetec.dump1090.ui.theme

import androidx.compose.ui.graphics.Color

data class AviationExtendedColors(
    val success: Color,
    val warning: Color,
    val receiver: Color,
)
