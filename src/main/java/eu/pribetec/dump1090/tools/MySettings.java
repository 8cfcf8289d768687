/*
 * Caches the user's preferences in one process-wide instance, so other code reads typed values
 * through getters instead of parsing SharedPreferences itself. UpdateSettings reloads every field
 * from the default SharedPreferences and turns string-stored numbers into ints and floats, with
 * fallbacks. It then validates the override location, writes it back, and resolves the export
 * directory. Until UpdateSettings has run, the getters return the field initialisers, which can
 * differ from the preference defaults: keep_ScreenOn() is false before the first call but true
 * afterwards when no value is stored.
 */
package eu.pribetec.dump1090.tools;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import eu.pribetec.dump1090.export.file.GlobalExport;

public class MySettings {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance,
     * and getInstance always returns it.
     */
    private static final MySettings instance = new MySettings();

    private int mPPM = 1;
    private int mGain = -100;

    // export data settings
    private boolean mExport_beast = false;
    private boolean mExport_avr = false;
    private boolean mExport_baseStation = false;
    private boolean mExport_baseStationFile = false;
    private boolean mExport_baseStationFile_ReduceData = true;
    private boolean mExport_Client = false;
    private int mExport_ClientPort = 5001;
    private String mExport_ClientHost = "data.adsbhub.org";
    private int mExport_ClientFormat = 1;

    private boolean mKeepScreenOn = false;

    //Device Location
    private boolean mOverrideDeviceLocation = false;
    private float mOverride_device_location_lat = 0;
    private float mOverride_device_location_lon = 0;

    private String mExportPath =""; // this var will be set at update settings call

    public static MySettings getInstance(){
        return instance;
    }

    private MySettings(){

    }

    public int getPPM()   { return mPPM; }
    public int getGain()   { return mGain; }

    public boolean export_beast(){  return mExport_beast; }
    public boolean export_avr(){  return mExport_avr; }
    public boolean export_basestation(){ return mExport_baseStation; }
    public boolean export_basestation_file(){ return mExport_baseStationFile; }
    public boolean export_basestation_file_reducedata(){ return mExport_baseStationFile_ReduceData; }
    public boolean export_Client(){ return mExport_Client; }
    public int export_ClientPort() {   return mExport_ClientPort; }
    public String export_ClientHost() {   return mExport_ClientHost; }
    public int export_ClientFormat()   { return mExport_ClientFormat; }

    public boolean keep_ScreenOn(){return mKeepScreenOn; }

    public boolean override_device_location(){return mOverrideDeviceLocation; }
    public float mOverride_device_location_lat(){return mOverride_device_location_lat; }
    public float mOverride_device_location_lon(){return mOverride_device_location_lon; }

    public String getExportFilePath(){return mExportPath; }

    /**
     * Uses non-short-circuit | over the five export switches. The reduce-data flag does not count,
     * so with only that flag set the result is false.
     */
    public boolean IsAnyExportActive(){return (mExport_beast | mExport_avr | mExport_baseStation | mExport_Client | mExport_baseStationFile);}

