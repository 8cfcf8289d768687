/*
 * Polls the recent-aircraft cache once a second, rebuilds a map of enriched aircraft keyed by
 * upper-case hex ICAO address, and publishes it through three state flows: all aircraft, plus two
 * views filtered by separate stall timeouts read from preferences. An aircraft with a position
 * gets a one-time primary lookup of its online details. A fallback lookup by hex string starts
 * only after the primary lookup has answered without a match. Each lookup marks its entry pending
 * before launching a coroutine and later writes the received, found and online info back into the
 * same map, and refresh carries those flags forward so the next tick neither repeats nor discards
 * them.
 */
package eu.pribetec.dump1090.repository

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.flightaware.android.flightfeeder.analyzers.AnalyzerBridge
import com.flightaware.android.flightfeeder.analyzers.RecentAircraftCache
import eu.pribetec.dump1090.jsonapi.RetrofitClients
import eu.pribetec.dump1090.jsonapi.ebctechsolutions.models.AircraftPribeTecJsonModel
import eu.pribetec.dump1090.jsonapi.joshdouch.models.AircraftJoshDouchJsonModel
import eu.pribetec.dump1090.models.AircraftOnlineInfo
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.tools.LoggerEbc
import eu.pribetec.dump1090.tools.SimulatedAircraftInjector
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel.Companion.PREF_KEY_LIST_STALL_TIMEOUT
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel.Companion.PREF_KEY_MAP_STALL_TIMEOUT
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel.Companion.STALL_TIMEOUT_DEFAULT
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel.Companion.STALL_TIMEOUT_MAX
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel.Companion.STALL_TIMEOUT_MIN
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Repository: Datenfluss vom Analyzer (1Hz) über API inkl. Fallback.
 * Kein Android View.
 */
class AircraftRepository(application: Application) : AndroidViewModel(application) {

    /**
     * Entries are replaced with copies, never mutated in place, and are written both by the
     * polling loop on Dispatchers.Default and by lookup results on Dispatchers.Main, which is why
     * a concurrent map is used.
     */
    private val cache = ConcurrentHashMap<String, EnrichedAircraft>()
    private val _liveAircraft = MutableStateFlow<List<EnrichedAircraft>>(emptyList())
    val liveAircraft: StateFlow<List<EnrichedAircraft>> = _liveAircraft.asStateFlow()
    /**
     * Holds the same snapshot as liveAircraft, keeping only aircraft seen within the list timeout;
     * the map flow below does the same with its own timeout.
     */
    private val _liveAircraftForList = MutableStateFlow<List<EnrichedAircraft>>(emptyList())
    val liveAircraftForList: StateFlow<List<EnrichedAircraft>> = _liveAircraftForList.asStateFlow()
    private val _liveAircraftForMap = MutableStateFlow<List<EnrichedAircraft>>(emptyList())
    val liveAircraftForMap: StateFlow<List<EnrichedAircraft>> = _liveAircraftForMap.asStateFlow()

    /**
     * Logs failures that escape a lookup coroutine; both lookups already catch Exception
     * themselves.
     */
    private val apiHandler = CoroutineExceptionHandler { _, throwable ->
        LoggerEbc.e("AircraftRepository: API exception: ${throwable.message}")
    }

    /**
     * Upper-cases with Locale.US to match the key format used in refresh, so a lower-case hex
     * query finds the same entry; returns null once the aircraft has dropped out of the active
     * list.
     */
    fun getAircraft(icao: String): EnrichedAircraft? = cache[icao.uppercase(Locale.US)]

    init {
        // Runs for the ViewModel's lifetime, because viewModelScope cancels it on clear and that
        // ends the isActive loop; the delay follows refresh, so the period is one second plus the
        // refresh time.
        viewModelScope.launch(Dispatchers.Default) {
            while (isActive) {
                refresh()
                delay(1000)
            }
        }
    }

