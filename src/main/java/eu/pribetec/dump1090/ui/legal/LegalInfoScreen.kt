/*
 * Shows legal information as a scrollable list of tappable cards. The fixed top-level list of
 * LegalItem values feeds LegalInfoScreen, which lays out one LegalInfoCard per item in a
 * LazyColumn. Each card looks up its title and subtitle from string resources and draws the item's
 * icon. Taps are not handled here: the screen passes the tapped LegalItem to the caller through
 * onItemClick.
 */
package eu.pribetec.dump1090.ui.legal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import eu.pribetec.dump1090.R

/**
 * The list's order is the on-screen order, since the screen iterates it directly. Each entry also
 * carries a rawRes and a route string that this file never reads; they reach the caller only as
 * part of the clicked item.
 */
val legalItems = listOf(
    LegalItem(
        R.string.legal_eula,
        R.string.legal_eula_subtitle,
        Icons.Default.Gavel,
        R.raw.eula,
        "legal_eula"
    ),
    LegalItem(
        R.string.legal_privacy,
        R.string.legal_privacy_subtitle,
        Icons.Default.PrivacyTip,
        R.raw.privacy,
        "legal_privacy"
    ),
    LegalItem(
        R.string.legal_licenses,
        R.string.legal_licenses_subtitle,
        Icons.Default.Info,
        0,
        "legal_licenses"
    ),
    LegalItem(
        R.string.legal_changelog,
        R.string.legal_changelog_subtitle,
        Icons.Default.History,
        R.raw.changelog,
        "legal_changelog"
    ),
)

/**
 * innerPadding is applied as outer padding, so the whole list stays inside the space the caller
 * reserves.
 */
@Composable
fun LegalInfoScreen(
    innerPadding: PaddingValues,
    onItemClick: (LegalItem) -> Unit
) {
    // contentPadding insets the cards inside the scrolling area, so content can scroll through
    // those margins. spacedBy adds 8 dp only between cards, not before the first or after the
    // last.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each click lambda captures its own item, so the caller receives the LegalItem itself
        // rather than an index.
        items(legalItems) { item ->
            LegalInfoCard(item = item, onClick = { onItemClick(item) })
        }
    }
}

@Composable
internal fun LegalInfoCard(
    item: LegalItem,
    onClick: () -> Unit
) {
    // Passing onClick to Card makes the whole card the tap target. fillMaxWidth stretches it
    // across the list, minus the 12 dp horizontal content padding on each side.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        // The icon has a null contentDescription, so accessibility services treat it as decorative
        // and the headline text carries the meaning.
        ListItem(
            headlineContent = {
                Text(
                    text = stringResource(item.titleRes),
                    style = MaterialTheme.typography.titleMedium
                )
            },
            supportingContent = {
                Text(
                    text = stringResource(item.subtitleRes),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            },
            leadingContent = {
                Icon(
                    imageVector = item.icon,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        )
    }
}
