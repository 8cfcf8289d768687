/*
 * Holds one composable lambda that draws the close-circle drawable as an icon announced as
 * "Close"; being top-level, one instance is shared.
 */
package eu.pribetec.dump1090.ui.main.sheets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import eu.pribetec.dump1090.R

val airportCloseIconLambda: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_close_circle),
        contentDescription = "Close"
    )
}
