/*
 * Keeps five map display settings (airport, range circle and statistic flags, a brightness float
 * and a map style index) as MutableStateFlows backed by the default SharedPreferences.
 * LoadMapSettings reads each key, falling back to false, 70f or style 2, and records each loaded
 * value in a matching private last* field. saveMapSettings compares every flow with that recorded
 * value and writes only the keys that differ, each with its own edit().apply(), recording what it
 * wrote. setMapStyleType changes only the in-memory flow, so the style is stored on the next save.
 * Load and save log and drop any exception.
 */
package eu.pribetec.dump1090.viewmodels

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager

import eu.pribetec.dump1090.tools.LoggerEbc

import kotlinx.coroutines.flow.MutableStateFlow

/*
** Name: BottomSheetMapSettingViewModel
** Desc: ViewModel handling map settings for the whole App / Activities
**
*/

/*------------------------------- BottomSheetMapSettingViewModel ---------------------------------*/

class BottomSheetMapSettingViewModel : ViewModel() {

        /*------------------------------- AircraftMapsSettings ---------------------------------*/

        val showAirports = MutableStateFlow(false)
        val showRangeCirlce = MutableStateFlow(false)
        val showStatistic = MutableStateFlow(false)
        /**
         * Starts at 70f, the same fallback LoadMapSettings uses when the key is absent.
         */
        val brigthness = MutableStateFlow(70f)
        /**
         * Holds a style index that starts at 2 like the load fallback; setMapStyleType stores any
         * Int it is given, with no range check.
         */
        val map_type_style = MutableStateFlow(2)

        // only necessary, to check, if something changed, for performance reasons
        private var lastBrigthness: Float? = 0f
        /**
         * These nullable shadows are compared with != against plain Boolean flows and start equal
         * to the flow defaults, so before any load a flag is saved only if it was changed.
         */
        private var lastshowAirports: Boolean? = false
        private var lastshowRangeCircle: Boolean? = false
        private var lastshowStatistic: Boolean? = false
        private var lastMapTypeStyle: Int? = 2

        fun LoadMapSettings(ctx: Context) {
                try {
                        val sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx)

                        sharedPref?.let { prefs ->
                                brigthness.value = prefs.getFloat(KEY_BRIGHTNESS, 70f)
                                lastBrigthness = brigthness.value

                                showAirports.value = prefs.getBoolean(KEY_SHOW_AIRPORTS, false)
                                lastshowAirports = showAirports.value

                                showRangeCirlce.value = prefs.getBoolean(KEY_SHOW_RANGE_CIRCLE, false)
                                lastshowRangeCircle = showRangeCirlce.value

                                showStatistic.value = prefs.getBoolean(KEY_SHOW_STATISTIC, false)
                                lastshowStatistic = showStatistic.value

                                map_type_style.value = prefs.getInt(KEY_MAP_TYPE_STYLE, 2)
                                lastMapTypeStyle = map_type_style.value
                        }
                } catch (ex: Exception) {
                        LoggerEbc.e("LoadMapSettings", ex)
                }
        }

        fun saveMapSettings(ctx: Context) {
                try {
                        val sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx)

                        // Each changed key is committed with its own edit().apply(), which queues
                        // the write asynchronously instead of blocking the caller.
                        sharedPref?.let { prefs ->

                                if (brigthness.value != lastBrigthness) { // save actual map brigthness, if necessary
                                        prefs.edit().putFloat(KEY_BRIGHTNESS, brigthness.value).apply()
                                        lastBrigthness = brigthness.value
                                }

                                if (showAirports.value != lastshowAirports) { // save. show airports, if necessary
                                        prefs.edit().putBoolean(KEY_SHOW_AIRPORTS, showAirports.value).apply()
                                        lastshowAirports = showAirports.value
                                }

                                if (showRangeCirlce.value != lastshowRangeCircle) { // save. show range cirle, if necessary
                                        prefs.edit().putBoolean(KEY_SHOW_RANGE_CIRCLE, showRangeCirlce.value).apply()
                                        lastshowRangeCircle = showRangeCirlce.value
                                }

                                if (showStatistic.value != lastshowStatistic) { // save. show statistic, if necessary
                                        prefs.edit().putBoolean(KEY_SHOW_STATISTIC, showStatistic.value).apply()
                                        lastshowStatistic = showStatistic.value
                                }

                                // The null test covers a shadow that holds no style; otherwise the
                                // index is written only when it differs from the loaded one, for
                                // example 2 loaded and 5 set.
                                if (lastMapTypeStyle==null || map_type_style.value != lastMapTypeStyle) { // save actual map type style, if necessary
                                        prefs.edit().putInt(KEY_MAP_TYPE_STYLE, map_type_style.value).apply()
                                        lastMapTypeStyle = map_type_style.value
                                }
                        }

                } catch (ex: Exception) {
                        LoggerEbc.e("saveMapSettings", ex)
                }

        } // end of for saveMapSettings

        /*------------------------------- setMapStyleType ---------------------------------------*/

        // set map style type
        fun setMapStyleType(newStyleIdx: Int) {

                // Only the flow changes here, so collectors react at once while storage waits for
                // saveMapSettings.
                map_type_style.value = newStyleIdx

        } // end of for setMapStyleType
	
	/**
	 * Load and save share these preference keys; renaming one hides previously stored values, and
	 * the load then falls back to its default.
	 */
	companion object {
		// persistent properties of MapSettigs (localSettings)
		const val KEY_BRIGHTNESS = "perfMapBrigthness"
		const val KEY_SHOW_AIRPORTS = "prefShowAirports"
		const val KEY_SHOW_RANGE_CIRCLE = "prefShowRangeCircle"
		const val KEY_SHOW_STATISTIC = "prefShowStatistic"
		const val KEY_MAP_TYPE_STYLE = "prefMapTypeStyle"
	}	

} // end for BottomSheetMapSettingViewModel
