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
    internal val lambda_1145654593: @Composable () -> Unit = {
        Text("Info")
    }

    internal val lambda_977988941: @Composable RowScope.() -> Unit = {
        Text("PREMIUM")
    }

    internal val lambda_1231229353: @Composable RowScope.() -> Unit = {
        Text("Check")
    }

    internal val lambda_296009608: @Composable RowScope.() -> Unit = {
        Text("OK")
    }

    /**
     * stringResource reads the text during composition, so it follows the current configuration's
     * locale; it can only be called inside a composable, which these lambdas are.
     */
    internal val lambda_1824413967: @Composable () -> Unit = {
        Text(stringResource(R.string.battery_info_title))
    }

    internal val lambda_1113140361: @Composable RowScope.() -> Unit = {
        Text("Check")
    }

    /**
     * Uses the platform's own android.R strings, so OK and Cancel match the system wording without
     * needing app resources.
     */
    internal val lambda_1558026346: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.ok))
    }

    internal val lambda_839961492: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.whitelist_button_text))
    }

    internal val lambda_723538218: @Composable () -> Unit = {
        Text(stringResource(R.string.disclaimer_title))
    }

    internal val lambda_1381294831: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.ok))
    }

    internal val lambda_1713937969: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.cancel))
    }

    internal val lambda_77555001: @Composable () -> Unit = {
        Text(stringResource(R.string.permission_required))
    }

    internal val lambda_542599346: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.ok))
    }

    internal val lambda_405452620: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.cancel))
    }

    internal val lambda_1380571142: @Composable () -> Unit = {
        Text(stringResource(R.string.permission_required))
    }

    internal val lambda_1611587903: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.open_settings))
    }

    internal val lambda_1066715329: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.cancel))
    }

    internal val lambda_538753146: @Composable RowScope.() -> Unit = {
        Text("Close")
    }

    /**
     * This title, its body text and the install button below all use fixed English strings.
     */
    internal val lambda_277998058: @Composable () -> Unit = {
        Text("RTL2832U driver not installed")
    }

    internal val lambda_195520885: @Composable () -> Unit = {
        Text("You need to install the (free) RTL2832U driver app to use RTL-SDR dongles.")
    }

    internal val lambda_1438518013: @Composable RowScope.() -> Unit = {
        Text("Install from Google Play")
    }

    internal val lambda_1909411397: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.cancel))
    }
}
