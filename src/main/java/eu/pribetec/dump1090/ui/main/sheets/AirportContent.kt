/*
 * Renders an airport bottom-sheet body from four state flows of the view model: a title row with a
 * close button, an "IATA / ICAO" line, and an optional clickable website link. The values are
 * collected with lifecycle awareness, so the sheet recomposes whenever the view model updates them
 * and pauses collection while the lifecycle is below started. The caller handles dismissal through
 * onClose. A preview renders the sheet with a default view model inside the app theme.
 */
package eu.pribetec.dump1090.ui.main.sheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import eu.pribetec.dump1090.R
import eu.pribetec.dump1090.ui.theme.Dump1090Theme
import eu.pribetec.dump1090.viewmodels.BottomSheetAirportViewModel

import kotlin.text.startsWith

@Composable
fun AirportContent(
    vm: BottomSheetAirportViewModel,
    onClose: () -> Unit
) {
    val name by vm.Name.collectAsStateWithLifecycle()
    val iata by vm.IATA.collectAsStateWithLifecycle()
    val icao by vm.ICAO.collectAsStateWithLifecycle()
    val website by vm.Website.collectAsStateWithLifecycle()
    val uriHandler = LocalUriHandler.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all width left after the icon button, so the close button
            // stays pinned to the end however long the name is.
            Text(
                text = name,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, top = 8.dp),
                style = MaterialTheme.typography.titleMedium,
            )

            IconButton(onClick = onClose) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = stringResource(R.string.sheet_airport_close_description)
                )
            }
        }
        // Both codes share one line; for example, IATA "FRA" and ICAO "EDDF" render as "FRA /
        // EDDF".
        Text(
            text = "$iata / $icao",
            modifier = Modifier.padding(start = 8.dp, top = 4.dp),
            style = MaterialTheme.typography.bodySmall
        )

        // The link is left out of the layout completely when website is empty, so no blank
        // clickable area appears.
        if (website.isNotEmpty()) {
            Text(
                text = website,
                modifier = Modifier
                    .padding(start = 8.dp, top = 4.dp, bottom = 8.dp)
                    .clickable {
                        val uriToOpen = if (website.startsWith("http")) {
                            website
                        } else {
                            "https://$website"
                        }

                        // Failures to open the link are ignored
                        runCatching {
                            // openUri can throw when nothing on the device handles the URI, and
                            // runCatching stops that exception from crashing the click handler.
                            uriHandler.openUri(uriToOpen)
                        }
                    },
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
@Preview
private fun AirportContentPreview() {
    // remember keeps one view model instance across preview recompositions, and its initial values
    // supply the text the preview shows.
    val model = remember { BottomSheetAirportViewModel() }
    Dump1090Theme {
        Surface {
            AirportContent(
                vm = model,
                onClose = {}
            )
        }
    }
}
