/*
 * Holds ready-made composable lambdas that each draw a single Text, for use as the title, body or
 * button slots of the main screen's dialogs. Lambdas typed as plain composables fit title and text
 * slots, while those with a RowScope receiver match button content slots, which lay their children
 * out in a row. Keeping them as vals of one object means each lambda is created once, and the same
 * instance is passed on every recomposition.
 */
package eu.pribetec.dump1090.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import eu.pribetec.dump1090.R

/**
 * Shared composable lambdas for the titles, texts and buttons of the main dialogs.
 */
object ComposableSingletonsMainDialogsKt {
    /**
     * Hard-coded strings like this one are shown exactly as written in every locale, unlike the
     * stringResource entries below.
     */
    internal val aboutTitle: @Composable () -> Unit = {
        Text("Info")
    }

    internal val aboutPremiumButton: @Composable RowScope.() -> Unit = {
        Text("PREMIUM")
    }

    internal val aboutCheckButton: @Composable RowScope.() -> Unit = {
        Text("Check")
    }

    internal val aboutOkButton: @Composable RowScope.() -> Unit = {
        Text("OK")
    }

    /**
     * stringResource reads the text during composition, so it follows the current configuration's
     * locale; it can only be called inside a composable, which these lambdas are.
     */
    internal val batteryTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.battery_info_title))
    }

    internal val batteryCheckButton: @Composable RowScope.() -> Unit = {
        Text("Check")
    }

    /**
     * Uses the platform's own android.R strings, so OK and Cancel match the system wording without
     * needing app resources.
     */
    internal val batteryOkButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.ok))
    }

    internal val batteryWhitelistButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.whitelist_button_text))
    }

    internal val disclaimerTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.disclaimer_title))
    }

    internal val disclaimerOkButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.ok))
    }

    internal val disclaimerCancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.cancel))
    }

    internal val rationaleTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.permission_required))
    }

    internal val rationaleOkButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.ok))
    }

    internal val rationaleCancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.cancel))
    }

    internal val permissionSettingsTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.permission_required))
    }

    internal val permissionSettingsOpenButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.open_settings))
    }

    internal val permissionSettingsCancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.cancel))
    }

    internal val rtlErrorCloseButton: @Composable RowScope.() -> Unit = {
        Text("Close")
    }

    /**
     * This title, its body text and the install button below all use fixed English strings.
     */
    internal val driverNotInstalledTitle: @Composable () -> Unit = {
        Text("RTL2832U driver not installed")
    }

    internal val driverNotInstalledText: @Composable () -> Unit = {
        Text("You need to install the (free) RTL2832U driver app to use RTL-SDR dongles.")
    }

    internal val driverNotInstalledInstallButton: @Composable RowScope.() -> Unit = {
        Text("Install from Google Play")
    }

    internal val driverNotInstalledCancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.cancel))
    }
}
