/*
 * Holds composable content lambdas as vals of a singleton object, so every access returns the same
 * instance rather than a new lambda.
 */
package eu.pribetec.dump1090.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SettingsScreenSingletons {
    /**
     * The string is the icon's content description, which accessibility services read.
     */
    internal val navigateUpIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Navigate up")
    }

    internal val editTextDialogOkButton: @Composable RowScope.() -> Unit = {
        Text("OK")
    }

    internal val editTextDialogCancelButton: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Emits no UI when invoked.
     */
    internal val listDialogEmptyConfirmButton: @Composable () -> Unit = {
    }

    internal val listDialogCancelButton: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }
}
