/*
 * Picks and draws the app's single main-screen alert dialog from a MainDialogState value.
 * MainDialogs switches on that state and hands each case to a private dialog composable, wrapping
 * most confirm callbacks so the dialog's dismissal runs before the follow-up action. The About and
 * battery dialogs show a battery status colour from the state, the disclaimer loads its text from
 * a raw resource, and the battery dialog renders HTML through an embedded TextView. Nothing is
 * stored here: every dialog is rebuilt from the passed state on each recomposition, so the caller
 * owns which dialog is showing.
 */
package eu.pribetec.dump1090.ui.main

import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import eu.pribetec.dump1090.R
import eu.pribetec.dump1090.ui.main.dialogs.PremiumInfoDialog
import eu.pribetec.dump1090.ui.theme.aviationColors

/**
 * Shows the AlertDialog that matches [state].
 *
 * Most confirming actions call [onDismiss] before their own callback.
 */
@Composable
fun MainDialogs(
    state: MainDialogState,
    onDismiss: () -> Unit,
    onAboutPremium: () -> Unit,
    onAboutBatteryCheck: () -> Unit,
    onBatteryOptimizationCheck: () -> Unit,
    onLimitedVersionUpgrade: () -> Unit,
    onLimitedVersionLater: () -> Unit,
    onDisclaimerAccept: () -> Unit,
    onDisclaimerReject: () -> Unit,
    onUnifiedRationaleConfirm: () -> Unit,
    onPermissionSettingsOpen: () -> Unit,
    onPremiumInfoBuy: () -> Unit,
    onInstallDriver: () -> Unit,
) {
    // Each state branch produces exactly one dialog. Because the result is unused, the when is a
    // statement, so a newly added state with no branch here would simply show nothing rather than
    // fail to build.
    when (state) {

        // None draws no dialog at all; the caller hides every dialog by passing this state.
        MainDialogState.None -> Unit

        is MainDialogState.About -> AboutDialog(
            about                 = state,
            onDismiss             = onDismiss,
            onPremium             = onAboutPremium,
            onBatteryCheck        = onAboutBatteryCheck,
        )

        is MainDialogState.BatteryOptimization -> BatteryOptimizationDialog(
            optimization = state,
            onDismiss    = onDismiss,
            onCheck      = onBatteryOptimizationCheck,
        )

        is MainDialogState.LimitedVersion -> PremiumInfoDialog(
            formattedPrice = state.formattedPrice,
            limitReached   = true,
            onBuyPremium   = { onDismiss(); onLimitedVersionUpgrade() },
            onDismiss      = { onDismiss(); onLimitedVersionLater()   },
        )

        is MainDialogState.Disclaimer -> DisclaimerDialog(
            onAccept = { onDismiss(); onDisclaimerAccept() },
            onReject = onDisclaimerReject,
        )

        is MainDialogState.PremiumInfo -> PremiumInfoDialog(
            formattedPrice = state.formattedPrice,
            onBuyPremium   = { onDismiss(); onPremiumInfoBuy() },
            onDismiss      = onDismiss,
        )

        is MainDialogState.UnifiedRationale -> UnifiedRationaleDialog(
            message   = state.message,
            onConfirm = { onDismiss(); onUnifiedRationaleConfirm() },
            onDismiss = onDismiss,
        )

        is MainDialogState.PermissionSettings -> PermissionSettingsDialog(
            message      = state.message,
            onOpenSettings = { onDismiss(); onPermissionSettingsOpen() },
            onDismiss    = onDismiss,
        )

        is MainDialogState.RtlError -> RtlErrorDialog(
            title   = state.title,
            message = state.message,
            onDismiss = onDismiss,
        )

        is MainDialogState.DriverNotInstalled -> DriverNotInstalledDialog(
            onInstall = { onDismiss(); onInstallDriver() },
            onDismiss = onDismiss,
        )
    }
}

// ── About ─────────────────────────────────────────────────────────────────────

