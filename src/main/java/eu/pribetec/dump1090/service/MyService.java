/*
 * Runs the receiving pipeline as an Android foreground service. Each onStartCommand shows the
 * persistent notification, then forwards the int extra SERVICEACTION to a handler on a background
 * HandlerThread, where 1 starts the work and 2 stops it. Starting takes a Wi-Fi lock, starts the
 * shared MyBackgroundWorker and sets the location either from settings or from MyLocationServ
 * callbacks. Stopping undoes these steps and stops the service. The location is published through
 * the static sLocation and GlobalServiceStatus.
 */
package eu.pribetec.dump1090.service;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.maps.model.LatLng;

import eu.pribetec.dump1090.MainActivity;
import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.rtlsdr.MyBackgroundWorker;
import eu.pribetec.dump1090.tools.LoggerEbc;
import eu.pribetec.dump1090.tools.MySettings;
import eu.pribetec.dump1090.viewmodels.GlobalServiceStatus;

public class MyService extends Service implements MyLocationServ.Callback {
    private static final String SERVICEACTION = "SERVICEACTION";
    /**
     * Static, so request_start and request_stop never overlap, even across service instances.
     */
    private static final Object locker_functions_calls = new Object();
    /**
     * Static, so the worker reference outlives a single service instance; request_start reuses an
     * existing one.
     */
    private static MyBackgroundWorker _myBackgroundWorker = null;
    /**
     * Both startForeground calls use this id, so a repeat call replaces the notification rather
     * than adding a second one.
     */
    private final int NOTIFICATION_ID = 997567586;
    /**
     * Read by other threads. Set to null when the override coordinates cannot be read.
     */
    public static volatile LatLng sLocation = null;
    private WifiManager.WifiLock _wifiLock = null;

    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    /**
     * Stopped in both request_stop and onDestroy.
     */
    private MyLocationServ myLocationServ = new MyLocationServ();

    public MyService() {
        super();
    }

    @Override
    public void onLocationResult(Location location) {
        onNewLocation(location);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LoggerEbc.i("#MyService#: onBind callback called");
        return (null);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LoggerEbc.i("#MyService#:OnUnbind");
        return (true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LoggerEbc.i("#MyService# ----------------------------------------------------------onCreate callback called");
        try {
            // Start and stop work runs on this background-priority thread; onStartCommand on the
            // main thread only posts messages.
            HandlerThread thread = new HandlerThread("MyServiceHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            mServiceLooper = thread.getLooper();
            mServiceHandler = new ServiceHandler(mServiceLooper);
        } catch (Exception e) {
            LoggerEbc.e("EXCEPTION #MyService# onCreate(): ", e);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LoggerEbc.i("#MyService# onStartCommand callback called");
        // Called before the action is handled, so the service is in the foreground first. On
        // Android 8 and later, a service started through startForegroundService must call
        // startForeground within a short time.
        createAndShowForegroundNotification2019();
        try {
            // After a START_STICKY restart the system may pass a null intent; the resulting
            // exception is caught and logged, and no action is queued.
            if (intent.hasExtra(SERVICEACTION)) {
                int action = intent.getIntExtra(SERVICEACTION, 0);
                // arg1 carries the action and arg2 the startId; the handler reads only arg1.
                Message msg = mServiceHandler.obtainMessage();
                if (msg != null) {
                    msg.arg1 = action;
                    msg.arg2 = startId;
                    mServiceHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            LoggerEbc.e("EXCEPTION #MyService# onStartCommand : ", e);
        }
        // Asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoggerEbc.i("#MyService#******************************************* onDestroy callback called");
        if (_wifiLock != null) {
            do_wifi_lock(false);
            _wifiLock = null;
        }
        // Quitting the looper drops start or stop messages that have not run yet.
        if (mServiceLooper != null) mServiceLooper.quit();
        mServiceLooper = null;
        if (mServiceHandler != null) mServiceHandler.removeCallbacksAndMessages(null);
        mServiceHandler = null;

        // The worker is stopped only if it reports running, but the reference is cleared either
        // way.
        if (_myBackgroundWorker != null && _myBackgroundWorker.isWorkerRunning())
            _myBackgroundWorker.stop();

        _myBackgroundWorker = null;
        stopForeground(true);

        if (myLocationServ != null) myLocationServ.stop();
    }

    private void onNewLocation(Location location) {
        try {
            // If location is null, the call throws before the assignment, so sLocation keeps its
            // previous value.
            sLocation = new LatLng(location.getLatitude(), location.getLongitude());
            GlobalServiceStatus.INSTANCE.notifyLocationUpdate(sLocation);
            LoggerEbc.d("My Service New sLocation: " + sLocation);
        } catch (Exception e) {
            LoggerEbc.e("MyServcie: onNewLocation Exception = " + e.getMessage());
        }
    }

    private void createAndShowForegroundNotification2019() {
        String channelId = "eu.pribetec.dump1090.notification.CHANNEL_ID_FOREGROUND";
        NotificationCompat.Builder builder = getNotificationBuilder(this, channelId, NotificationManager.IMPORTANCE_LOW);
        builder.setOngoing(true)
                .setSmallIcon(R.drawable.ic_airplane)
                .setContentTitle(getText(R.string.local_service_started))
                .setColor(0x9688)
                .setContentText(getText(R.string.local_service_started_text));
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // FLAG_IMMUTABLE exists only from API 23; Android 12 and later require every PendingIntent
        // to declare its mutability.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        // Tapping the notification opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, flags);
        builder.setContentIntent(pendingIntent);
        startForeground(NOTIFICATION_ID, builder.build());
        LoggerEbc.i("createAndShowForegroundNotification2019###################### MyService startForeground #####################");
    }

    /**
     * On API 26 and later this makes sure the channel exists. Older versions have no channels, so
     * they use the channel-less builder and set PRIORITY_MIN instead of an importance.
     */
    public static NotificationCompat.Builder getNotificationBuilder(Context context, String channelId, int importance) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            prepareChannel(context, channelId, importance);
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context);
            builder.setPriority(NotificationCompat.PRIORITY_MIN);
        }
        return builder;
    }

    @TargetApi(26)
    private static void prepareChannel(Context context, String id, int importance) {
        String appName = context.getString(R.string.app_name);
        String description = context.getString(R.string.notifications_channel_description);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            NotificationChannel nChannel = nm.getNotificationChannel(id);
            if (nChannel == null) {
                nChannel = new NotificationChannel(id, appName, importance);
                nChannel.setDescription(description);
                nm.createNotificationChannel(nChannel);
            }
        }
    }

    /**
     * Removes the notification, then stopSelf() ends the service, which leads to onDestroy().
     */
    private void stopCommand2019() {
        try {
            LoggerEbc.i("MyService: stopCommand2019");
            stopForeground(true);
            stopSelf();
        } catch (Exception err) {
            LoggerEbc.e(err.getMessage());
        }
    }

    /**
     * The lock is created once, on first use. WIFI_MODE_FULL keeps Wi-Fi active for the network
     * stream. The isHeld() checks keep acquire and release balanced, because a WifiLock is
     * reference-counted by default.
     */
    private void do_wifi_lock(boolean enable) {
        try {
            if (_wifiLock == null)
                _wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "DUMP1090");

            if (_wifiLock != null) {
                if (enable) {
                    if (!_wifiLock.isHeld())
                        _wifiLock.acquire();
                    LoggerEbc.i("#MyService#WiFi Lock enabled");
                } else {
                    if (_wifiLock.isHeld())
                        _wifiLock.release();

                    LoggerEbc.i("#MyService# WifiWakeLock release");
                }

            }
        } catch (Exception e) {
            LoggerEbc.e("EXCEPTION do_wifi_lock", e);
        }
    }

