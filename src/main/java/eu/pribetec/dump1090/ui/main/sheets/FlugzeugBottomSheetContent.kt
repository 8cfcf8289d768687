/*
 * Renders the content of an aircraft detail bottom sheet, with a compact layout when the sheet is
 * partially expanded and a fuller one otherwise. FlugzeugBottomSheetContent derives a peek flag
 * from the sheet value and an emergency flag from the squawk. It then stacks a header, an optional
 * quick-stats strip, a divider and a height-capped scrolling body of photo, live metrics and
 * specs. PeekQuickStatsBar formats altitude, ground speed and vertical rate in feet or metric
 * units and lays them out through PeekStatCell. The two previews feed a fixed mock aircraft
 * through both sheet states.
 */
package eu.pribetec.dump1090.ui.main.sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Wallpapers
import androidx.compose.ui.unit.dp
import eu.pribetec.dump1090.models.AircraftOnlineInfo
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.repository.PhotoEntry
import eu.pribetec.dump1090.ui.main.screens.SquawkFilter
import eu.pribetec.dump1090.ui.theme.Dump1090Theme
import eu.pribetec.dump1090.ui.theme.aviationColors
import kotlin.math.roundToInt

/**
 * The caller passes the current sheet state, and the layout is recomposed from it. Passing null
 * counts as not peeking, so a null sheetValue gets the expanded layout rather than the default
 * peek one.
 */
@Composable
fun FlugzeugBottomSheetContent(
    aircraft: EnrichedAircraft,
    photo: PhotoEntry?,
    useMetric: Boolean,
    onClose: () -> Unit,
    sheetValue: SheetValue? = SheetValue.PartiallyExpanded
) {
    // Only PartiallyExpanded counts as peek. Expanded, Hidden and null all take the full layout
    // branch.
    val isPeek = sheetValue == SheetValue.PartiallyExpanded
    // Emergency styling is keyed to the emergency squawk 7700 alone. Any other value, including no
    // match at all, leaves the normal divider colour and no bottom bar.
    val isEmergency = aircraft.squawk == SquawkFilter.EMERGENCY_7700.code
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
    ) {
        // ── Header ──────────────────────────────────────────────────────────
        PanelHeader(
            aircraft = aircraft,
            useMetric = useMetric,
            onClose = onClose,
            showFullKeyPill = !isPeek,
            paddingValues = if (isPeek) {
                // In peek the header has no top padding and a smaller bottom gap, so the stats
                // strip sits close beneath it.
                PaddingValues(start = 24.dp, top = 0.dp, end = 16.dp, bottom = 12.dp)
            } else {
                PaddingValues(start = 24.dp, top = 16.dp, end = 16.dp, bottom = 20.dp)
            }
        )

        // ── Peek: quick stats strip ──────────────────────────────────────────
        if (isPeek) {
            // The quick-stats strip appears only in peek. In the expanded state the same values
            // are reached through the metrics grid in the body.
            PeekQuickStatsBar(aircraft, useMetric)
        }

        // Both colour choices are drawn at 30% alpha, so the divider stays faint and only shifts
        // hue for an emergency.
        HorizontalDivider(
            color = (if (isEmergency) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.outlineVariant).copy(alpha = 0.3f)
        )

        // ── Scrollable body ──────────────────────────────────────────────────
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 600.dp) // Constrain height for scrolling if needed
                .verticalScroll(scrollState)
                .padding(top = if (isPeek) 0.dp else 20.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(28.dp)
        ) {
            PanelPhotoSection(photo)

            // The pills are independent: any combination of the three flags shows that subset in
            // fixed order, and with none set the action row is empty.
            PanelSectionWithActions(
                title = "LIVE",
                actions = {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        if (aircraft.isAutoPilotEngaged) {
                            CompactStatusPill("AUTOPILOT", MaterialTheme.aviationColors.success)
                        }
                        if (aircraft.isVerticalNavEnabled) {
                            CompactStatusPill("VNAV", MaterialTheme.aviationColors.warning)
                        }
                        if (aircraft.isAltitudeHoldEnabled) {
                            CompactStatusPill("ALT", MaterialTheme.colorScheme.tertiary)
                        }
                    }
                }
            ) {
                PanelMetricsGrid(aircraft, useMetric, isSheet = true)
            }

            PanelSection("AIRCRAFT INFORMATION") {
                PanelSpecsSection(aircraft)
            }
        }

        // ── Emergency bottom bar ─────────────────────────────────────────────
        if (isEmergency) {
            // A full-width bar at least 3dp high is drawn after the scrolling body, so it stays at
            // the bottom of the sheet however far the body is scrolled.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 3.dp)
                    .background(MaterialTheme.colorScheme.error)
            )
        }
    }
}

/**
 * Null altitude or speed shows a dash so those two cells always appear. A null vertical rate drops
 * its cell, and the remaining cells split the width evenly through their equal weights.
 */