    public void UpdateSettings(Context appContext){
        LoggerEbc.d("MySettings ::: UpdateSettings");

        // Numbers are stored as strings, so each is parsed with its default assigned before the
        // try and again in the catch. For example, "abc" for ppm gives 1, and a missing key
        // reaches the same default through getString's fallback.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        String sString;

//PPM
        sString = sharedPref.getString("ppm", "1");
        mPPM = 1;
        try {   mPPM = Integer.parseInt(sString);}  catch (NumberFormatException nfe) {mPPM = 1; }
//Gain
        sString = sharedPref.getString("gain", "-100");
        mGain = -100;
        try {   mGain = Integer.parseInt(sString);}  catch (NumberFormatException nfe) {mGain = -100;}

//Export Beast Data
        mExport_beast = sharedPref.getBoolean("export_beast", false);

//Export Avr Data
        mExport_avr = sharedPref.getBoolean("export_avr", false);

//Export BaseStation Data
        mExport_baseStation = sharedPref.getBoolean("export_baseStation", false);

//Export BaseStation Data to file
        mExport_baseStationFile = sharedPref.getBoolean("export_baseStationFile", false);
        mExport_baseStationFile_ReduceData = sharedPref.getBoolean("export_baseStationFile_ReduceData", true);

//Export Client Data
        mExport_Client = sharedPref.getBoolean("export_client", false);
        mExport_ClientHost = sharedPref.getString("export_Client_hostname", "data.adsbhub.org");
        sString = sharedPref.getString("export_Client_port", "5001");
        mExport_ClientPort = 5001;
        try {   mExport_ClientPort = Integer.parseInt(sString);}  catch (NumberFormatException nfe) {mExport_ClientPort = 5001;}

        sString = sharedPref.getString("export_client_format", "1");
        mExport_ClientFormat = 1;
        try {   mExport_ClientFormat = Integer.parseInt(sString);}  catch (NumberFormatException nfe) {mExport_ClientFormat = 1;}

//Keep Screen On
        mKeepScreenOn = sharedPref.getBoolean("keep_screen_on", true);


//Override Device Location
        mOverrideDeviceLocation = sharedPref.getBoolean("override_device_location", false);
        // Any exception in this block, such as a ClassCastException when a key holds a non-string
        // value, is caught below. The catch zeroes both coordinates and also switches the override
        // off in the stored preferences.
        try{
            sString = sharedPref.getString("mock_device_location_lat", "0.0");
            mOverride_device_location_lat = 0;
            try {
                mOverride_device_location_lat = Float.parseFloat(sString);
            } catch (Exception ignored) {
            }
            sString = sharedPref.getString("mock_device_location_lon", "0.0");
            mOverride_device_location_lon = 0;
            try {
                mOverride_device_location_lon = Float.parseFloat(sString);
            } catch (Exception ignored) {
            }

            // Both coordinates are reset together when either is out of range: lat 95 with lon 10
            // becomes 0 and 0. A lat that merely fails to parse becomes 0 on its own and keeps a
            // valid lon.
            if(!isValidLatLng(mOverride_device_location_lat,mOverride_device_location_lon )){
                mOverride_device_location_lat = 0;
                mOverride_device_location_lon = 0;
            }
            // Writing the normalised values back keeps the stored strings parseable on the next
            // load; an unparsable "abc" is replaced with "0.0". commit() writes synchronously on
            // the calling thread.
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("mock_device_location_lat", String.valueOf(mOverride_device_location_lat));
            editor.putString("mock_device_location_lon", String.valueOf(mOverride_device_location_lon));
            editor.commit();

        } catch (Exception e){
            LoggerEbc.e("UpdateSettings override_device_location_lat",e);
            mOverride_device_location_lat = 0;
            mOverride_device_location_lon = 0;
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("override_device_location", false);
            editor.commit();
        }

        getExportLocalDir(appContext);
    }

    /**
     * Does nothing for a null Context. If creating the directory provider or querying it throws,
     * the error is logged and mExportPath keeps its previous value, which is empty until a lookup
     * succeeds.
     */
    private void getExportLocalDir(Context appContext) {
        if(appContext != null) {
            try {

                mExportPath = GlobalExport.INSTANCE.createDirectoryProvider(appContext).exportDirectoryInternalEBC();

            } catch (Exception e) {
                LoggerEbc.e("getExportLocalDir", e);
            }
        }
    }


    /**
     * Bounds are inclusive: 90/180 and -90/-180 are valid, while 90.5 or -180.1 are not.
     */
    public boolean isValidLatLng(float lat, float lng) {
        if(lat < -90 || lat > 90) {
            return false;
        }
        if(lng < -180 || lng > 180) {
            return false;
        }
        return true;
    }

}
