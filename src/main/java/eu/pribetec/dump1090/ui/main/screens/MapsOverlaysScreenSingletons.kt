/*
 * Keeps one shared composable lambda for the maps and overlays screen: a refresh icon.
 */
package eu.pribetec.dump1090.ui.main.screens

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import eu.pribetec.dump1090.R

// Stateless composable lambdas shared by the maps and overlays screen.
object MapsOverlaysScreenSingletons {
    /**
     * Description string, drawable and onSurface tint are resolved at composition, so they follow
     * locale and theme.
     */
    internal val refreshIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_baseline_refresh_24),
            contentDescription = stringResource(R.string.clear),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