@Composable
private fun AboutDialog(
    about: MainDialogState.About,
    onDismiss: () -> Unit,
    onPremium: () -> Unit,
    onBatteryCheck: () -> Unit,
) {
    // Captured once here so the clickable FAQ text below can open the address without reading the
    // composition local inside a click lambda.
    val uriHandler = LocalUriHandler.current
    // Used both as the shown label and as the address that is opened, so the two always match.
    val faqUrl = "https://app-faq.example/android/"

    // Tapping outside, pressing back and pressing OK all call the same onDismiss; there is no
    // dismiss button, since the premium and battery actions sit inside the body.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton    = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.ok)) } },
        title            = { Text(stringResource(R.string.about)) },
        text             = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // Version info
                Text(
                    text = "Version ${about.versionName}",
                    style = MaterialTheme.typography.bodyMedium,
                )

                // This divider is given an 8dp height, while the later dividers keep their default
                // size.
                HorizontalDivider(modifier = Modifier.height(8.dp))

                // Premium status
                val statusText = if (about.isPurchased) {
                    // A purchased user sees only the thanks line. Otherwise two resources are
                    // joined with a newline, the second being formatted with remainingMessages
                    // (for example 5 fills the count placeholder with 5).
                    stringResource(R.string.premium_user_thanks)
                } else {
                    "${stringResource(R.string.limited_version_upgrade)}\n" +
                    stringResource(R.string.remaining_messages, about.remainingMessages)
                }
                // Shows whichever status text was chosen above.
                Text(text = statusText, style = MaterialTheme.typography.bodyMedium)

                Spacer(Modifier.height(8.dp))
                // The upgrade button is shown whether or not the user has purchased, and it calls
                // onPremium directly without closing this dialog.
                TextButton(onClick = onPremium) {
                    Text(stringResource(R.string.upgrade_via_paypal))
                }

                HorizontalDivider()

                Spacer(Modifier.height(8.dp))
                // A literal string rather than a resource, so it reads the same in every locale.
                Text(
                    text = "Battery optimisation – set both apps to NOT OPTIMIZED for background use.",
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(Modifier.height(4.dp))
                // Puts the check button and its status label side by side, centred vertically.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // onBatteryCheck runs without dismissing the About dialog, so the status label
                    // stays visible beside the button.
                    TextButton(onClick = onBatteryCheck) {
                        Text(stringResource(R.string.check_battery))
                    }
                    Spacer(Modifier.width(8.dp))
                    // batteryOk picks both the text and its colour together: true gives the ok
                    // string in the theme's success colour, and false gives the not-ok string in
                    // the error colour.
                    Text(
                        text = if (about.batteryOk) stringResource(R.string.battery_status_ok)
                               else stringResource(R.string.battery_status_not_ok),
                        color = if (about.batteryOk)
                                    MaterialTheme.aviationColors.success
                                else MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                HorizontalDivider()

                Spacer(Modifier.height(4.dp))
                // The whole label is clickable, not just the address part, and it is styled with
                // the primary colour and an underline to look like a link.
                Text(
                    text = "FAQ: $faqUrl",
                    modifier = Modifier.clickable { uriHandler.openUri(faqUrl) },
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall.copy(
                        textDecoration = androidx.compose.ui.text.style.TextDecoration.Underline
                    ),
                )
            }
        },
    )
}

// ── Battery optimisation ──────────────────────────────────────────────────────

@Composable
private fun BatteryOptimizationDialog(
    optimization: MainDialogState.BatteryOptimization,
    onDismiss: () -> Unit,
    onCheck: () -> Unit,
) {
    // HTML text with links, rendered by a TextView below
    val htmlContent = stringResource(R.string.battery_info)

    // Offers two routes to the check. The dismiss-slot button closes the dialog and then calls
    // onCheck, while the in-body button calls onCheck and leaves the dialog open.
    AlertDialog(
        onDismissRequest  = onDismiss,
        confirmButton     = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.ok)) } },
        dismissButton     = {
            TextButton(onClick = { onDismiss(); onCheck() }) {
                // Uses the same label as the in-body button, although the two buttons differ in
                // whether they close the dialog.
                Text(stringResource(R.string.check_battery))
            }
        },
        title = { Text(stringResource(R.string.battery_optimization)) },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // Same status row as in the About dialog: batteryOk chooses both the label and the
                // success or error colour.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = onCheck) {
                        Text(stringResource(R.string.check_battery))
                    }
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = if (optimization.batteryOk) stringResource(R.string.battery_status_ok)
                               else stringResource(R.string.battery_status_not_ok),
                        color = if (optimization.batteryOk)
                                    MaterialTheme.aviationColors.success
                                else MaterialTheme.colorScheme.error,
                    )
                }
                Spacer(Modifier.height(8.dp))
                // Compose Text cannot show Html spans with tappable links, so a platform TextView
                // is embedded instead. The factory runs only when the view is first created, and
                // with no update block the text is set once from htmlContent.
                AndroidView(factory = { ctx ->
                    TextView(ctx).apply {
                        // From API 24 (N) the flags overload is used with legacy mode; older
                        // devices fall back to the single-argument call, which is deprecated on
                        // newer levels.
                        text = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                            Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY)
                        else
                            @Suppress("DEPRECATION") Html.fromHtml(htmlContent)
                        // Without a movement method, links in the spanned text would be drawn but
                        // would not respond to taps.
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                })
            }
        },
    )
}

