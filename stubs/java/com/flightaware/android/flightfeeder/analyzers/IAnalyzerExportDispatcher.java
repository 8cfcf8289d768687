/*
 * Stand-in for the analyzer library's export callback, used because the real analyzer library is
 * not served by any registry. onRawFrameDetected gets every accepted frame; onAircraftUpdated gets
 * each frame with the aircraft it updated; onReadyAircraftUpdated additionally when that aircraft
 * is ready (has an identity and a position) and its timeStampFileExport, which the app's file
 * export sets to that time, lies at least a second back, with a monotonic time in ms.
 */
package com.flightaware.android.flightfeeder.analyzers;

import com.flightaware.android.flightfeeder.analyzers.dump1090.ModeSMessage;

public interface IAnalyzerExportDispatcher {
    void onRawFrameDetected(ModeSMessage message);

    void onAircraftUpdated(ModeSMessage message, Aircraft aircraft);

    void onReadyAircraftUpdated(ModeSMessage message, Aircraft aircraft, long uptimeMs);
}
