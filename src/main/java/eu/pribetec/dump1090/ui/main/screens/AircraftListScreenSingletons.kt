/*
 * Holds fixed composable lambdas for the aircraft list: text labels, 16 dp icons, a dashboard
 * header with constant arguments and the empty-state view. Because each is an object property, it
 * is created once, and every caller reuses that same lambda instance across recompositions instead
 * of building a new one. The lambdas keep no state and read nothing but the current theme.
 */
package eu.pribetec.dump1090.ui.main.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Height
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

// Stateless composable lambdas shared by the aircraft list screen.
object AircraftListScreenSingletons {
    /**
     * Needs a RowScope receiver, so it can only be invoked from a row-shaped slot, such as a
     * button's content.
     */
    internal val clearListLabel: @Composable RowScope.() -> Unit = {
        Text(text = "CLEAR LIST")
    }

    /**
     * Draws nothing; emptyLambdaB has the same body but is a separate instance.
     */
    internal val emptyLambdaA: @Composable () -> Unit = {}

    internal val emptyLambdaB: @Composable () -> Unit = {}

    /**
     * Colour, underline and type style come from MaterialTheme at composition time, so they follow
     * theme changes.
     */
    internal val clearAllLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Clear all",
            style = MaterialTheme.typography.labelMedium.copy(
                color = MaterialTheme.colorScheme.secondary,
                textDecoration = TextDecoration.Underline
            )
        )
    }

    /**
     * The null content description makes accessibility services skip these icons, so any nearby
     * text must carry the meaning.
     */
    internal val heightIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Height,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }

    internal val settingsIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Settings,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }

    internal val speedIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Speed,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }

    /**
     * Same icon, size and description as settingsIcon, held as its own property.
     */
    internal val settingsIconSecond: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Settings,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }

    internal val showLabel: @Composable () -> Unit = {
        Text(text = "SHOW", style = MaterialTheme.typography.labelSmall)
    }

    internal val mapIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Map,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }

    /**
     * Always shows 12 aircraft with fixed filter flags; the toggle callbacks are empty, so taps
     * change nothing.
     */
    internal val dashboardHeader: @Composable () -> Unit = {
        DashboardHeader(
            total = 12,
            hideSpecial = true,
            hideMil = true,
            hidePia = true,
            hideLADD = false,
            onToggleSpecial = {},
            onToggleMil = {},
            isMetric = true
        )
    }

    internal val emptyAircraftState: @Composable () -> Unit = {
        EmptyAircraftState()
    }
}
