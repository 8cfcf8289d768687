/*
 * Holds reusable composable lambdas for the general settings sheet: a themed close icon, and a
 * Surface that shows the settings content with its own view model.
 */
package eu.pribetec.dump1090.ui.main.sheets

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import eu.pribetec.dump1090.R
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel

/** Holder for composable lambda singletons used by the general settings sheet. */
object GeneralSettingContentSingletons {
  /**
   * The tint follows the theme's onSurfaceVariant color, and the string resource supplies the
   * accessibility description.
   */
  internal val closeIcon: @Composable (() -> Unit) = {
      Icon(
          painter = painterResource(R.drawable.ic_close_circle),
          contentDescription = stringResource(R.string.closebutton),
          tint = MaterialTheme.colorScheme.onSurfaceVariant
      )
  }

  /**
   * The referenced lambda is read only when this one is composed, after the object's properties
   * are initialized.
   */
  internal val previewSurface: @Composable (() -> Unit) = {
      Surface(content = previewContent)
  }

  /**
   * remember keeps one view model across recompositions, and the empty close callback ignores
   * close requests.
   */
  internal val previewContent: @Composable (() -> Unit) = {
      val model = remember {BottomSheetGeneralSettingViewModel()}
      GeneralSettingContent(model,onCloseRequest = { })
  }
}
