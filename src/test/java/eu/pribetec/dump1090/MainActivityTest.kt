/*
 * Exercises MainActivity end to end under Robolectric, with Compose assertions and shadow intents,
 * permissions and services. Each test calls launch, which stores the disclaimer flag, grants or
 * withholds location, installs MapRendererStandIn and resets GlobalServiceStatus's button state
 * before starting the activity. clean empties RecentAircraftCache and the default preferences
 * before each test, and stopDriver ends AppHost's driver afterwards. Tests then press the
 * Start/Stop button, the Altro overflow menu and the tabs, and check dialogState, the shared
 * button state, started activities and services. Labels such as Mappa are matched as literal
 * texts, so the UI must render exactly those strings.
 */
package eu.pribetec.dump1090

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.WindowManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.flightaware.android.flightfeeder.analyzers.Aircraft
import com.flightaware.android.flightfeeder.analyzers.RecentAircraftCache
import eu.pribetec.dump1090.service.MyService
import eu.pribetec.dump1090.stubs.MapRendererStandIn
import eu.pribetec.dump1090.ui.legal.LegalInfoActivity
import eu.pribetec.dump1090.ui.main.MainDialogState
import eu.pribetec.dump1090.viewmodels.GlobalServiceStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * An empty rule starts nothing by itself. launch starts the activity through ActivityScenario,
     * so preferences and permissions can be set first.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Both are set only by launch, so a test that reads them before calling it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var activity: MainActivity

    private fun launch(acceptDisclaimer: Boolean = true, grantLocation: Boolean = true) {
        MapRendererStandIn.install()
        // commit writes synchronously, so the flag is already stored when the activity starts just
        // below.
        app.getSharedPreferences("first_time_start", Context.MODE_PRIVATE).edit().putBoolean("pref_disclaimer_accepted", acceptDisclaimer).commit()
        if (grantLocation) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // GlobalServiceStatus is shared process-wide, so its button state is reset here or it
        // would carry over from the previous test.
        GlobalServiceStatus.set_state_StartStopButton(GlobalServiceStatus.START_STOP_BUTTON_STATE_INIT)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // onActivity runs on the main thread and hands out the instance used for shadow and
        // dialogState checks.
        scenario.onActivity { activity = it }
        rule.waitForIdle()
    }

    /**
     * Formats a string resource with arguments. For example, text(R.string.remaining_messages,
     * 7000) yields the exact wording the UI must contain.
     */
    private fun text(id: Int, vararg args: Any) = app.getString(id, *args)
    /**
     * Advances the paused main looper by ms, so posts delayed up to that long run, then waits for
     * Compose to settle.
     */
    private fun later(ms: Long) { ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS); rule.waitForIdle() }

    /**
     * The cache and the default preferences survive between tests in one process, so both are
     * cleared first. The disclaimer file is handled separately by launch.
     */
    @Before fun clean() { RecentAircraftCache.clear(); PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit() }
    /**
     * Runs even when a test fails, so no driver started through AppHost outlives its test.
     */
    @After fun stopDriver() { AppHost.stopDriver() }

    @Test fun disclaimerAcceptIsKeptAndRejectCloses() {
        // With the flag false, the disclaimer shows, and accepting must store true in the same
        // preference file.
        launch(acceptDisclaimer = false)
        rule.onNodeWithText(text(R.string.disclaimer_accept)).performClick()
        assertTrue(app.getSharedPreferences("first_time_start", Context.MODE_PRIVATE).getBoolean("pref_disclaimer_accepted", false))
        scenario.close()
        // Clearing the file and relaunching without launch brings the disclaimer back. This second
        // round checks that rejecting finishes the activity.
        app.getSharedPreferences("first_time_start", Context.MODE_PRIVATE).edit().clear().commit()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.onNodeWithText(text(R.string.disclaimer_reject)).performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test fun missingDriverOffersTheStore() {
        launch()
        // No driver is installed in this test, so pressing Start/Stop must show the not-installed
        // dialog. Its OK button must open the store page for the driver package.
        rule.onNodeWithContentDescription("Start/Stop").performClick()
        rule.onNodeWithText(text(R.string.driver_not_installed_title)).assertExists()
        rule.onNodeWithText(text(R.string.ok)).performClick()
        assertEquals("market://details?id=marto.rtl_tcp_andro", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test fun fabStartsReceivingAndStops() {
        launch()
        // With the driver installed through AppHost, the same press is expected to start the
        // driver for a result instead of offering the store.
        AppHost.installDriver()
        rule.onNodeWithContentDescription("Start/Stop").performClick()
        // peek reads the request without removing it from the shadow's queue, unlike
        // nextStartedActivityForResult in the error test.
        val request = shadowOf(activity).peekNextStartedActivityForResult()
        assertEquals(4168, request.requestCode)
        assertEquals("iqsrc://-a 127.0.0.1 -P 1 -p 10121 -s 2400000 -f 1090000000", request.intent.dataString)
        // Right after the press, the button is in LOCK_RUN. It reaches RUN only after pump, a
        // notification and 2000 ms of looper time.
        assertEquals(GlobalServiceStatus.START_STOP_BUTTON_STATE_LOCK_RUN, GlobalServiceStatus.get_state_StartStopButton())
        AppHost.pump(activity)
        assertNotNull(shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.firstOrNull())
        later(2000)
        assertEquals(GlobalServiceStatus.START_STOP_BUTTON_STATE_RUN, GlobalServiceStatus.get_state_StartStopButton())
        val deadline = System.currentTimeMillis() + 20000
        // Aircraft reach the cache in real time rather than through the paused looper. The test
        // therefore polls the wall clock for up to 20 s until two are active, then checks their
        // ICAO codes exactly.
        while (RecentAircraftCache.getActiveAircraftList(false).size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertEquals(setOf("4CA2D6", "3C6586"), RecentAircraftCache.getActiveAircraftList(false).map { it.icao }.toSet())
        rule.waitUntil(5000) { rule.onAllNodes(hasText("2 aircraft")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Mappa").performClick()
        // tapMarker returns false until a marker titled EWG7KM exists, so waitUntil retries it for
        // up to 5 s. The tap must then open the aircraft information panel.
        rule.waitUntil(5000) { MapRendererStandIn.tapMarker("EWG7KM") }
        rule.waitUntil(5000) { rule.onAllNodes(hasText("AIRCRAFT INFORMATION")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Start/Stop").performClick()
        assertEquals("iqsrc://-x", shadowOf(activity).peekNextStartedActivity().dataString)
        AppHost.pump(activity)
        later(2000)
        assertEquals(GlobalServiceStatus.START_STOP_BUTTON_STATE_PAUSE, GlobalServiceStatus.get_state_StartStopButton())
    }

    @Test fun driverErrorShowsTheErrorAndStops() {
        launch()
        AppHost.installDriver()
        rule.onNodeWithContentDescription("Start/Stop").performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // Answering the driver request with RESULT_CANCELED, an exception id of 2 and a detailed
        // code of 5 drives the error path.
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_CANCELED,
            Intent().putExtra("marto.rtl_tcp_andro.RtlTcpExceptionId", 2).putExtra("detailed_exception_code", 5))
        rule.waitForIdle()
        // The expected strings pin the exact formatting of both numbers in the dialog's title and
        // detail.
        assertEquals(MainDialogState.RtlError("RTL SDR Driver says:\nException:2", "no_devices_found\nnull (Code) 5)"), activity.dialogState)
        assertEquals(GlobalServiceStatus.START_STOP_BUTTON_STATE_LOCK_PAUSE, GlobalServiceStatus.get_state_StartStopButton())
        // Drains every service intent the activity started, in order. Their SERVICEACTION extras
        // must be exactly 1 then 2.
        val services = generateSequence { shadowOf(app).nextStartedService }.toList()
        assertEquals(listOf(1, 2), services.map { it.getIntExtra("SERVICEACTION", 0) })
    }

    @Test fun trialLimitStopsReceivingAndLowersTheNextLimit() {
        launch()
        // Forcing LOCK_RUN and advancing 2000 ms puts the activity into the running state without
        // a driver, just as the FAB test saw LOCK_RUN become RUN.
        GlobalServiceStatus.set_state_StartStopButton(GlobalServiceStatus.START_STOP_BUTTON_STATE_LOCK_RUN)
        later(2000)
        // 8999 decoded messages must not yet raise a dialog. Idling the looper whenever the index
        // is a multiple of 64 lets the posted work run as it goes. The 9000th message must raise
        // LimitedVersion and pause.
        repeat(8999) { GlobalServiceStatus.notifyNewAircraftDecoded(); if (it % 64 == 0) shadowOf(Looper.getMainLooper()).idle() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainDialogState.None, activity.dialogState)
        GlobalServiceStatus.notifyNewAircraftDecoded()
        later(10)
        assertEquals(MainDialogState.LimitedVersion(null), activity.dialogState)
        assertEquals(GlobalServiceStatus.START_STOP_BUTTON_STATE_PAUSE, GlobalServiceStatus.get_state_StartStopButton())
        // The dialog is cleared directly, not through its buttons, before the overflow menu is
        // opened.
        activity.dialogState = MainDialogState.None
        rule.onNodeWithContentDescription("Altro").performClick()
        rule.onNodeWithText("Informazioni App").performClick()
        // After the limit is hit, app info must report 7000 remaining. The next allowance is
        // therefore lower than the first 9000.
        rule.onNode(hasText(text(R.string.remaining_messages, 7000), substring = true)).assertExists()
    }

    @Test fun overflowActionsOpenTheirScreensAndDialogs() {
        launch()
        // seen is set to now so the entry counts as active before Svuota Risultati is pressed.
        RecentAircraftCache.add(0x4CA2D6, Aircraft(0x4CA2D6).apply { seen = System.currentTimeMillis() })
        rule.onNodeWithContentDescription("Altro").performClick()
        rule.onNodeWithText("Svuota Risultati").performClick()
        assertTrue(RecentAircraftCache.getActiveAircraftList(false).isEmpty())
        rule.onNodeWithContentDescription("Altro").performClick()
        rule.onNodeWithText("Acquista Premium").performClick()
        assertEquals(MainDialogState.PremiumInfo(null), activity.dialogState)
        activity.dialogState = MainDialogState.None
        rule.onNodeWithContentDescription("Altro").performClick()
        rule.onNodeWithText("Export File rawData").performClick()
        // The export shows a platform dialog rather than a Compose one, read through ShadowDialog.
        // Its message must end with the export path from MySettings.
        val noExplorer = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val message = noExplorer.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message.endsWith(eu.pribetec.dump1090.tools.MySettings.getInstance().getExportFilePath()))
        noExplorer.dismiss()
        rule.onNodeWithContentDescription("Altro").performClick()
        rule.onNodeWithText("Documenti Legali").performClick()
        assertEquals(LegalInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        rule.onNodeWithContentDescription("Altro").performClick()
        rule.onNodeWithText("Configurazione").performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SettingsActivity::class.java.name, settings.intent.component?.className)
        // The preferences change before RESULT_OK is delivered, as if edited in settings. The
        // result handling must then clear FLAG_KEEP_SCREEN_ON and set a BatteryOptimization
        // dialog.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("export_beast", true).putBoolean("keep_screen_on", false).commit()
        shadowOf(activity).receiveResult(settings.intent, android.app.Activity.RESULT_OK, null)
        rule.waitForIdle()
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        assertTrue(activity.dialogState is MainDialogState.BatteryOptimization)
    }

    @Test fun locationRationaleLeadsToTheRequestAndTheGrantIsPublished() {
        launch(grantLocation = false)
        // With location withheld at launch, the shared flag starts false and the rationale dialog
        // shows.
        assertFalse(GlobalServiceStatus.locationPermissionGranted.value)
        rule.onNodeWithText(text(R.string.permissions_required)).assertExists()
        rule.onNodeWithText(text(R.string.ok)).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_COARSE_LOCATION in request.requestedPermissions)
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // An IntArray of zeros means all granted, since PERMISSION_GRANTED is 0. The flag must
        // then switch to true.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        assertTrue(GlobalServiceStatus.locationPermissionGranted.value)
    }

    @Test fun locationDenialAsksAgainUntilItIsDeniedForGood() {
        launch(grantLocation = false)
        val perms = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Two rounds. With rationale allowed (false), a denial must give UnifiedRationale. With it
        // disallowed (true), the denial is permanent and must give PermissionSettings. Both carry
        // the location message.
        for (permanent in listOf(false, true)) {
            // Reset each round so the assertion sees only the dialog produced by this denial.
            activity.dialogState = MainDialogState.None
            perms.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, !permanent) }
            activity.onRequestPermissionsResult(1, perms, IntArray(perms.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
            val message = text(R.string.permission_location_message)
            assertEquals(if (permanent) MainDialogState.PermissionSettings(message) else MainDialogState.UnifiedRationale(message), activity.dialogState)
        }
    }

    @Test fun premiumIsNotBoughtWithoutTheStoreAndAPaidUserIsNotLimited() {
        launch()
        rule.onNodeWithContentDescription("Altro").performClick()
        rule.onNodeWithText("Acquista Premium").performClick()
        // An empty format argument plus substring matching finds the buy button whatever follows
        // its text. Nothing is bought here, so the counter must still read 9000.
        rule.onNodeWithText(text(R.string.premium_info_buy, ""), substring = true).performClick()
        rule.onNodeWithContentDescription("Altro").performClick()
        rule.onNodeWithText("Informazioni App").performClick()
        rule.onNode(hasText(text(R.string.remaining_messages, 9000), substring = true)).assertExists()
        activity.dialogState = MainDialogState.None
        // Adding the product id before Ripristina Acquisti lets the restore find it. The finally
        // block removes it so no other test runs as a paid user.
        eu.pribetec.dump1090.stubs.StoreStandIn.PURCHASED.add("unlock_message_limit")
        try {
            rule.onNodeWithContentDescription("Altro").performClick()
            rule.onNodeWithText("Ripristina Acquisti").performClick()
            // 9000 messages raise the limit dialog for a free user, but a paid user must see no
            // dialog and the thanks text.
            repeat(9000) { GlobalServiceStatus.notifyNewAircraftDecoded(); if (it % 64 == 0) shadowOf(Looper.getMainLooper()).idle() }
            later(10)
            assertEquals(MainDialogState.None, activity.dialogState)
            rule.onNodeWithContentDescription("Altro").performClick()
            rule.onNodeWithText("Informazioni App").performClick()
            rule.onNodeWithText(text(R.string.premium_user_thanks)).assertExists()
        } finally {
            eu.pribetec.dump1090.stubs.StoreStandIn.PURCHASED.clear()
        }
    }

    @Test fun backTwiceStopsTheServiceAndClosesAfterTabSwitches() {
        launch()
        // Preferences were cleared in clean, yet the flag is on, so the screen is kept on by
        // default.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // After several tab switches, a first back press must not finish, and a second must
        // finish.
        listOf("Mappa", "Lista", "Mappa").forEach { rule.onNodeWithText(it).performClick() }
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        // Closing this way must also start MyService, as the next started service intent.
        assertEquals(MyService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }
}
