/*
 * Stand-in for the analyzer library's status callback, used because the real analyzer library is
 * not served by any registry. Called once per decoded aircraft message.
 */
package com.flightaware.android.flightfeeder.analyzers;

public interface IAnalyzerStatusNotifier {
    void onNewAircraftDecoded();
}