    private fun refresh() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(getApplication())
        // Preferences are read on every tick, so changes apply within a second; values are clamped
        // to 60..600, so 30 becomes 60 and 900 becomes 600.
        val listTimeout = prefs.getInt(PREF_KEY_LIST_STALL_TIMEOUT, STALL_TIMEOUT_DEFAULT).coerceIn(STALL_TIMEOUT_MIN, STALL_TIMEOUT_MAX)
        val mapTimeout = prefs.getInt(PREF_KEY_MAP_STALL_TIMEOUT, STALL_TIMEOUT_DEFAULT).coerceIn(STALL_TIMEOUT_MIN, STALL_TIMEOUT_MAX)
        // The analyzer receives the larger timeout so that aircraft are kept for whichever view
        // holds them longer; for example, list 90 and map 300 passes 300.
        AnalyzerBridge.setStallTimeoutSec(maxOf(listTimeout, mapTimeout))
        val activeList = RecentAircraftCache.getActiveAircraftList(false)
        val activeIcaos = LinkedHashSet<String>()
        for (a in activeList) {
            // Aircraft without an ICAO address are skipped and never enter the cache.
            val icao = a.icao ?: continue
            val key = icao.uppercase(Locale.US)
            activeIcaos.add(key)
            val enriched = EnrichedAircraft.fromAircraft(a)
            val existing = cache[key]
            // Simulated info, when present, counts as a received and found primary result, so no
            // lookup is started for that aircraft.
            val simulatedInfo = SimulatedAircraftInjector.getSimulatedOnlineInfo(key)
            val enrichedWithSim = if (simulatedInfo != null) {
                enriched.copy(
                    onlineInfo = simulatedInfo,
                    pribeTecApiReceived = true,
                    pribeTecApiFound = true
                )
            } else {
                enriched
            }
            // Keep API state and online info already fetched for this aircraft
            val preserved = if (existing != null && (existing.pribeTecApiReceived || existing.pribeTecApiPending || existing.joshDouchApiReceived || existing.joshDouchApiPending)) {
                enrichedWithSim.copy(
                    onlineInfo = existing.onlineInfo,
                    pribeTecApiReceived = existing.pribeTecApiReceived,
                    pribeTecApiFound = existing.pribeTecApiFound,
                    pribeTecApiPending = existing.pribeTecApiPending,
                    joshDouchApiReceived = existing.joshDouchApiReceived,
                    joshDouchApiPending = existing.joshDouchApiPending
                )
            } else {
                enrichedWithSim
            }
            cache[key] = preserved
        }
        // Drops aircraft that are no longer active; a lookup finishing later for such an aircraft
        // finds no entry, and the cache[key]?.let guards discard its result.
        cache.keys.subtract(activeIcaos).forEach { cache.remove(it) }
        for (icao in activeIcaos) {
            val a = cache[icao] ?: continue
            // Lookups wait until the aircraft has a position, so an aircraft without one is not
            // looked up until a position arrives.
            if (a.latitude == null || a.longitude == null) continue
            if (!a.pribeTecApiReceived && !a.pribeTecApiPending) requestPribeTecInfo(icao)
            // The fallback starts only once the primary lookup has been received and not found,
            // and only if no fallback is already received or pending.
            if (a.pribeTecApiReceived && !a.pribeTecApiFound && !a.joshDouchApiReceived && !a.joshDouchApiPending) requestJoshdouchInfo(icao)
        }
        val now = System.currentTimeMillis()
        val list = cache.values.toList()
        _liveAircraft.value = list
        // Age is computed in whole seconds by integer division: an aircraft seen 120 999 ms ago
        // gives 120 and stays under a 120 s timeout, while 121 000 ms gives 121 and is dropped.
        _liveAircraftForList.value = list.filter { (now - it.seen) / 1000 <= listTimeout }
        _liveAircraftForMap.value = list.filter { (now - it.seen) / 1000 <= mapTimeout }
    }

    private fun requestPribeTecInfo(icao24hex: String) {
        // The primary service takes the address as a decimal integer, so "1F" becomes 31; a
        // non-hex key returns before any flag is set, so every tick tries it again.
        val icao24dez = try { icao24hex.toInt(16) } catch (e: Exception) { return }
        // Marking the entry pending before launch stops the next tick from starting a second
        // request.
        cache[icao24hex]?.let { cache[icao24hex] = it.copy(pribeTecApiPending = true) }
        viewModelScope.launch(Dispatchers.IO + apiHandler) {
            try {
                val response = RetrofitClients.pribeTec.getAircraft(icao24dez)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null && body.icao24 > 0) {
                            // The result key is rebuilt from the returned integer as six hex
                            // digits, so 31 gives "00001F"; a result for an aircraft that is no
                            // longer cached is dropped.
                            val key = String.format(Locale.US, "%06X", body.icao24)
                            cache[key]?.let {
                                cache[key] = it.withOnlineInfo(toAircraftOnlineInfo(body), true)
                                LoggerEbc.d("PRIMARYAPI updated $key")
                            }
                        } else {
                            // A success with no body or a non-positive address counts as answered
                            // but not found, which makes the aircraft eligible for the fallback.
                            cache[icao24hex]?.let { cache[icao24hex] = it.copy(pribeTecApiReceived = true, pribeTecApiFound = false, pribeTecApiPending = false) }
                        }
                    } else {
                        val code = response.code()
                        cache[icao24hex]?.let { cache[icao24hex] = it.copy(pribeTecApiReceived = true, pribeTecApiFound = false, pribeTecApiPending = false) }
                        // A 404 is logged at debug level as an ordinary miss and other codes are
                        // logged as errors; both mark the entry not found.
                        if (code == 404) LoggerEbc.d("PRIMARYAPI 404 for $icao24hex") else LoggerEbc.e("PRIMARYAPI HTTP ${response.code()} for $icao24hex")
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Network or parsing failures also count as not found, so later ticks do not
                    // retry and the fallback takes over.
                    cache[icao24hex]?.let { cache[icao24hex] = it.copy(pribeTecApiReceived = true, pribeTecApiFound = false, pribeTecApiPending = false) }
                }
                LoggerEbc.e("PRIMARYAPI IO exception for $icao24hex: ${e.message}")
            }
        }
    }

    private fun requestJoshdouchInfo(icao24hex: String) {
        // Marked pending for the same reason as the primary lookup, so refresh does not launch a
        // duplicate request.
        cache[icao24hex]?.let { cache[icao24hex] = it.copy(joshDouchApiPending = true) }
        viewModelScope.launch(Dispatchers.IO + apiHandler) {
            try {
                // The fallback service is queried by lower-case hex string, unlike the primary's
                // decimal number.
                val response = RetrofitClients.joshDouchHexDB.getAircraft(icao24hex.lowercase(Locale.US))
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        val modeS = body?.modeS
                        if (body != null && modeS != null) {
                            // The result is stored under the returned modeS, upper-cased to match
                            // the cache keys.
                            val key = modeS.uppercase(Locale.US)
                            cache[key]?.let {
                                cache[key] = it.withJoshDouchInfo(toAircraftOnlineInfo(body))
                                LoggerEbc.d("FALLBACKAPI updated $key")
                            }
                        } else {
                            // Any miss, HTTP error or exception marks the fallback as received, so
                            // it is not repeated while the aircraft stays cached.
                            cache[icao24hex]?.let { cache[icao24hex] = it.withJoshDouchReceived() }
                            LoggerEbc.d("FALLBACKAPI modeS null for $icao24hex")
                        }
                    } else {
                        cache[icao24hex]?.let { cache[icao24hex] = it.withJoshDouchReceived() }
                        LoggerEbc.e("FALLBACKAPI error ${response.code()} for $icao24hex")
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { cache[icao24hex]?.let { cache[icao24hex] = it.withJoshDouchReceived() } }
                LoggerEbc.e("FALLBACKAPI IO exception for $icao24hex: ${e.message}")
            }
        }
    }

    /**
     * Every field is trimmed, and absent values stay null.
     */
    private fun toAircraftOnlineInfo(body: AircraftPribeTecJsonModel): AircraftOnlineInfo =
        AircraftOnlineInfo(
            manufacturer = body.manufacturername?.trim(),
            icaoTypeCode = body.typecode?.trim(),
            icaoAircraftType = body.icaoaircrafttype?.trim(),
            owner = body.owner?.trim(),
            registration = body.registration?.trim(),
            serialNumber = body.serialnumber?.trim(),
            model = body.model?.trim()
        )

    /**
     * The fallback response supplies no registration, serial number or ICAO aircraft type, so
     * those arguments are not passed.
     */
    private fun toAircraftOnlineInfo(body: AircraftJoshDouchJsonModel): AircraftOnlineInfo =
        AircraftOnlineInfo(
            manufacturer = body.manufacturer?.trim(),
            icaoTypeCode = body.ICAOTypeCode?.trim(),
            owner = body.registeredOwners?.trim(),
            model = body.type?.trim()
        )
}
