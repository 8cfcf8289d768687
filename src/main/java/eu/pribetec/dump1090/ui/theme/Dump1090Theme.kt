/*
 * Builds the app theme from a single dark flag, which selects one of two fixed Material3 colour
 * schemes and the matching extended colour set. It then nests a provider, MaterialTheme and a
 * background Surface around the content. Content therefore sees both palettes and is drawn on the
 * scheme's background colour.
 */
package eu.pribetec.dump1090.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

// ─── Color schemes ────────────────────────────────────────────────────────────
private val LightColors = lightColorScheme(
    primary = AviationNavy,
    onPrimary = Color.White,
    primaryContainer = AviationNavyContainer,
    onPrimaryContainer = Color.White,
    secondary = AviationAmber,
    onSecondary = AviationAmberOn,
    secondaryContainer = AviationAmberLight,
    onSecondaryContainer = AviationAmberOn,
    tertiary = AviationCyan,
    onTertiary = Color.White,
    tertiaryContainer = AviationCyanLight,
    onTertiaryContainer = AviationCyanOn,
    background = AviationBackground,
    onBackground = AviationNavyDark,
    surface = AviationSurface,
    onSurface = AviationNavyDark,
    surfaceVariant = AviationSurfaceVar,
    onSurfaceVariant = AviationNavy,
    error = AviationError,
    onError = Color.White,
    errorContainer = Color(0xFFFFDAD6),
    onErrorContainer = Color(0xFF410002),
    outline = AviationOutline,
    outlineVariant = Color(0xFFCBD5E1),
)

/**
 * The dark scheme reuses the light palette's navy shades as containers and outlines, leaving sky
 * blue, amber and cyan as the accent colours.
 */
private val DarkColors = darkColorScheme(
    primary = AviationSkyBlue,
    onPrimary = AviationSkyBlueOn,
    primaryContainer = AviationNavy,
    onPrimaryContainer = AviationSkyBlue,
    secondary = AviationAmber,
    onSecondary = AviationAmberOn,
    secondaryContainer = AviationNavyDark,
    onSecondaryContainer = AviationAmber,
    tertiary = AviationCyanLight,
    onTertiary = AviationCyanOn,
    tertiaryContainer = AviationNavyDark,
    onTertiaryContainer = AviationCyanLight,
    background = AviationBackgroundDk,
    onBackground = Color(0xFFF1F5F9),
    surface = AviationSurfaceDark,
    onSurface = Color(0xFFF1F5F9),
    surfaceVariant = AviationSurfaceVarDk,
    onSurfaceVariant = AviationOutline,
    error = AviationErrorLight,
    onError = Color(0xFF690005),
    errorContainer = Color(0xFF93000A),
    onErrorContainer = Color(0xFFFFDAD6),
    outline = AviationOutlineDk,
    outlineVariant = AviationNavyDark,
)

/**
 * Dump1090 Material3 theme.
 *
 * Supports **Light** and **Dark** modes, following the system setting by default
 * (via [isSystemInDarkTheme]). Also exposes [aviationColors] for semantic colours
 * not covered by Material3 (success, warning, receiver).
 */
@Composable
fun Dump1090Theme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Both choices depend on the same flag, so the Material and extended palettes always agree.
    // The flag defaults to the system setting, and passing darkTheme overrides it.
    val colorScheme = if (darkTheme) DarkColors else LightColors
    val extendedColors = if (darkTheme) DarkAviationExtended else LightAviationExtended

    // The provider sits outside MaterialTheme, so aviationColors resolves anywhere inside content.
    CompositionLocalProvider(LocalAviationExtendedColors provides extendedColors) {
        // Only colours are set here; typography and shapes keep the Material3 defaults.
        MaterialTheme(
            colorScheme = colorScheme,
        ) {
            // Placed inside MaterialTheme, so MaterialTheme.colorScheme here is the chosen scheme.
            // Surface also sets the default content colour to the matching onBackground.
            Surface(
                color = MaterialTheme.colorScheme.background,
            ) {
                content()
            }
        }
    }
}