@Composable
private fun PeekQuickStatsBar(aircraft: EnrichedAircraft, useMetric: Boolean) {
    val altFt       = aircraft.altitude
    val speedKt     = aircraft.velocity
    val vrateFpm    = aircraft.verticalRate

    val altLabel   = if (useMetric) "ALT (m)" else "ALT (ft)"
    val speedLabel = if (useMetric) "GS (km/h)" else "GS (kt)"
    val vrateLabel = if (useMetric) "V-RATE (m/s)" else "V-RATE (fpm)"

    // Feet are converted by 0.3048 and rounded, for example 35000 ft gives 10668 m.
    val altValue   = when {
        altFt == null -> "—"
        useMetric     -> "${(altFt * 0.3048).roundToInt()} m"
        else          -> "$altFt ft"
    }
    // Knots are converted by 1.852, for example 485 kt gives 898.22 and is shown as 898 km/h.
    val speedValue = when {
        speedKt != null -> if (useMetric) "${(speedKt * 1.852).roundToInt()} km/h" else "$speedKt kt"
        else            -> "—"
    }
    val vrateValue = vrateFpm?.let {
        if (useMetric) {
            // Feet per minute times 0.00508 gives m/s, for example -1200 fpm gives -6.096 and is
            // shown as -6 m/s. The sign is tested after rounding, so small descents such as -50
            // fpm round to 0 and are shown as +0 m/s.
            val ms = (it * 0.00508).roundToInt()
            if (ms >= 0) "+$ms m/s" else "$ms m/s"
        } else {
            if (it >= 0) "+$it fpm" else "$it fpm"
        }
    }

    // The colour is computed from the raw fpm value even when the label is metric, with onSurface
    // passed as the second argument.
    val vrateColor = VerticalRateFormatter.getTrendColor(vrateFpm, MaterialTheme.colorScheme.onSurface)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        PeekStatCell(altLabel,   altValue,   modifier = Modifier.weight(1f))
        PeekStatCell(speedLabel, speedValue, modifier = Modifier.weight(1f))
        if (vrateValue != null) {
            PeekStatCell(vrateLabel, vrateValue, modifier = Modifier.weight(1f), valueColor = vrateColor)
        }
    }
}

/**
 * The label uses the muted variant colour and the small label style, while only the value takes
 * the caller's colour, which defaults to onSurface.
 */
@Composable
private fun PeekStatCell(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    valueColor: Color = MaterialTheme.colorScheme.onSurface
) {
    Column(modifier = modifier) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
        Text(
            text = value,
            color = valueColor,
            style = MaterialTheme.typography.titleMedium
        )
    }
}



// ─────────────────────────────────────────────────────────────────────────────
// SHEET PREVIEWS
// ─────────────────────────────────────────────────────────────────────────────

private fun mockAircraft(): EnrichedAircraft {
    // The timestamp is set two seconds before the preview renders, so the mock reads as recently
    // updated.
    val now = System.currentTimeMillis() - 2000L
    val info = AircraftOnlineInfo(
        manufacturer     = "Airbus",
        icaoAircraftType = "L2J",
        owner            = "Lufthansa",
        registration     = "D-AIXP",
        icaoTypeCode     = "A359",
        model            = "AIRBUS A350-941",
    )
    // Leading arguments are positional and must follow the constructor order. Only the trailing
    // autopilot, rate and signal values are named.
    return EnrichedAircraft(
        "3C6544",
        35000,
        3,
        270,
        "DLH123",
        48.356,
        11.786,
        45600.0f,
        485,
        4096,
        null,
        14500,
        now,
        false,
        info,
        verticalRate          = -1200,
        selectedAltitude      = 10000,
        selectedHeading       = 275,
        isAutoPilotEngaged    = true,
        isVerticalNavEnabled  = true,
        isAltitudeHoldEnabled = true,
        averageSignalStrength = -8.5
    )
}

/**
 * The 330dp height is roughly one peek-height sheet, so this preview exercises the header, stats
 * strip and the top of the body.
 */
@Preview(name = "SHEET PEEK", showBackground = true, heightDp = 330,
    backgroundColor = 0xFF0A0F1E, wallpaper = Wallpapers.NONE)
@Composable
fun FlugzeugBottomSheetPeekPreview() {
    Dump1090Theme {
        Column(Modifier.background(MaterialTheme.colorScheme.surface)) {
            FlugzeugBottomSheetContent(
                aircraft      = mockAircraft(),
                photo         = null,
                useMetric     = false,
                onClose       = {},
                sheetValue    = SheetValue.PartiallyExpanded
            )
        }
    }
}

/**
 * The 900dp height exceeds the body's 600dp cap plus the header, so the expanded layout shows
 * without clipping of the outer column.
 */
@Preview(name = "SHEET EXPANDED", showBackground = true, heightDp = 900,
    backgroundColor = 0xFF0A0F1E, wallpaper = Wallpapers.NONE)
@Composable
fun FlugzeugBottomSheetExpandedPreview() {
    Dump1090Theme {
        Column(Modifier.background(MaterialTheme.colorScheme.surface)) {
            FlugzeugBottomSheetContent(
                aircraft      = mockAircraft(),
                photo         = null,
                useMetric     = false,
                onClose       = {},
                sheetValue    = SheetValue.Expanded
            )
        }
    }
}
