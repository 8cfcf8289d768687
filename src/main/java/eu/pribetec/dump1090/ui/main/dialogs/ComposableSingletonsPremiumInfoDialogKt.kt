/*
 * Holds three fixed composable lambdas that are created once, with the object, and reused. The
 * first draws the limit-reached body text. The other two render PremiumInfoDialog with a fixed
 * price and do-nothing callbacks, and differ only in whether a purchase is in progress.
 */
package eu.pribetec.dump1090.ui.main.dialogs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import eu.pribetec.dump1090.R

object ComposableSingletonsPremiumInfoDialogKt {
  /**
   * The text uses onErrorContainer color, so it reads properly only on an error-container surface.
   */
  internal val limitReachedBodyText: @Composable () -> Unit = {
      val text = stringResource(id = R.string.premium_info_limit_reached_body)
      val style = MaterialTheme.typography.bodyMedium
      val color = MaterialTheme.colorScheme.onErrorContainer
      Text(text = text,
        style = style,
        color = color,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp))
  }

  /**
   * Shows the dialog in its idle state.
   */
  internal val idlePreview: @Composable () -> Unit = {
      PremiumInfoDialog(price = "€5.99",
        isPurchaseInProgress = false,
        onPurchaseClick = object:Function0<Unit> {
          // Tapping purchase has no effect here.
          override fun invoke() { return Unit }
        },
        onDismiss = object:Function0<Unit> {
          override fun invoke() { return Unit }
        })
  }

  /**
   * Same as the idle lambda except isPurchaseInProgress is true, showing the in-progress state.
   */
  internal val purchaseInProgressPreview: @Composable () -> Unit = {
      PremiumInfoDialog(price = "€5.99",
        isPurchaseInProgress = true,
        onPurchaseClick = object:Function0<Unit> {
          override fun invoke() { return Unit }
        },
        onDismiss = object:Function0<Unit> {
          override fun invoke() { return Unit }
        })
  }
}
