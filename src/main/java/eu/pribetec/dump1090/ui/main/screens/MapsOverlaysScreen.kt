/*
 * Draws the two floating controls laid over the map: a statistics strip in the top-left corner and
 * a collapsible column of round buttons in the top-right. MapsOverlays fills the screen and gives
 * each corner child its own view model. The children read that view model's state flows with
 * lifecycle-aware collection, so they recompose when a value changes and stop collecting while the
 * lifecycle is below started. The menu's expanded flag lives in its view model and is toggled by
 * writing the flag's value directly. Navigation actions are plain callbacks passed through
 * unchanged.
 */
package eu.pribetec.dump1090.ui.main.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import eu.pribetec.dump1090.R
import eu.pribetec.dump1090.viewmodels.MapsMenuViewModel
import eu.pribetec.dump1090.viewmodels.MapsStatisticViewModel

@Composable
fun MapsOverlays(
    vmStat: MapsStatisticViewModel,
    vmMenu: MapsMenuViewModel,
    onMapSettings: () -> Unit,
    onGeneralSettings: () -> Unit,
    onHomeLocation: () -> Unit
) {
    // Only the top and side system bar insets are applied, so both overlays stay clear of the
    // status bar and side cutouts while the bottom edge is left unpadded.
    val topInsets = WindowInsets.systemBars
        .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)

    Box(
        Modifier
            .fillMaxSize()
            .windowInsetsPadding(topInsets),
        contentAlignment = Alignment.TopStart
    ) {
        // The statistics strip sits 8 dp from the top-left corner, closer to the edge than the
        // menu's 24 dp offset on the opposite side.
        MapsStatisticOverlay(
            vmStat,
            Modifier
                .align(Alignment.TopStart)
                .padding(start=8.dp, top=8.dp)
        )

        MapsMenuOverlay(
            model = vmMenu,
            onMapSettings = onMapSettings,
            onGeneralSettings = onGeneralSettings,
            onHomeLocation = onHomeLocation,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top=24.dp, end=24.dp)
        )
    }
}


@Composable
private fun MapsStatisticOverlay(
    model: MapsStatisticViewModel,
    modifier: Modifier = Modifier
) {
    // Visibility is read first so that a hidden strip costs nothing further.
    val isVisible by model.is_stat_visiible.collectAsStateWithLifecycle()
    // Returning here skips collecting the four counters and drawing anything; once visibility
    // turns true, recomposition reaches the lines below and starts collecting them.
    if (!isVisible) return

    val  statCntAircraftsAct by model.stat_cnt_aircrafts_act.collectAsStateWithLifecycle()
    val  statCntAircraftsMax by model.stat_cnt_aircrafts_max.collectAsStateWithLifecycle()
    val  statMaxRangeAct    by model.stat_max_range_act.collectAsStateWithLifecycle()
    val  statMaxRangeMax    by model.stat_max_range_max.collectAsStateWithLifecycle()
    // A method reference bound to this model instance, so the clear button calls clearStatistic on
    // the same view model that supplies the counters.
    val  onClear            = model::clearStatistic

    // The surface colour at 75 percent opacity lets the map show through behind the numbers.
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.extraSmall,
        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.75f),
        tonalElevation = 0.dp,
        shadowElevation = 0.dp
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_airplane),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(Modifier.width(4.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = stringResource(R.string.descr_TotalAircrafts),
                    style = MaterialTheme.typography.labelSmall )
                // Shows the current aircraft count with the maximum in parentheses, so a current
                // value of 5 and a maximum of 12 print as 5(12); no unit or formatting is added
                // beyond string templating.
                Text(text = "${statCntAircraftsAct}(${statCntAircraftsMax})",
                    style = MaterialTheme.typography.bodyMedium )
            }

            Spacer(Modifier.width(12.dp))

            Icon(
                painter = painterResource(R.drawable.ic_distance_icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(Modifier.width(4.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = stringResource(R.string.descr_max_distance),
                    style = MaterialTheme.typography.labelSmall )
                // Uses the same current(maximum) pattern for range; whatever the flows hold is
                // printed as-is, with no rounding or unit applied here.
                Text(text = "${statMaxRangeAct}(${statMaxRangeMax})",
                    style = MaterialTheme.typography.bodyMedium )
            }
            Spacer(Modifier.width(4.dp))
            // A 32 dp touch target wraps the 24 dp delete icon, keeping the strip compact.
            IconButton(
                onClick = onClear,
                modifier = Modifier.size(32.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}

@Composable
private fun MapsMenuOverlay(
    model: MapsMenuViewModel,
    onMapSettings: () -> Unit,
    onGeneralSettings: () -> Unit,
    onHomeLocation: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both flags are collected here so the menu reacts when the view model changes them.
    val isExpanded by model.is_menu_expanded.collectAsStateWithLifecycle()
    val locationReady by model.is_location_ready.collectAsStateWithLifecycle()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Flips the flag using the value read in this composition; if it was false, true is
        // written and the next composition reveals the button column.
        MapCircleButton(
            iconRes = R.drawable.ic_dots_vertical,
            onClick = { model.is_menu_expanded.value = !isExpanded },
            contentDescription = null
        )

        // The secondary buttons animate in and out with the default enter and exit transitions
        // instead of appearing abruptly.
        AnimatedVisibility(visible = isExpanded) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                MapCircleButton(
                    iconRes = R.drawable.ic_map_outline,
                    onClick = onMapSettings,
                    contentDescription = null
                )
                MapCircleButton(
                    iconRes = R.drawable.ic_marker_unknown,
                    onClick = onGeneralSettings,
                    contentDescription = null
                )
                // The home-location button exists only while a location is available; when it is
                // absent, the other buttons keep their positions because it is last in the column.
                if (locationReady) {
                    MapCircleButton(
                        iconRes = R.drawable.ic_map_home_location,
                        onClick = onHomeLocation,
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Draws a 44 dp primary-coloured circle with a shadow; the IconButton fills the whole circle so
 * any point on it is tappable, and the icon is tinted white regardless of theme.
 */
@Composable
private fun MapCircleButton(
    iconRes: Int,
    contentDescription: String?,
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier.size(44.dp),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.primary,
        shadowElevation = 4.dp
    ) {
        IconButton(onClick = onClick, modifier = Modifier.fillMaxSize()) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(24.dp),
                tint = Color.White
            )
        }
    }
}
