/*
 * Feeds a fixed fleet of simulated flights into RecentAircraftCache on a timer and returns their
 * registration details on lookup. A coroutine started by startIfEnabled calls injectAll with a
 * tick that rises by one every UPDATE_INTERVAL_MS. For each fleet entry, injectAll builds a fresh
 * Aircraft through buildAircraft, stores it under its parsed hex address, and then notifies
 * GlobalServiceStatus once. The only shared state is job, which stop cancels before it clears the
 * cache.
 */
package eu.pribetec.dump1090.tools

import com.flightaware.android.flightfeeder.analyzers.Aircraft
import com.flightaware.android.flightfeeder.analyzers.RecentAircraftCache

import eu.pribetec.dump1090.models.AircraftOnlineInfo
import eu.pribetec.dump1090.viewmodels.GlobalServiceStatus

import kotlin.math.cos
import kotlin.math.sin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object SimulatedAircraftInjector {

    /**
     * Static description of one flight; buildAircraft only moves it when onGround is false. The
     * manufacturer through icaoAircraftType fields are read only by getSimulatedOnlineInfo, never
     * by buildAircraft.
     */
    private data class SimFlight(
        val icaoHex: String,
        val identity: String,
        val baseLat: Double,
        val baseLon: Double,
        val altitude: Int,
        val velocity: Int,
        val headingDeg: Int,
        val category: Int = 3,
        val squawk: Int = 4096,
        val onGround: Boolean = false,
        val verticalRate: Int = 0,
        val selectedAltitude: Int? = null,
        val selectedHeading: Int? = null,
        val autoPilotEngaged: Boolean = false,
        val vnavEnabled: Boolean = false,
        val altitudeHoldEnabled: Boolean = false,
        val manufacturer: String? = null,
        val model: String? = null,
        val owner: String? = null,
        val registration: String? = null,
        val serialNumber: String? = null,
        val icaoTypeCode: String? = null,
        val icaoAircraftType: String? = null
    )

    /**
     * icaoHex is both the cache key and the lookup key, and firstOrNull returns the first match,
     * so each value must be unique.
     */
    private val FLEET = listOf(
        SimFlight("4CC481", "DLH123", 37.621, -122.379, 35000, 450, 90,
            verticalRate = -1200, selectedAltitude = 10000,
            selectedHeading = 275, autoPilotEngaged = true,
            vnavEnabled = true, altitudeHoldEnabled = true,
            manufacturer = "Airbus", model = "A350-941",
            owner = "Lufthansa", registration = "D-AIXP",
            serialNumber = "156", icaoTypeCode = "A359", icaoAircraftType = "L2J"),
        SimFlight("4692D1", "SWA456", 37.630, -122.390, 5200, 280, 180,
            verticalRate = 500, selectedAltitude = 6000,
            selectedHeading = 180, autoPilotEngaged = true,
            manufacturer = "Boeing", model = "737-800",
            owner = "Southwest Airlines", registration = "N789SW",
            serialNumber = "36549", icaoTypeCode = "B738", icaoAircraftType = "L2J"),
        SimFlight("4B1A2B", "AAL789", 37.610, -122.360, 3500, 220, 200,
            manufacturer = "Boeing", model = "777-300ER",
            owner = "American Airlines", registration = "N718AN",
            serialNumber = "43210", icaoTypeCode = "B77W", icaoAircraftType = "L2J"),
        SimFlight("4C0223", "SKW202", 37.640, -122.400, 15000, 350, 135,
            squawk = 0x7500,
            manufacturer = "Embraer", model = "ERJ-175",
            owner = "SkyWest Airlines", registration = "N123SY",
            serialNumber = "175001", icaoTypeCode = "E175", icaoAircraftType = "L2J")
    )

    /**
     * Handle to the running loop; it is null before any start and after stop.
     */
    private var job: Job? = null

    /**
     * The position angle moves 6 degrees per tick, so a flight completes one circle in 60 ticks,
     * which is 180 seconds.
     */
    const val UPDATE_INTERVAL_MS = 3_000L

    /**
     * Calling this when no loop is running still clears the cache and logs.
     */
    fun stop() {
        job?.cancel()
        job = null
        RecentAircraftCache.clear()
        LoggerEbc.i("SimulatedAircraftInjector: stopped")
    }

    private fun injectAll(tick: Int) {
        // The time is read once, so every aircraft in a tick shares one seen and update timestamp.
        val nowMs = System.currentTimeMillis()
        FLEET.forEach { sim ->
            val ac = buildAircraft(sim, tick, nowMs)
            val hex = sim.icaoHex.toIntOrNull(16) ?: return@forEach
            RecentAircraftCache.add(hex, ac)
        }
        // A single notification is sent after all adds, rather than one per aircraft.
        GlobalServiceStatus.getInstance().notifyNewAircraftDecoded()
    }

    /**
     * A new Aircraft is created on every tick and nothing carries over, so the same sim and tick
     * always give the same position and values.
     */
    private fun buildAircraft(sim: SimFlight, tick: Int, nowMs: Long): Aircraft {
        val hex = sim.icaoHex.toInt(16)
        val ac = Aircraft(hex)
        ac.setIcao(sim.icaoHex.uppercase())
        ac.setIdentity(sim.identity)

        // Airborne flights circle around their base position
        val (lat, lon) = if (sim.onGround) {
            sim.baseLat to sim.baseLon
        } else {
            // At tick 15 the angle is 90 degrees, so latitude becomes base plus 0.05 and longitude
            // stays at base, since cos(90) is 0.
            val angleRad = Math.toRadians((tick * 6).toDouble())
            sim.baseLat + sin(angleRad) * 0.05 to sim.baseLon + cos(angleRad) * 0.05
        }
        ac.setLatitude(lat)
        ac.setLongitude(lon)

        val heading = if (sim.onGround) sim.headingDeg
            else (sim.headingDeg + tick * 6) % 360
        val altitude = if (sim.onGround) sim.altitude
            else sim.altitude + (sin(Math.toRadians((tick * 8).toDouble())) * 200).toInt()
        val velocity = if (sim.onGround) 0
            else sim.velocity + (sin(Math.toRadians((tick * 12).toDouble())) * 15).toInt()

        ac.setAltitude(altitude, nowMs)
        ac.setVelocity(velocity, nowMs)
        ac.setHeading(heading, nowMs)
        ac.setSquawk(sim.squawk)
        ac.setOnGround(sim.onGround)
        ac.setCategory(sim.category)
        ac.setSeen(nowMs)
        // The message count starts at 100 and grows by one per tick.
        ac.setMessageCount(tick + 100)
        ac.setReady(!sim.onGround)
        ac.addSignalStrength(-12.0)
        ac.setVerticalRate(sim.verticalRate)
        ac.setSelectedAltitude(sim.selectedAltitude)
        ac.setSelectedHeading(sim.selectedHeading)
        ac.setAutoPilotEngaged(sim.autoPilotEngaged)
        ac.setVerticalNavEnabled(sim.vnavEnabled)
        ac.setAltitudeHoldEnabled(sim.altitudeHoldEnabled)

        return ac
    }

    /**
     * The match ignores case, and an unknown hex returns null.
     */
    fun getSimulatedOnlineInfo(icaoHex: String): AircraftOnlineInfo? {
        val sim = FLEET.firstOrNull {
            it.icaoHex.equals(icaoHex, ignoreCase = true)
        } ?: return null

        return AircraftOnlineInfo(
            manufacturer = sim.manufacturer,
            icaoTypeCode = sim.icaoTypeCode,
            icaoAircraftType = sim.icaoAircraftType,
            owner = sim.owner,
            registration = sim.registration,
            serialNumber = sim.serialNumber,
            model = sim.model
        )
    }

    fun startIfEnabled(scope: CoroutineScope) {
        // Simulation is switched off in this build, so the loop below never starts
        if (false) {
            job = scope.launch {
                // The post-increment makes the first call use tick 0. Because the delay follows
                // the injection, data appears at once. Cancelling the job ends the loop through
                // isActive or through the delay.
                var tick = 0
                while (isActive) {
                    injectAll(tick++)
                    delay(UPDATE_INTERVAL_MS)
                }
            }
        }
    }
}
