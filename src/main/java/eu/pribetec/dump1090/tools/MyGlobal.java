/*
 * Holds shared constants and static helpers for working with the external RTL2832U driver app. It
 * builds the argument line used to start the driver, checks whether the driver is installed, and
 * checks whether the driver and this app are exempt from battery optimizations. It also shows a
 * dialog that points to the driver's store page and builds a version string for this app. Nothing
 * is cached between calls, so the methods can be called in any order from any Context.
 */
package eu.pribetec.dump1090.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

public class MyGlobal {

    public static final int RTL2832U_RESULT_CODE = 4168;

    // RTL2832U driver package name
    public static final String DRIVER_NAME = "marto.rtl_tcp_andro";

    public static final String PREFS_FIRSTTIME = "first_time_start";
    public static final String PREF_DISCLAIMER_ACCEPTED = "pref_disclaimer_accepted";
    public static final String PREF_FIRST_TIME_START = "pref_first_time_start";

    /**
     * These values feed ARG_IP_ADDRESS and ARG_PORT only once, when the class is initialised;
     * assigning new values later leaves those argument strings unchanged unless they are rebuilt
     * too.
     */
    public static String RTL_SDR_IP_ADR = "127.0.0.1";
    public static String ARG_IP_ADDRESS = "-a " + RTL_SDR_IP_ADR;

    public static int RTL_SDR_PORT = 10121;
    public static String ARG_PORT = "-p " + RTL_SDR_PORT;

    public static String ARG_AUTO_GAIN = "-g 0";
    public static String ARG_SAMPLE_RATE = "-s 2400000";
    public static String ARG_FREQUENCE = "-f 1090000000";
    public static String ARG_PPM = "-P";

    public static String getRtlSdrStartArguments(int ppm) {
        return ARG_IP_ADDRESS + " " + ARG_PPM + " " + ppm + " " + ARG_PORT + " " + ARG_SAMPLE_RATE + " " + ARG_FREQUENCE;
    }

    /**
     * Check if the RTL2832U driver package is installed
     * @param ctx Context of calling activity
     * @param packageName Name of searched package
     * @return yes/no
     */
    public static boolean checkDriverInstalled(Context ctx, String packageName)
    {
        PackageManager pkgManager = ctx.getPackageManager();
        PackageInfo pkgInfo;
        try {
            pkgInfo = pkgManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            pkgInfo = null;
        }
        // A NameNotFoundException leaves pkgInfo null, so a missing package and a package whose
        // activities array is null both give false; only a found package with a non-null
        // activities array gives true.
        return (pkgInfo == null || pkgInfo.activities == null)?false:true;
    }

    /**
     * Information dialog to inform the user that the RTL2832U driver is missing.
     * @param ctx Context of calling activity
     */
    public static void showDriverNotInstalledMsg(final Context ctx)
    {
        // The positive button opens the driver's store page with an ACTION_VIEW intent started
        // from the ctx passed in; the negative button's listener is empty, so that button just
        // closes the dialog.
        new AlertDialog.Builder(ctx)
                .setTitle("RTL2832U driver not installed!")
                .setMessage("You need to install the (free) RTL2832U driver to use RTL-SDR dongles.")
                .setPositiveButton("Install from Google Play", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=marto.rtl_tcp_andro"));
                        ctx.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
    }

    /**
     * Builds "<package> Version= <name> VersionCode= <code>" from this app's own package info; if
     * the lookup throws NameNotFoundException, the placeholder "???" is returned instead.
     */
    public static String getVersionInfo(Context context) {
        String version = "???";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.packageName + " Version= " + pInfo.versionName + " VersionCode= " + pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return version;
    }

    /**
     * Returns true only when both the driver package and this app ignore battery optimizations,
     * checked on Android M (API 23) and later; below M it always returns true. A null
     * PowerManager, or any exception (which is logged), makes it return false.
     */
    public static Boolean getBatteryWhitlistInfo(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    boolean driver_whitelisted = powerManager.isIgnoringBatteryOptimizations(MyGlobal.DRIVER_NAME);
                    boolean app_whitelisted = powerManager.isIgnoringBatteryOptimizations(context.getApplicationContext().getPackageName());

                    return driver_whitelisted && app_whitelisted;

                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            LoggerEbc.e("getBatteryWhitlistInfo", e);
        }

        return false;
    }
}