    /**
     * Runs in this order: Wi-Fi lock, worker start, notification refresh, then location. A second
     * call reuses the existing worker and calls start() on it again.
     */
    private void request_start() {
        synchronized (locker_functions_calls) {
            try {
                LoggerEbc.i("#MyService#request_start###########################################################");
                do_wifi_lock(true);
                if (_myBackgroundWorker == null) _myBackgroundWorker = new MyBackgroundWorker();
                if (_myBackgroundWorker != null) {
                    _myBackgroundWorker.start();
                    createAndShowForegroundNotification2019();
                }

                // Use the configured location instead of the device location if requested
                if (MySettings.getInstance().override_device_location()) {
                    try {
                        sLocation = new LatLng(MySettings.getInstance().mOverride_device_location_lat(), MySettings.getInstance().mOverride_device_location_lon());
                        LoggerEbc.d("My Service New sLocation: " + sLocation);
                    } catch (Exception err) {
                        sLocation = null;
                        LoggerEbc.e("Fake Location data invalid: ", err);
                    }
                    GlobalServiceStatus.INSTANCE.notifyLocationUpdate(sLocation);
                } else {
                    // Device fixes then arrive through onLocationResult.
                    myLocationServ.start(this, this);
                }

            } catch (Exception e) {
                LoggerEbc.e("EXCEPTION #MyService#request_start", e);
            }
        }
    }

    /**
     * Reverses request_start: location updates stop first, then the Wi-Fi lock is released, the
     * worker is stopped and dropped, and the service ends.
     */
    private void request_stop() {
        synchronized (locker_functions_calls) {
            try {
                LoggerEbc.i("#MyService#request_stop#########################################################################################################");
                if (myLocationServ != null) myLocationServ.stop();

                do_wifi_lock(false);
                if (_myBackgroundWorker != null) _myBackgroundWorker.stop();
                _myBackgroundWorker = null;
                LoggerEbc.i("#MyService#request_stopself and forergound #####################################################################################");
                stopCommand2019();

            } catch (Exception e) {
                LoggerEbc.e("EXCEPTION #MyService#request_stop", e);
            }
        }
    }

    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.arg1 == 1)
                    request_start();
                else if (msg.arg1 == 2)
                    request_stop();

            } catch (Exception e) {
                Thread.currentThread().interrupt();
            }

        }
    }

}
