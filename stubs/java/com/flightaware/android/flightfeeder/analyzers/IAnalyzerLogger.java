/*
 * Stand-in for the analyzer library's logging callback, used because the real analyzer library is
 * not served by any registry.
 */
package com.flightaware.android.flightfeeder.analyzers;

public interface IAnalyzerLogger {
    void d(String msg);

    void i(String msg);

    void e(String msg);

    void e(String msg, Throwable t);
}
