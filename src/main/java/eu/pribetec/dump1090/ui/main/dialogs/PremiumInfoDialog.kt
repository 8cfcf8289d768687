/*
 * Shows a Material 3 alert dialog that compares free and premium features and offers a purchase
 * button. It has two modes, chosen by limitReached. PremiumInfoDialog fills the dialog's icon,
 * title, text and button slots, and calls the private FeatureItem once for each feature row. The
 * dialog holds no state of its own: user actions reach the caller only through onBuyPremium and
 * onDismiss, and the caller must stop composing the dialog to hide it. Two previews render each
 * mode inside the app theme.
 */
package eu.pribetec.dump1090.ui.main.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import eu.pribetec.dump1090.R
import eu.pribetec.dump1090.ui.theme.Dump1090Theme

/**
 * The limitReached flag switches five things together: the icon, the icon tint, the title, the
 * dismiss label and the warning banner. A null formattedPrice still shows the buy button, just
 * without a price.
 */
@Composable
fun PremiumInfoDialog(
    formattedPrice: String?,
    limitReached: Boolean = false,
    onBuyPremium: () -> Unit,
    onDismiss: () -> Unit
) {
    // The price is turned into a suffix that is passed as the format argument of the buy label.
    // For example, "2,99 €" becomes " — 2,99 €", while null becomes an empty string, so the label
    // then shows neither a dash nor a price.
    val priceText = formattedPrice?.let { " — $it" } ?: ""

    // A back press or a tap outside calls onDismiss, exactly like the dismiss button, so the
    // caller needs only one close path. The text slot scrolls vertically, which keeps both feature
    // lists reachable when they are taller than the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onBuyPremium) {
                Text(stringResource(R.string.premium_info_buy, priceText))
            }
        },
        dismissButton = {
            OutlinedButton(onClick = onDismiss) {
                // Only the wording of the dismiss button changes with limitReached; both variants
                // call the same onDismiss.
                Text(
                    stringResource(
                        if (limitReached) R.string.premium_info_later
                        else R.string.premium_info_not_now
                    )
                )
            }
        },
        icon = {
            Icon(
                if (limitReached) Icons.Filled.Warning else Icons.Filled.Star,
                contentDescription = null,
                tint = if (limitReached) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary
            )
        },
        title = {
            Text(
                if (limitReached) stringResource(R.string.premium_info_limit_reached_title)
                else stringResource(R.string.premium_info_title)
            )
        },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // Limit reached banner
                if (limitReached) {
                    // The banner is composed only in limit mode. It uses the error container
                    // colours so that it matches the error-tinted warning icon.
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.small,
                        color = MaterialTheme.colorScheme.errorContainer
                    ) {
                        Column(Modifier.padding(12.dp)) {
                            // The first body line is normal weight; the second, below the 4 dp
                            // gap, is semi-bold so it stands out.
                            Text(
                                text = stringResource(R.string.premium_info_limit_reached_body1),
                                color = MaterialTheme.colorScheme.onErrorContainer,
                                style = MaterialTheme.typography.bodySmall
                            )
                            Spacer(Modifier.height(4.dp))
                            Text(
                                text = stringResource(R.string.premium_info_limit_reached_body2),
                                color = MaterialTheme.colorScheme.onErrorContainer,
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    // This divider separates the banner from the free list and only appears
                    // together with the banner; the free header follows it directly.
                    HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))
                }

                // Free features
                Text(
                    stringResource(R.string.premium_info_free_header),
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.height(4.dp))
                // The free features are five fixed string resources drawn with outline-tinted
                // icons. Adding one means a new resource and a new call here.
                FeatureItem(stringResource(R.string.premium_info_free_feature_1))
                FeatureItem(stringResource(R.string.premium_info_free_feature_2))
                FeatureItem(stringResource(R.string.premium_info_free_feature_3))
                FeatureItem(stringResource(R.string.premium_info_free_feature_4))
                FeatureItem(stringResource(R.string.premium_info_free_feature_5))

                HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))

                // Premium features
                Text(
                    stringResource(R.string.premium_info_premium_header),
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.height(4.dp))
                // The premium rows pass isPremium = true, which gives them a primary-tinted icon
                // and onSurface text, so they stand out from the free rows.
                FeatureItem(stringResource(R.string.premium_info_premium_feature_1), isPremium = true)
                FeatureItem(stringResource(R.string.premium_info_premium_feature_2), isPremium = true)
                FeatureItem(stringResource(R.string.premium_info_premium_feature_3), isPremium = true)
                FeatureItem(stringResource(R.string.premium_info_premium_feature_4), isPremium = true)
            }
        }
    )
}

/**
 * Draws one row: a 16 dp check icon followed by the text. The row aligns its children to the top,
 * and the 2 dp top inset moves the icon down beside the first line when the text wraps.
 */
@Composable
private fun FeatureItem(text: String, isPremium: Boolean = false) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            Icons.Filled.CheckCircle,
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .padding(top = 2.dp),
            tint = if (isPremium) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
        )
        // This is the fixed 8 dp gap between the icon and the text.
        Spacer(Modifier.width(8.dp))
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = if (isPremium) MaterialTheme.colorScheme.onSurface
                    else MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Renders the normal mode in a fixed 400 by 700 dp preview box. The price literal only shows how
 * the suffix appears on the buy button.
 */
@Preview(showBackground = true, widthDp = 400, heightDp = 700)
@Composable
fun PremiumInfoDialogPreview() {
    Dump1090Theme {
        PremiumInfoDialog(
            formattedPrice = "2,99 €",
            onBuyPremium = {},
            onDismiss = {}
        )
    }
}

/**
 * Renders the limit mode, with the warning icon, the error banner and the alternative dismiss
 * label.
 */
@Preview(showBackground = true, widthDp = 400, heightDp = 700)
@Composable
fun LimitReachedDialogPreview() {
    Dump1090Theme {
        PremiumInfoDialog(
            formattedPrice = "2,99 €",
            limitReached = true,
            onBuyPremium = {},
            onDismiss = {}
        )
    }
}
