/*
 * Drives LegalInfoActivity under Robolectric. It opens the EULA entry and checks that the
 * document's text appears, then goes back and checks that the licences list names a known library.
 */
package eu.pribetec.dump1090

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import eu.pribetec.dump1090.ui.legal.LegalInfoActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegalInfoActivityTest {
    @get:Rule val rule = createAndroidComposeRule<LegalInfoActivity>()

    @Test fun documentsAndLicencesOpen() {
        val res = rule.activity.resources
        // The probe is the EULA's last non-blank line. The check therefore needs text from the end
        // of the raw file, not just its heading. Substring matching lets that line sit inside a
        // longer text node.
        val eula = res.openRawResource(R.raw.eula).bufferedReader().readLines().last { it.isNotBlank() }
        rule.onNodeWithText(res.getString(R.string.legal_eula)).performClick()
        rule.onNode(hasText(eula, substring = true)).assertExists()
        // Going back through the dispatcher returns to the entry list, so the licences entry can
        // be clicked next.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.onNodeWithText(res.getString(R.string.legal_licenses)).performClick()
        rule.onNode(hasText("Jetpack Compose UI", substring = true)).assertExists()
    }
}
