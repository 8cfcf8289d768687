/*
 * Hosts the main Compose screen of an app that starts and stops an RTL-SDR receiving service
 * through a separately installed driver app, and turns events from the shared GlobalServiceStatus
 * into screen state. A tap on the floating action button sends an intent to the driver activity
 * and a start or stop command to MyService, then sets the start/stop state to a LOCK_ value. The
 * collector on that state disables the button and, 2000 ms later, moves it on to RUN or PAUSE,
 * which enables it again. Most dialogs are shown by assigning dialogState, which MainScreen reads
 * and its callbacks reset to None. Permission requests wait behind a rationale dialog, and without
 * the purchase a count of aircraft events stops reception at a limit that shrinks each time it is
 * reached.
 */
package eu.pribetec.dump1090

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PersistableBundle
import android.os.PowerManager
import android.provider.Settings
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.flightaware.android.flightfeeder.analyzers.RecentAircraftCache
import com.vmadalin.easypermissions.EasyPermissions
import com.vmadalin.easypermissions.annotations.AfterPermissionGranted

import eu.pribetec.dump1090.billing.MakePurchaseViewModel
import eu.pribetec.dump1090.viewmodels.GlobalServiceStatus
import eu.pribetec.dump1090.service.MyService
import eu.pribetec.dump1090.tools.LoggerEbc
import eu.pribetec.dump1090.tools.MyGlobal
import eu.pribetec.dump1090.tools.MySettings
import eu.pribetec.dump1090.ui.legal.LegalInfoActivity
import eu.pribetec.dump1090.ui.main.MainDialogState
import eu.pribetec.dump1090.ui.main.MainOverflowMenuActions
import eu.pribetec.dump1090.ui.main.MainScreen
import eu.pribetec.dump1090.ui.theme.Dump1090Theme

import kotlinx.coroutines.launch

import java.lang.ref.WeakReference

/**
 * Fields held in Compose mutable state (dialogState, fabLevel, fabEnabled) redraw MainScreen when
 * assigned; the rest is plain activity state, and the demo counters are read back from a saved
 * bundle in onCreate when one is given.
 */
class MainActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /** The dialog MainScreen shows; None shows none. */
    var dialogState by mutableStateOf<MainDialogState>(MainDialogState.None)
    /**
     * Holds one of the GlobalServiceStatus button states; it starts at LOCK_PAUSE, so the
     * hourglass icon shows until the first state arrives.
     */
    private var fabLevel by mutableStateOf(GlobalServiceStatus.START_STOP_BUTTON_STATE_LOCK_PAUSE)
    /**
     * Starts false so the button can't be tapped until onPropertyChanged sees PAUSE or RUN.
     */
    private var fabEnabled by mutableStateOf(false)
    /** The permission request that waits for the rationale to be confirmed. */
    private var pendingPermissionRequest: (() -> Unit)? = null
    /**
     * Main-thread handler that runs updateWidgetRunnable; posting begins in onResume and is
     * cancelled in onPause.
     */
    private var updateWidgetHandler: Handler? = null
    /**
     * Kept so its billing lifecycle observer, if it has one, can be attached to this activity's
     * lifecycle.
     */
    private var mainActivityViewModel: MainActivityViewModel? = null
    /**
     * Supplies purchase state, SKU details and the purchase flow, all used here for the single
     * "unlock_message_limit" product.
     */
    private var makePurchaseViewModel: MakePurchaseViewModel? = null
    private var updateGUIHandler: UpdateGUIHandler? = null
    /**
     * Written by the LiveData observer set up in onCreate; while false, each new-aircraft event
     * counts toward the demo limit.
     */
    private var isPurchased = false
    /**
     * Request code for SettingsActivity; onActivityResult reloads settings only for this code.
     */
    private val REQUEST_CODE_SETTINGS = 100
    /**
     * Number of new-aircraft events since the last reset; it is reset when the limit is reached
     * and whenever the button enters LOCK_RUN.
     */
    private var cnt_aircrafts_demo = 0
    private val MAX_AIRCRAFT_DEMO_LIMIT = 9000
    private val MIN_AIRCRAFT_DEMO_LIMIT = 1000
    /**
     * Current demo limit: it starts at 9000, drops by 2000 each time it is reached and is held at
     * 1000 or more.
     */
    private var act_aircraft_limit = MAX_AIRCRAFT_DEMO_LIMIT
    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate.
     */
    private val SAVEDINST_ACT_AIRCRAFT_LIMIT = "ActAircraftLimitSI"
    private val SAVEDINST_CNT_AIRCRAFT = "ActAircraftCntSI"
    /**
     * Time in ms of the last back press that did not exit; 0 means no press yet.
     */
    private var mBackPressed: Long = 0
    /**
     * Milliseconds used both as the double back press window and as the delay before a LOCK_ state
     * settles to RUN or PAUSE.
     */
    private val TIME_INTERVAL = 2000

    /**
     * The order matters: counters are restored before anything counts, the state collectors run
     * before the first-start message, and the disclaimer check is posted so it runs after onCreate
     * returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LoggerEbc.init("DUMP1090")
        LoggerEbc.d("MainActivity #1 onCreate()")

        // Restored values are clamped: a negative count becomes 0 and a limit below 1000 becomes
        // 1000, so a saved limit of 500 reads back as 1000; a missing limit gives 9000.
        if (savedInstanceState != null) {
            cnt_aircrafts_demo = savedInstanceState.getInt(SAVEDINST_CNT_AIRCRAFT, 0)
            if (cnt_aircrafts_demo <= 0)
                cnt_aircrafts_demo = 0
            act_aircraft_limit = savedInstanceState.getInt(SAVEDINST_ACT_AIRCRAFT_LIMIT, MAX_AIRCRAFT_DEMO_LIMIT)
            if (act_aircraft_limit < MIN_AIRCRAFT_DEMO_LIMIT)
                act_aircraft_limit = MIN_AIRCRAFT_DEMO_LIMIT
        }

        // Fills in the dongle preference defaults on the first start; see initPreference.
        initPreference()

        // The content lambda reads fabLevel, fabEnabled and dialogState, so assigning any of them
        // redraws the screen; several callbacks only change dialogState.
        setContent {
            Dump1090Theme {
                MainScreen(
                    onNavItemSelected = { route -> LoggerEbc.d("onPageSelected $route") },
                    fabIconRes = when (fabLevel) {
                        // RUN shows a stop icon and PAUSE a play icon; INIT and both LOCK_ states
                        // fall through to the hourglass, which matches the disabled button in
                        // those states.
                        GlobalServiceStatus.START_STOP_BUTTON_STATE_RUN -> R.drawable.ic_baseline_stop_24
                        GlobalServiceStatus.START_STOP_BUTTON_STATE_PAUSE -> R.drawable.ic_baseline_play_arrow_24
                        else -> R.drawable.ic_baseline_hourglass_bottom_24
                    },
                    fabEnabled = fabEnabled,
                    fabContainerColor = MaterialTheme.colorScheme.secondary,
                    onFabClick = listener,
                    overflowMenuActions = overflowMenuActions,
                    dialogState = dialogState,
                    onDialogDismiss = { dialogState = MainDialogState.None },
                    onAboutPremium = { showPurchase() },
                    onAboutBatteryCheck = { openBatteryOptimizationSettings() },
                    onBatteryOptimizationCheck = { openBatteryOptimizationSettings() },
                    onLimitedVersionUpgrade = { makePurchaseViewModel?.buySku(this, "unlock_message_limit") },
                    onLimitedVersionLater = { Toast.makeText(this, "Limited version. Info App will stop receiving now", Toast.LENGTH_SHORT).show() },
                    onDisclaimerAccept = {
                        val sp = getSharedPreferences("first_time_start", Context.MODE_PRIVATE)
                        val editor = sp.edit()
                        editor.putBoolean("pref_disclaimer_accepted", true)
                        editor.commit()
                        // The disclaimer took the place of the location rationale: ask again.
                        methodRequiresLocationPermission()
                    },
                    onDisclaimerReject = { finish() },
                    onUnifiedRationaleConfirm = { pendingPermissionRequest?.invoke(); pendingPermissionRequest = null },
                    onPermissionSettingsOpen = {
                        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
                    },
                    onPremiumInfoBuy = { makePurchaseViewModel?.buySku(this, "unlock_message_limit") },
                    onInstallDriver = {
                        // The store id is the same package as the driver.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=marto.rtl_tcp_andro")))
                    },
                )
            }
        }

        // Created here so onResume, which runs after onCreate, has a handler to post to.
        updateWidgetHandler = Handler(Looper.getMainLooper())

        // The collectors end with the activity's lifecycle, so the singleton keeps no reference to it.
        lifecycleScope.launch { GlobalServiceStatus.newAirplaneEvent.collect { onPropertyChanged(5) } }
        // A StateFlow hands over its current value first, so this activity draws the FAB at once.
        // INIT is turned into PAUSE so the button becomes enabled.
        lifecycleScope.launch { GlobalServiceStatus.startStopButtonState.collect { onPropertyChanged(7) } }
        if (GlobalServiceStatus.get_state_StartStopButton() == GlobalServiceStatus.START_STOP_BUTTON_STATE_INIT) {
            LoggerEbc.d("MainActivity: onCreate --> get_state_StartStopButton() == GlobalServiceStatus.START_STOP_BUTTON_STATE_INIT")
            GlobalServiceStatus.set_state_StartStopButton(GlobalServiceStatus.START_STOP_BUTTON_STATE_PAUSE)
        }

        // Either marks location as granted or leaves a rationale in dialogState with the request
        // waiting in pendingPermissionRequest.
        methodRequiresLocationPermission()

        // Both view models are built from the same repository in the application's container,
        // passed in through their factories.
        val application = application as Dump1090Application
        val repository = application.appContainer.dump1090Repository
        val mainActivityVmFactory =
            MainActivityViewModel.MainActivityViewModelFactory(repository)
        mainActivityViewModel =
            ViewModelProvider(this, mainActivityVmFactory)[MainActivityViewModel::class.java]
        // Lets the billing connection follow this activity's start and stop without further calls
        // here.
        mainActivityViewModel?.billingLifecycleObserver?.let { lifecycle.addObserver(it) }

        val makePurchaseVmFactory =
            MakePurchaseViewModel.MakePurchaseViewModelFactory(repository)
        makePurchaseViewModel =
            ViewModelProvider(this, makePurchaseVmFactory)[MakePurchaseViewModel::class.java]

        val mAct = this
        // Copies each purchase value into the field that onPropertyChanged(5) and the About dialog
        // read; observing with this activity delivers values only while it is started.
        val isPurchasedObserver = Observer<Boolean> { isPurchased -> mAct.isPurchased = isPurchased }
        makePurchaseViewModel?.isPurchased("unlock_message_limit")
            ?.observe(this, isPurchasedObserver)

        updateGUIHandler = UpdateGUIHandler(this)
        // Sent as a message rather than called directly, so the disclaimer check runs after
        // onCreate and its dialog takes the place of any rationale set above; onDisclaimerAccept
        // then asks for location again.
        updateGUIHandler?.sendEmptyMessage(UpdateGUIHandler.UPDATE_CHECK_FIRST_START) //first of all check if start first time

        // Loads the settings before keep_ScreenOn() is read on the next line.
        MySettings.getInstance().UpdateSettings(this)
        if (MySettings.getInstance().keep_ScreenOn())
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Asks for storage access only when basestation export is on and the device is below
        // Android R; otherwise only the granted flag is updated.
        methodRequiresExternalWritePermission()
    }

    /**
     * Saves the demo counter and the current limit under the keys that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putInt(SAVEDINST_ACT_AIRCRAFT_LIMIT, act_aircraft_limit)
        outState.putInt(SAVEDINST_CNT_AIRCRAFT, cnt_aircrafts_demo)
    }

    /**
     * Initialized with the activity, so its lambdas capture this activity and run only when a menu
     * item is tapped.
     */
    private val overflowMenuActions = MainOverflowMenuActions(
            onSettings = {

                val intent = Intent(this, SettingsActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE_SETTINGS)
            },
            onAbout = {

                showAboutDialog()
            },
            onClearResults = {
                // Failures while clearing are only logged.
                try {
                    // Empties the shared cache of recently seen aircraft; any exception is caught
                    // below and logged.
                    RecentAircraftCache.clear()
                } catch (e: Exception) {
                    LoggerEbc.e("MainActivity ClearResults ", e)
                }
            },
            onBuyPremium = {
                dialogState = MainDialogState.PremiumInfo(makePurchaseViewModel?.getSkuDetails("unlock_message_limit")?.value)
            },
            onRestorePurchase = {
                showPurchase()
            },
            onLegalInfo = {
                startActivity(Intent(this, LegalInfoActivity::class.java))
            },
            onExportFile = {
                val intent = Intent(Intent.ACTION_VIEW)
                val uri: Uri = Uri.parse(MySettings.getInstance().getExportFilePath() + "/")
                intent.setDataAndType(uri, "vnd.android.document/directory")
                if (null == intent.resolveActivityInfo(packageManager, 0))
                {
                    // Used only when no installed app can open the directory; a plain AlertDialog
                    // shows the export path instead of going through dialogState.
                    val builder = AlertDialog.Builder(this)
                    builder.setPositiveButton(R.string.ok, null)
                    builder.setMessage("Seems that on your Device a FileExplorer is missing \nDirectroy for export files is: ${MySettings.getInstance().getExportFilePath()}")
                    builder.setTitle("Export File")
                    builder.create().show()
                }
                else
                    startActivity(intent)
            },
    )

    /**
     * The first press shows a toast and stores its time; a second press within 2000 ms sets PAUSE,
     * stops the service and exits. Presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms
     * only show the toast again and restart the window.
     */
    override fun onBackPressed() {
        LoggerEbc.d("MainActivity onBackPressed")
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            GlobalServiceStatus.getInstance().set_state_StartStopButton(GlobalServiceStatus.START_STOP_BUTTON_STATE_PAUSE)
            requestStopBackgroundService()
            super.onBackPressed()
            return
        } else {
            Toast.makeText(baseContext, "Tap back button in order to exit", Toast.LENGTH_SHORT).show()
        }
        // Reached only when the activity did not exit, so the window starts from this press.
        mBackPressed = System.currentTimeMillis()
    }

    override fun onStart() {
        super.onStart()
        LoggerEbc.d("MainActivity #2 onStart()")
        // Settings are reloaded each time the activity becomes visible.
        MySettings.getInstance().UpdateSettings(this)
    }

    override fun onRestart() {
        super.onRestart()
        LoggerEbc.d("MainActivity #4 onRestart()")
    }

    override fun onResume() {
        super.onResume()
        LoggerEbc.d("MainActivity #3 onResume()")
        // The first consistency check runs 10 s after resuming; the runnable then reposts itself
        // every 15 s.
        updateWidgetHandler?.postDelayed(updateWidgetRunnable, 10000)
    }

    override fun onPause() {
        super.onPause()
        LoggerEbc.d("MainActivity #5 onPause()")
        // Breaks the repost chain so no checks run while the activity is paused.
        updateWidgetHandler?.removeCallbacks(updateWidgetRunnable)
    }

    override fun onStop() {
        super.onStop()
        LoggerEbc.d("MainActivity #6 onStop()")
    }

    override fun onDestroy() {
        super.onDestroy()
        LoggerEbc.d("MainActivity #7 onDestroy()")
    }

    //This interface requires that EasyPermissions.PermissionCallbacks be implemented in Activity
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Request code 1 is location and 2 is storage write, the same codes as on the
        // @AfterPermissionGranted methods.
        if (requestCode == 1) {
            GlobalServiceStatus.getInstance().set_locationPermissionGranted(true)
        }
        if (requestCode == 2) {
            GlobalServiceStatus.getInstance().set_externalWritePermissionGranted(true)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (requestCode == 1) {
            // Location is asked for again after a denial, and the write permission only below
            // Android R; if either was permanently denied the app settings dialog is opened
            // instead.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
                dialogState = MainDialogState.PermissionSettings(getString(R.string.permission_location_message))
            else
                methodRequiresLocationPermission() // request again
        }
        if (requestCode == 2) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            {
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
                {
                    dialogState = MainDialogState.PermissionSettings(getString(R.string.permission_write_message))
                }
                else {
                    methodRequiresExternalWritePermission()  // request again
                }
            }
        }
    }

    //This interface requires that EasyPermissions.PermissionCallbacks be implemented in Activity
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the results on lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and rerun the annotated methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this@MainActivity)
    }

    /**
     * Once every permission asked for under code 1 is granted, EasyPermissions calls this method
     * again, and the granted branch then sets the flag to true.
     */
    @AfterPermissionGranted(1)
    private fun methodRequiresLocationPermission() {
        // Only coarse location is checked, while the request below asks for both fine and coarse.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            GlobalServiceStatus.getInstance().set_locationPermissionGranted(true)
        } else {
            GlobalServiceStatus.getInstance().set_locationPermissionGranted(false)
            val rationale = getString(R.string.permission_location_message)
            // The system prompt is deferred: it appears only when onUnifiedRationaleConfirm
            // invokes this lambda, which also clears it.
            pendingPermissionRequest = { EasyPermissions.requestPermissions(this, rationale, 1, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) }
            dialogState = MainDialogState.UnifiedRationale(rationale)
        }
    }

    @AfterPermissionGranted(2)
    private fun methodRequiresExternalWritePermission() {
        // If export is off, or the device is on Android R or later, the flag stays false and no
        // request is made.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            GlobalServiceStatus.getInstance().set_externalWritePermissionGranted(true)
        } else {
            GlobalServiceStatus.getInstance().set_externalWritePermissionGranted(false)
            if (MySettings.getInstance().export_basestation_file()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                {
                    val rationale = getString(R.string.permission_write_message)
                    pendingPermissionRequest = { EasyPermissions.requestPermissions(this, rationale, 2, Manifest.permission.WRITE_EXTERNAL_STORAGE) }
                    dialogState = MainDialogState.UnifiedRationale(rationale)
                }
            }
        }
    }

    /**
     * Fetches SKU details and starts the purchase flow for the same product; the outcome reaches
     * isPurchased through the LiveData observer set up in onCreate.
     */
    private fun showPurchase() {
        makePurchaseViewModel?.getSkuDetails("unlock_message_limit")
        makePurchaseViewModel?.buySku(this, "unlock_message_limit")
    }

    /**
     * Compares the button state with the driver's receiving flag and warns on a mismatch: RUN
     * while not receiving, or PAUSE while receiving. INIT and the LOCK_ states give no toast.
     */
    private var updateWidgetRunnable: Runnable = Runnable {
        val state_StartStopButton = GlobalServiceStatus.getInstance().get_state_StartStopButton()
        val IsRTLSDRDriverThreadReceiving = GlobalServiceStatus.getInstance().get_IsRTLSDRDriverThreadReceiving()

        if (state_StartStopButton == GlobalServiceStatus.START_STOP_BUTTON_STATE_RUN && IsRTLSDRDriverThreadReceiving == false) //inconsistency
            Toast.makeText(applicationContext, R.string.info_inconsistency_driverrunning, Toast.LENGTH_LONG).show()
        if (state_StartStopButton == GlobalServiceStatus.START_STOP_BUTTON_STATE_PAUSE && IsRTLSDRDriverThreadReceiving == true) //inconsistency
            Toast.makeText(applicationContext, R.string.info_inconsistency_service, Toast.LENGTH_LONG).show()

        // Reposting from inside the runnable keeps the check going until onPause removes it.
        updateWidgetHandler?.postDelayed(updateWidgetRunnable, 15000) // callback every 15 seconds
    }

    private fun showAboutDialog() {
        // The remaining count is the limit minus the counter: with a limit of 7000 and 1200
        // counted, the dialog gets 5800.
        dialogState = MainDialogState.About(BuildConfig.VERSION_NAME, isPurchased, act_aircraft_limit - cnt_aircrafts_demo, AllAppsOnBatteryWhitelist())
    }

    /**
     * Below Android M this does nothing, since the settings screen it opens needs M or later.
     */
    private fun openBatteryOptimizationSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent()
            intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
            startActivity(intent)
        }
    }

    /**
     * Called from the flow collectors in onCreate: 5 for each new-aircraft event and 7 for each
     * start/stop state value, including the first one a StateFlow delivers.
     */
    private fun onPropertyChanged(propertyId: Int) {
            when (propertyId) {
                5 -> { // counts received aircraft in the limited version
                    if (!isPurchased) {
                        // The count only increases while not purchased; reaching the limit resets
                        // it to 0 and sends the stop message.
                        cnt_aircrafts_demo++
                        if (cnt_aircrafts_demo >= act_aircraft_limit) {
                            cnt_aircrafts_demo = 0
                            if (act_aircraft_limit >= MIN_AIRCRAFT_DEMO_LIMIT)
                                // Each time the limit is reached: 9000, 7000, 5000, 3000, 1000; at
                                // 1000 the subtraction gives -1000, which the next check raises
                                // back to 1000, so the limit stays at 1000 from then on.
                                act_aircraft_limit -= 2000
                            if (act_aircraft_limit < MIN_AIRCRAFT_DEMO_LIMIT)
                                act_aircraft_limit = MIN_AIRCRAFT_DEMO_LIMIT
                            // Sent through the handler so the stop and the dialog run on a later
                            // main-loop pass, after this collector call has returned.
                            updateGUIHandler?.sendEmptyMessage(UpdateGUIHandler.STOP_DRIVER_BUYPREMIUM)
                        }
                    }
                }
                // Maps each button state to the FAB: INIT and the LOCK_ states disable it, PAUSE
                // and RUN enable it, and each LOCK_ state schedules its settled state after 2000
                // ms.
                7 -> when (GlobalServiceStatus.getInstance().get_state_StartStopButton()) { // start/stop button state changed
                    GlobalServiceStatus.START_STOP_BUTTON_STATE_INIT -> {
                        LoggerEbc.d("####################################MainActivity: START_STOP_BUTTON_STATE_INIT")
                        setFABEnbaled(false)
                        setFABLevel(GlobalServiceStatus.START_STOP_BUTTON_STATE_LOCK_PAUSE)
                    }
                    GlobalServiceStatus.START_STOP_BUTTON_STATE_LOCK_RUN -> {
                        LoggerEbc.d("####################################MainActivity: START_STOP_BUTTON_STATE_LOCK_RUN")
                        setFABLevel(GlobalServiceStatus.START_STOP_BUTTON_STATE_LOCK_RUN)
                        setFABEnbaled(false)
                        // After 2000 ms RUN is written, which comes back here through the
                        // collector and enables the button; the demo count restarts with each
                        // start.
                        Handler(Looper.getMainLooper()).postDelayed({ GlobalServiceStatus.getInstance().set_state_StartStopButton( GlobalServiceStatus.START_STOP_BUTTON_STATE_RUN) }, TIME_INTERVAL.toLong())
                        cnt_aircrafts_demo = 0

                    }
                    GlobalServiceStatus.START_STOP_BUTTON_STATE_LOCK_PAUSE -> {
                        LoggerEbc.d("######################################MainActivity: START_STOP_BUTTON_STATE_LOCK_PAUSE")
                        setFABLevel(GlobalServiceStatus.START_STOP_BUTTON_STATE_LOCK_PAUSE)
                        setFABEnbaled(false)
                        // After 2000 ms PAUSE is written, which comes back here and enables the
                        // play button.
                        Handler(Looper.getMainLooper()).postDelayed({ GlobalServiceStatus.getInstance().set_state_StartStopButton( GlobalServiceStatus.START_STOP_BUTTON_STATE_PAUSE) }, TIME_INTERVAL.toLong())
                    }
                    GlobalServiceStatus.START_STOP_BUTTON_STATE_PAUSE -> {
                        LoggerEbc.d("######################################MainActivity: START_STOP_BUTTON_STATE_PAUSE")
                        setFABLevel(GlobalServiceStatus.START_STOP_BUTTON_STATE_PAUSE)
                        setFABEnbaled(true)
                    }
                    GlobalServiceStatus.START_STOP_BUTTON_STATE_RUN -> {
                        LoggerEbc.d("########################################MainActivity: START_STOP_BUTTON_STATE_RUN")
                        setFABLevel(GlobalServiceStatus.START_STOP_BUTTON_STATE_RUN)
                        setFABEnbaled(true)

                    }
                }
            }
    }

    /**
     * Main-looper handler that holds the activity only weakly; a message handled after the
     * activity has been collected is dropped.
     */
    class UpdateGUIHandler(mainActivity: MainActivity) : Handler(Looper.getMainLooper()) {
        companion object {
            /**
             * Values for msg.what; STOP_DRIVER_BUYPREMIUM's 7 is a message code, separate from
             * property id 7 in onPropertyChanged.
             */
            const val UPDATE_CHECK_FIRST_START = 6
            const val SHOW_LIMIT_VERSION = 4
            const val STOP_DRIVER_BUYPREMIUM = 7
        }
        private val mMainActivity: WeakReference<MainActivity> = WeakReference(mainActivity)
        override fun handleMessage(msg: Message) {
            val mainActivity = mMainActivity.get()
            if (mainActivity != null) {
                when (msg.what) {
                    UPDATE_CHECK_FIRST_START -> {
                        LoggerEbc.i("handleMessage: UPDATE_CHECK_FIRST_START")
                        mainActivity.check_firstTimeStart()
                    }
                    // Runs a chain of steps: toast, set PAUSE, stop the service, then post
                    // SHOW_LIMIT_VERSION so the dialog opens on a later message.
                    STOP_DRIVER_BUYPREMIUM -> {
                        LoggerEbc.d("STOP_DRIVER_BUYPREMIUM")
                        Toast.makeText(mainActivity.applicationContext, "Limited version. Info App will stop receiving now", Toast.LENGTH_SHORT).show()
                        GlobalServiceStatus.getInstance().set_state_StartStopButton(GlobalServiceStatus.START_STOP_BUTTON_STATE_PAUSE)
                        mainActivity.requestStopBackgroundService()
                        mainActivity.updateGUIHandler?.sendEmptyMessage(SHOW_LIMIT_VERSION)
                    }
                    SHOW_LIMIT_VERSION -> {
                        LoggerEbc.d("SHOW LIMITED VERSION DIALOG")
                        mainActivity.showLimitedVersionDialog2()
                    }
                }
            }
        }
    }

    /**
     * Handles two results: the settings screen, whose changes are applied here, and the driver
     * activity started from the FAB.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LoggerEbc.d("MainActivity onActivityResult")
        if (requestCode == REQUEST_CODE_SETTINGS) {
            MySettings.getInstance().UpdateSettings(this)
            // Warns whenever the button is not in PAUSE after the settings screen returns.
            if (GlobalServiceStatus.getInstance().get_state_StartStopButton() != GlobalServiceStatus.START_STOP_BUTTON_STATE_PAUSE)
                Toast.makeText(this, getString(R.string.start_stop_driver_settings_update), Toast.LENGTH_SHORT).show()

            if (MySettings.getInstance().keep_ScreenOn())
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            else
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            // Suggests battery whitelisting when any export is active and the driver or this app
            // is not exempt from battery optimizations.
            if (MySettings.getInstance().IsAnyExportActive() && ! AllAppsOnBatteryWhitelist()) {
                showBatteryOptimizationTipsDialog()
            }
            // Checked again because export may have just been turned on in the settings screen.
            methodRequiresExternalWritePermission()
        }
        if (requestCode == MyGlobal.RTL2832U_RESULT_CODE) {
            // Names for driver exception ids 0 to 5, looked up by index below.
            val ExceptionIDText = arrayOf("permission_denied", "root_required", "no_devices_found", "unknown_error", "replug", "already_running")
            if (resultCode == RESULT_OK) {
                LoggerEbc.i("MainActivity onActivityResult: RTL2832U driver was successfully started.")
            } else {
                var exceptionString: String? = ""
                var detailedExceptionCode = 0
                var exceptionID = -1
                if (data != null) {
                    exceptionID = data.getIntExtra("marto.rtl_tcp_andro.RtlTcpExceptionId", -1)
                    detailedExceptionCode = data.getIntExtra("detailed_exception_code", 0)
                    exceptionString = """${data.getStringExtra("detailed_exception_message")}"""
                }
                var errorText = "ERROR NOT SPECIFIED"
                // Maps the id to a name: id 2 gives "no_devices_found", while -1 (no data or no
                // extra) or 6 and above give "ERROR NOT SPECIFIED".
                if (exceptionID >= 0 && exceptionID < 6) {
                    errorText = ExceptionIDText[exceptionID]
                }
                // Adds the detail message and code on a second line; a missing message extra comes
                // out as the text null, because the string template formats the null value.
                errorText = """$errorText
$exceptionString (Code) $detailedExceptionCode)"""
                LoggerEbc.e("MainActivity onActivityResult: RTL2832U driver returned with error: $errorText")
                dialogState = MainDialogState.RtlError("RTL SDR Driver says:\nException:${exceptionID}", errorText)
                // A failed start also stops the service. LOCK_PAUSE settles to PAUSE after
                // TIME_INTERVAL through onPropertyChanged.
                requestStopBackgroundService()
                GlobalServiceStatus.getInstance().set_state_StartStopButton(GlobalServiceStatus.START_STOP_BUTTON_STATE_LOCK_PAUSE)

            }
        }
    }

    private fun showBatteryOptimizationTipsDialog() {
        dialogState = MainDialogState.BatteryOptimization(AllAppsOnBatteryWhitelist())
    }

    /**
     * Returns true only on Android M or later when both the driver package and this app are exempt
     * from battery optimizations; below M, or when an exception is caught, it returns false. The
     * infix and evaluates both calls.
     */
    private fun AllAppsOnBatteryWhitelist(): Boolean {
        try {
            val pm = applicationContext.getSystemService(POWER_SERVICE) as PowerManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return pm.isIgnoringBatteryOptimizations("marto.rtl_tcp_andro") and pm.isIgnoringBatteryOptimizations(applicationContext.packageName)
            }
        } catch (e: Exception) {
            LoggerEbc.e("AllAppsOnBatteryWhitelist", e)
        }
        return false
    }

    private fun showLimitedVersionDialog2() {
        // The SKU details value can be null if they have not loaded yet; in that case the dialog
        // gets null.
        dialogState = MainDialogState.LimitedVersion(makePurchaseViewModel?.getSkuDetails("unlock_message_limit")?.value)
    }

    /**
     * Reads the flag that onDisclaimerAccept writes; until it is true, every start shows the
     * disclaimer, and rejecting it finishes the activity.
     */
    private fun check_firstTimeStart() {
        val sharedPreferences = getSharedPreferences("first_time_start", MODE_PRIVATE)
        val accepted = sharedPreferences.getBoolean("pref_disclaimer_accepted", false)
        if (!accepted) showDisclaimerDialog()
    }

    fun showDisclaimerDialog() {
        dialogState = MainDialogState.Disclaimer
    }

    /**
     * Writes the Compose state behind the FAB icon.
     */
    fun setFABLevel(level: Int) {
        fabLevel = level
    }

    /**
     * Writes the Compose state that enables or disables the FAB.
     */
    fun setFABEnbaled(en: Boolean) {
        fabEnabled = en
    }

    /**
     * FAB click handler: without the driver app it only shows the install dialog; otherwise any
     * state other than INIT or PAUSE stops the driver and service, and INIT or PAUSE starts them.
     */
    val listener: () -> Unit = listener@{

        //this specific RTL driver is needed. Otherwise it would be not able to open RTL stick
        if (!MyGlobal.checkDriverInstalled(this, "marto.rtl_tcp_andro")) {
            dialogState = MainDialogState.DriverNotInstalled
            return@listener
        }

        val state_StartStopButton = GlobalServiceStatus.getInstance().get_state_StartStopButton()
        // The button is disabled in INIT and in both LOCK_ states, so taps that reach this point
        // normally come in RUN, which stops, or PAUSE, which starts.
        if (state_StartStopButton != GlobalServiceStatus.START_STOP_BUTTON_STATE_INIT && state_StartStopButton != GlobalServiceStatus.START_STOP_BUTTON_STATE_PAUSE) {
            //stop driver
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setClassName("marto.rtl_tcp_andro", "com.sdrtouch.rtlsdr.DeviceOpenActivity")
            // The stop reuses the same driver activity with a fixed argument string, and no result
            // is requested.
            intent.data = Uri.parse("iqsrc://-x")
            startActivity(intent)
            requestStopBackgroundService() // if running it should be stopped
            // LOCK_PAUSE disables the button until it settles to PAUSE 2000 ms later.
            GlobalServiceStatus.getInstance().set_state_StartStopButton(GlobalServiceStatus.START_STOP_BUTTON_STATE_LOCK_PAUSE)
        } else {
            //start driver
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setClassName("marto.rtl_tcp_andro", "com.sdrtouch.rtlsdr.DeviceOpenActivity")
            // Builds the driver arguments from the PPM setting; the driver's result comes back in
            // onActivityResult under RTL2832U_RESULT_CODE.
            val params: String = MyGlobal.getRtlSdrStartArguments(MySettings.getInstance().getPPM())
            val path = "iqsrc://$params"
            LoggerEbc.d("###START RTL SDR DRIVER WITH ARGUMENTS $path")
            intent.data = Uri.parse(path) // start parameter depending on PPM
            startActivityForResult(intent, MyGlobal.RTL2832U_RESULT_CODE)
            requestStartBackgroundService()

            // Set after the start intents are sent. onPropertyChanged then locks the FAB and
            // moves to RUN 2000 ms later.
            GlobalServiceStatus.getInstance().set_state_StartStopButton(GlobalServiceStatus.START_STOP_BUTTON_STATE_LOCK_RUN)
        }
    }

    /**
     * Sends SERVICEACTION 1 to MyService; on Android O and later it goes through
     * startForegroundService.
     */
    private fun requestStartBackgroundService() {
        LoggerEbc.i("#MyBaseFragment# requestStartBackgroundService")
        val intent = Intent(this, MyService::class.java)
        intent.putExtra("SERVICEACTION", 1)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    /**
     * Sends SERVICEACTION 2 to MyService, using the same start call as
     * requestStartBackgroundService.
     */
    private fun requestStopBackgroundService() {
        LoggerEbc.i("#MainActivity# requestStopBackgroundService")
        val intent = Intent(this, MyService::class.java)
        intent.putExtra("SERVICEACTION", 2)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    /**
     * Uses the "prefinit" flag to write the pref_dongle defaults once; readAgain is true, and the
     * flag is then set so later starts skip this.
     */
    private fun initPreference() {
        PreferenceManager.getDefaultSharedPreferences(this).also { prefs ->
            if (!prefs.getBoolean("prefinit", false))
            {
                PreferenceManager.setDefaultValues(this, R.xml.pref_dongle, true )
                prefs.edit().apply {
                    putBoolean("prefinit", true)
                    apply()
                }
            }
        }
    }

}
