package eu.pribetec.dump1090

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import eu.pribetec.dump1090.ui.settings.SettingsScreen
import eu.pribetec.dump1090.ui.theme.Dump1090Theme

/** Hosts the settings screen; MainActivity starts it for a result and re-reads MySettings afterwards. */
class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { Dump1090Theme { SettingsScreen(onClose = { finish() }) } }
    }
}
