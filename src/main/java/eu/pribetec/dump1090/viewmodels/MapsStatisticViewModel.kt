/*
 * Keeps map statistics as observable integers for the current and maximum aircraft count and
 * range, plus both ranges in meters as plain floats. The range flows change only when
 * setRangeValues converts the meter floats, and clearStatistic zeroes everything.
 */
package eu.pribetec.dump1090.viewmodels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class MapsStatisticViewModel: ViewModel() {
    var is_stat_visiible = MutableStateFlow(false)

    var stat_cnt_aircrafts_act = MutableStateFlow<Int>(0)
    var stat_cnt_aircrafts_max = MutableStateFlow<Int>(0)

    var stat_max_range_act = MutableStateFlow<Int>(0)
    var stat_max_range_max = MutableStateFlow<Int>(0)

    var stat_max_range_act_meter = 0.0f
    var stat_max_range_max_meter = 0.0f



    fun clearStatistic() {
        stat_cnt_aircrafts_act.value = 0
        stat_cnt_aircrafts_max.value = 0
        stat_max_range_act.value = 0
        stat_max_range_max.value = 0
        stat_max_range_act_meter = 0.0f
        stat_max_range_max_meter = 0.0f
    }

    /**
     * Counts the aircraft now shown and their largest range (null ranges count as aircraft but not
     * as range); the overall maxima only grow until clearStatistic.
     */
    fun updateStatistic(rangesMeter: List<Float?>, unitKm: Boolean) {
        stat_max_range_act_meter = rangesMeter.filterNotNull().maxOrNull() ?: 0f
        if (stat_max_range_act_meter > stat_max_range_max_meter) stat_max_range_max_meter = stat_max_range_act_meter
        setRangeValues(unitKm)
        stat_cnt_aircrafts_act.value = rangesMeter.size
        if (rangesMeter.size > stat_cnt_aircrafts_max.value) stat_cnt_aircrafts_max.value = rangesMeter.size
    }

    // Converts the stored meter ranges to kilometers or nautical miles (1852 m)
    fun setRangeValues(unitKm: Boolean) {

        if (unitKm) {
            // toInt truncates toward zero, so 12,999 m gives 12 km, not 13.
            stat_max_range_act.value = (stat_max_range_act_meter / 1000.0).toInt()
            stat_max_range_max.value = ((stat_max_range_max_meter / 1000.0)).toInt()
        } else {
            // For example, 5,000 m / 1852 = 2.70, which is stored as 2 nautical miles.
            stat_max_range_act.value = (stat_max_range_act_meter / 1852.0).toInt()
            stat_max_range_max.value = ((stat_max_range_max_meter / 1852.0)).toInt()
        }
    }
}
