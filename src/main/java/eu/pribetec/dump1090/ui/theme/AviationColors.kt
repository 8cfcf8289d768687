/*
 * Defines the fixed colour constants that Dump1090Theme maps into its Material3 light and dark
 * schemes. It also defines a light and a dark set of extra status colours. Dump1090Theme places
 * the active set in LocalAviationExtendedColors, and the aviationColors property reads it back, so
 * callers get colours that match the current mode only inside the theme.
 */
package eu.pribetec.dump1090.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

// ─── Aviation palette ────────────────────────────────────────────────────────
// Primary: #1E293B (deep navy)
// Tertiary: #06B6D4 (cyan)

val AviationNavy = Color(0xFF1E293B)           // primary
/**
 * Besides the role noted here, the light scheme uses this for onBackground and onSurface, and the
 * dark scheme uses it for the secondary and tertiary containers and outlineVariant.
 */
val AviationNavyDark = Color(0xFF0F172A)           // primary dark variant
val AviationNavyContainer = Color(0xFF334155)           // primaryContainer

val AviationSkyBlue = Color(0xFF0EA5E9)           // primary dark
val AviationSkyBlueOn = Color(0xFF082F49)           // onPrimary dark

val AviationAmber = Color(0xFFF59E0B)           // secondary
val AviationAmberLight = Color(0xFFFBBF24)           // secondaryContainer
val AviationAmberOn = Color(0xFF451A03)           // onSecondary

val AviationCyan = Color(0xFF06B6D4)           // tertiary
val AviationCyanLight = Color(0xFF22D3EE)           // tertiary dark
val AviationCyanOn = Color(0xFF083344)           // onTertiary

val AviationSurface = Color(0xFFF8FAFC)           // surface
/**
 * Same value as AviationNavyDark but a separate constant, so editing one leaves the other
 * unchanged.
 */
val AviationSurfaceDark = Color(0xFF0F172A)           // surface dark
val AviationBackground = Color(0xFFF1F5F9)           // background
val AviationBackgroundDk = Color(0xFF020617)           // background dark
val AviationSurfaceVar = Color(0xFFE2E8F0)           // surfaceVariant
val AviationSurfaceVarDk = Color(0xFF1E293B)           // surfaceVariant dark
val AviationOutline = Color(0xFF94A3B8)           // outline
val AviationOutlineDk = Color(0xFF475569)           // outline dark

// Semantic status colours
val AviationSuccess = Color(0xFF22C55E)           // green
val AviationSuccessLight = Color(0xFF4ADE80)           // green for dark mode
/**
 * Same value as AviationAmber but a separate constant, so changing the secondary colour does not
 * move the warning colour.
 */
val AviationWarning = Color(0xFFF59E0B)           // amber (same as secondary)
val AviationWarningLight = Color(0xFFFBBF24)           // amber for dark mode
val AviationError = Color(0xFFEF4444)           // red
val AviationErrorLight = Color(0xFFF87171)           // error dark mode

// ─── CompositionLocal for semantic colours not in Material3 ──────────────────

val LightAviationExtended = AviationExtendedColors(
    success = AviationSuccess,
    warning = AviationWarning,
    receiver = AviationCyan,
)

/**
 * Used only when Dump1090Theme is called with darkTheme true.
 */
val DarkAviationExtended = AviationExtendedColors(
    success = AviationSuccessLight,
    warning = AviationWarningLight,
    receiver = AviationCyanLight,
)

/**
 * The default is the light set, so a read with no provider above it gets light colours even in
 * dark mode. Because this is compositionLocalOf, readers recompose when the provided set changes.
 */
val LocalAviationExtendedColors = compositionLocalOf { LightAviationExtended }

/**
 * Access extended aviation colours that are not part of Material3's colour scheme.
 * Outside [Dump1090Theme] the light colours are returned.
 *
 * ```kotlin
 * val colors = MaterialTheme.aviationColors
 * Text(color = colors.success)
 * ```
 */
val MaterialTheme.aviationColors: AviationExtendedColors
    /**
     * Composable getter, so it can be read only during composition; it returns the set supplied by
     * the nearest provider.
     */
    @Composable get() = LocalAviationExtendedColors.current