// ── Disclaimer ────────────────────────────────────────────────────────────────

@Composable
private fun DisclaimerDialog(
    onAccept: () -> Unit,
    onReject: () -> Unit,
) {
    // Needed to reach the app's resources for the raw EULA file.
    val context = LocalContext.current
    // The remember has no keys, so the file is read and decoded only when this dialog first enters
    // composition, not on every recomposition.
    val eulaText = remember {
        // use closes the reader even if reading throws. readText loads the whole file into one
        // string.
        context.resources.openRawResource(R.raw.eula).bufferedReader().use { it.readText() }
    }

    // The empty dismiss request ignores back presses and outside taps, so only Accept or Reject
    // can act. Reject is passed through without onDismiss, so the dialog stays up unless onReject
    // changes the state.
    AlertDialog(
        onDismissRequest = {},  // Non-dismissable
        confirmButton    = { TextButton(onClick = onAccept) { Text(stringResource(R.string.disclaimer_accept)) } },
        dismissButton    = {
            TextButton(
                onClick = onReject,
                colors  = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
            ) { Text(stringResource(R.string.disclaimer_reject)) }
        },
        title = { Text(stringResource(R.string.disclaimer_title)) },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // The EULA is placed in a vertically scrolling column so that a long text can be
                // read within the dialog's bounds.
                Text(text = eulaText)
            }
        },
    )
}

// ── Unified rationale ─────────────────────────────────────────────────────────

@Composable
private fun UnifiedRationaleDialog(
    message: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Cancel and an outside tap both call plain onDismiss, while OK calls the wrapped onConfirm
    // from MainDialogs, which dismisses and then confirms.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton    = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.ok)) } },
        dismissButton    = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        title            = { Text(stringResource(R.string.permissions_required)) },
        text             = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // The message comes from the state, so the caller decides which permissions it
                // explains.
                Text(text = message)
            }
        },
    )
}

// ── Permission settings ───────────────────────────────────────────────────────

@Composable
private fun PermissionSettingsDialog(
    message: String,
    onOpenSettings: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Same layout as the rationale dialog, except that the confirm button is labelled to open
    // settings and triggers the wrapped settings callback.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton    = { TextButton(onClick = onOpenSettings) { Text(stringResource(R.string.open_settings)) } },
        dismissButton    = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        title            = { Text(stringResource(R.string.permissions_required)) },
        text             = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // Scrolls so that a long permission explanation stays readable.
                Text(text = message)
            }
        },
    )
}

// ── RTL error ─────────────────────────────────────────────────────────────────

@Composable
private fun RtlErrorDialog(
    title: String,
    message: String,
    onDismiss: () -> Unit,
) {
    // Like the disclaimer, this ignores back presses and outside taps; the single OK button is the
    // only way to call onDismiss. Both the title and the message are plain strings taken from the
    // state.
    AlertDialog(
        onDismissRequest = {},  // Non-dismissable
        confirmButton    = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.ok)) } },
        title            = { Text(title) },
        text             = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // The message may be long, so it scrolls inside the dialog.
                Text(text = message)
            }
        },
    )
}

// ── Driver not installed ──────────────────────────────────────────────────────

@Composable
private fun DriverNotInstalledDialog(
    onInstall: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The OK button starts the wrapped install path, and Cancel or an outside tap only dismisses.
    // The body is a single resource string with no scroll container.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton    = { TextButton(onClick = onInstall) { Text(stringResource(R.string.ok)) } },
        dismissButton    = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        title            = { Text(stringResource(R.string.driver_not_installed_title)) },
        text             = { Text(stringResource(R.string.driver_not_installed_message)) },
    )
}
