package eu.pribetec.dump1090

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.preference.PreferenceManager
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @get:Rule val rule = createAndroidComposeRule<SettingsActivity>()

    /**
     * Checks under Robolectric that turning on the Beast-format switch in SettingsActivity saves
     * true under export_beast in the default preferences.
     */
    @Test fun exportSwitchIsSaved() {
        val res = rule.activity.resources
        rule.onNodeWithText(res.getString(R.string.export_header)).performClick()
        // The switch is reached after clicking the export header. performScrollTo brings it within
        // the visible area before the click is sent.
        rule.onNodeWithText(res.getString(R.string.prefs_beast_format_title)).performScrollTo().performClick()
        // The read defaults to false, so the test passes only if true was actually saved.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(rule.activity).getBoolean("export_beast", false))
    }
}
