/*
 * Keeps four app-wide settings (a metric flag, a flight-trail flag and two stall timeouts in
 * seconds) as MutableStateFlows backed by the default SharedPreferences. LoadGeneralSettings
 * should run first: it fills each flow and copies the value into a private last* shadow field.
 * saveGeneralSettings then compares each flow with its shadow, writes only the keys that differ and
 * updates the shadow, so a second save with no change writes nothing. Either method logs and
 * swallows any exception and leaves the flows as they are.
 */
package eu.pribetec.dump1090.viewmodels

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager

import eu.pribetec.dump1090.tools.LoggerEbc

import kotlinx.coroutines.flow.MutableStateFlow

/*
** Name: BottomSheetGeneralSettingViewModel
** Class: class
** Desc: handling general settings for the whole App
**		- Unit in Metric
** 	 - Show Trail (flight path) persistently
** 	 - STALL TIME (in seconds) for the AircraftList
**	 - STALL TIME (in seconds) for the AircraftMap
** 
*/
class BottomSheetGeneralSettingViewModel: ViewModel() {

	/**
	 * This flow is public and mutable, so a screen can set it directly; the change reaches
	 * preferences only on the next saveGeneralSettings call.
	 */
	var unitInMetric = MutableStateFlow(false)
	private var lastUnitInMetric = false
	var prefKeyUnitInMetric = "prefUnitInMetric"
	
	// persistent property 'showFlightTrail'
	val showFlightTrail = MutableStateFlow(true)
	private var lastShowFlightTrail = true

	// stall timeouts (in seconds)
	val listStallTimeoutSec = MutableStateFlow(STALL_TIMEOUT_DEFAULT)
	val mapStallTimeoutSec = MutableStateFlow(STALL_TIMEOUT_DEFAULT)
	/**
	 * These shadows hold the values last read or written and start at the default, so a save
	 * before any load writes a timeout only when it differs from 120.
	 */
	private var lastListTimeout = STALL_TIMEOUT_DEFAULT
	private var lastMapTimeout = STALL_TIMEOUT_DEFAULT

	/*------------------------------- LoadGeneralSettings  -------------------------------*/

	// load the general settings from the default shared preferences, timeouts are clamped to [MIN, MAX]
	fun LoadGeneralSettings(ctx: Context) {
		try {
			val sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx)
			sharedPref?.let { prefs ->
				val uim = prefs.getBoolean(prefKeyUnitInMetric, false)
				unitInMetric.value = uim
				lastUnitInMetric = uim

				showFlightTrail.value = prefs.getBoolean(PREF_KEY_SHOW_FLIGHT_TRAIL, true)
				lastShowFlightTrail = showFlightTrail.value

				// For example, a stored 30 becomes 60 and a stored 900 becomes 600; a missing key
				// gives 120, which is already in range.
				listStallTimeoutSec.value = prefs.getInt(PREF_KEY_LIST_STALL_TIMEOUT, STALL_TIMEOUT_DEFAULT).coerceIn(
					STALL_TIMEOUT_MIN, STALL_TIMEOUT_MAX)
				lastListTimeout = listStallTimeoutSec.value
				mapStallTimeoutSec.value = prefs.getInt(PREF_KEY_MAP_STALL_TIMEOUT, STALL_TIMEOUT_DEFAULT).coerceIn(
					STALL_TIMEOUT_MIN, STALL_TIMEOUT_MAX)
				lastMapTimeout = mapStallTimeoutSec.value
			}
		} catch (ex: Exception) {
			// A key stored with another type makes its getter throw, and fields set before that
			// point keep their new values.
			LoggerEbc.e("LoadGeneralSettings", ex)
		}
	}

	/*------------------------------- saveGeneralSettings  -------------------------------*/

	fun saveGeneralSettings(ctx: Context) {
		try {
			val sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx)
			sharedPref?.let { prefs ->
				// only write when changed
				if (unitInMetric.value != lastUnitInMetric) { // save metric
					prefs.edit().putBoolean(prefKeyUnitInMetric, unitInMetric.value).apply()
					lastUnitInMetric = unitInMetric.value
				}
			
				val sft = showFlightTrail.value
				if (sft != lastShowFlightTrail) { // save show flights trails
					prefs.edit().putBoolean(PREF_KEY_SHOW_FLIGHT_TRAIL, sft).apply()
					lastShowFlightTrail = sft
				}

				val lt = listStallTimeoutSec.value
				// Timeouts are written as they stand; the 60..600 range is applied only when
				// LoadGeneralSettings reads them back.
				if (lt != lastListTimeout) { // save aircraft list stall timeout
					prefs.edit().putInt(PREF_KEY_LIST_STALL_TIMEOUT, lt).apply()
					lastListTimeout = lt
				}

				val mt = mapStallTimeoutSec.value
				if (mt != lastMapTimeout) { // save aircraft map stall timeout
					prefs.edit().putInt(PREF_KEY_MAP_STALL_TIMEOUT, mt).apply()
					lastMapTimeout = mt
				}
			}
		} catch (ex: Exception) {
			LoggerEbc.e("saveGeneralSettings", ex)
		}
	}

	/*------------------------------- Preferences Keys  -------------------------------*/

	companion object {
		const val PREF_KEY_LIST_STALL_TIMEOUT = "pref_list_stall_timeout_sec"
		const val PREF_KEY_MAP_STALL_TIMEOUT = "pref_map_stall_timeout_sec"
		const val PREF_KEY_SHOW_FLIGHT_TRAIL = "pref_show_flight_trail"
		const val STALL_TIMEOUT_MIN = 60
		const val STALL_TIMEOUT_MAX = 600
		const val STALL_TIMEOUT_DEFAULT = 120
		const val STALL_TIMEOUT_STEP = 30
	}

} // end of for BottomSheetGeneralSettingViewModel
