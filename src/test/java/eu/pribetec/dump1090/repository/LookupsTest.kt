/*
 * Tests the lookup side of the repositories against a local HTTP stub that serves
 * stubs/data/lookups.json. It covers registration data from a primary service with a fallback,
 * pending requests that are not sent twice, photos per hex with a retry of failed ones, and the
 * country of an ICAO address block. Each test points RetrofitClients at its server through a
 * system property, adds aircraft to RecentAircraftCache, and then gets repositories from a
 * ViewModelStore. tearDown clears that store, stops the server and empties the cache.
 */
package eu.pribetec.dump1090.repository

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.flightaware.android.flightfeeder.analyzers.Aircraft
import com.flightaware.android.flightfeeder.analyzers.RecentAircraftCache
import com.sun.net.httpserver.HttpServer
import eu.pribetec.dump1090.jsonapi.RetrofitClients
import eu.pribetec.dump1090.stubs.LookupServerStub
import eu.pribetec.dump1090.tools.FlagEmojiHelper
import eu.pribetec.dump1090.tools.ICAOtoCountry
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LookupsTest {
    private val store = ViewModelStore()
    private var server: HttpServer? = null

    private fun startStandIn(port: Int = 0) {
        // Port 0 lets the stub pick a free port. The base URL is then built from the bound
        // address.
        server = LookupServerStub.start(port, File("stubs/data/lookups.json"))
        System.setProperty(RetrofitClients.BASE_URL_KEY, "http://127.0.0.1:${server!!.address.port}/")
    }

    /**
     * Idles the main looper on each round, because results posted to the main thread only run when
     * the test idles it. Throws with the label once millis have passed.
     */
    private fun waitFor(what: String, millis: Long = 10_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /**
     * Only aircraft given a position are looked up, as 3C0001 below shows.
     */
    private fun addAircraft(hex: String, withPosition: Boolean = true) {
        val a = Aircraft(hex.toInt(16))
        a.icao = hex
        if (withPosition) { a.latitude = 48.2; a.longitude = 11.0 }
        a.seen = System.currentTimeMillis()
        RecentAircraftCache.add(hex.toInt(16), a)
    }

    private fun provider() = ViewModelProvider(store,
        ViewModelProvider.AndroidViewModelFactory.getInstance(ApplicationProvider.getApplicationContext<Application>()))

    @After fun tearDown() {
        store.clear()
        server?.stop(0)
        RecentAircraftCache.clear()
    }

    @Test fun registrationDataPrimaryThenFallbackAndKeptAcrossTicks() {
        startStandIn()
        // Each hex covers one path: 3C6586 and 06A1E5 are known to the primary service, 4CA2D6
        // only to the fallback, and A00001 to neither.
        listOf("3C6586", "4CA2D6", "A00001", "06A1E5").forEach { addAircraft(it) }
        addAircraft("3C0001", withPosition = false)
        val repo = provider()[AircraftRepository::class.java]
        waitFor("lookups") {
            repo.getAircraft("3C6586")?.onlineInfo != null && repo.getAircraft("4CA2D6")?.joshDouchApiReceived == true &&
                repo.getAircraft("A00001")?.joshDouchApiReceived == true && repo.getAircraft("06A1E5")?.onlineInfo != null
        }
        val primary = repo.getAircraft("3C6586")!!
        assertTrue(primary.pribeTecApiFound)
        assertEquals(listOf("Airbus", "A321", "L2J", "Lufthansa", "D-AISX", "3281", "A321-231"), primary.onlineInfo!!.let {
            listOf(it.manufacturer, it.icaoTypeCode, it.icaoAircraftType, it.owner, it.registration, it.serialNumber, it.model) })
        assertEquals("A7-BAC", repo.getAircraft("06A1E5")!!.onlineInfo!!.registration)
        val fallback = repo.getAircraft("4CA2D6")!!
        assertFalse(fallback.pribeTecApiFound)
        assertEquals(listOf("Boeing", "B738", "Ryanair", "737-8AS"), fallback.onlineInfo!!.let {
            listOf(it.manufacturer, it.icaoTypeCode, it.owner, it.model) })
        assertNull(repo.getAircraft("A00001")!!.onlineInfo)
        // An aircraft without a position starts no lookup, so neither flag is set.
        assertFalse(repo.getAircraft("3C0001")!!.pribeTecApiPending || repo.getAircraft("3C0001")!!.pribeTecApiReceived)

        // With the service gone, a repeated lookup would fail and mark 3C6586 not found.
        server!!.stop(0)
        // 2.5 s lets at least one more update tick pass, and the results found earlier must
        // survive it unchanged.
        Thread.sleep(2500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(repo.getAircraft("3C6586")!!.pribeTecApiFound)
        assertEquals("D-AISX", repo.getAircraft("3C6586")!!.onlineInfo?.registration)
        assertEquals("Boeing", repo.getAircraft("4CA2D6")!!.onlineInfo?.manufacturer)
        // The unknown aircraft appears once in the live list, still without data and marked as
        // answered.
        assertEquals(1, repo.liveAircraft.value.count { it.icao == "A00001" && it.onlineInfo == null && it.joshDouchApiReceived })
    }

    @Test fun pendingLookupIsNotRepeated() {
        // This socket accepts connections but never answers, so the first lookup stays pending.
        ServerSocket(0, 10, InetAddress.getLoopbackAddress()).use { silent ->
            System.setProperty(RetrofitClients.BASE_URL_KEY, "http://127.0.0.1:${silent.localPort}/")
            addAircraft("3C6586")
            val repo = provider()[AircraftRepository::class.java]
            val first = silent.accept()
            // Any second connection within 2.5 s would mean the pending lookup was sent again.
            silent.soTimeout = 2500
            // accept() throws once the timeout passes with no connection, and runCatching turns
            // that into null.
            val again = runCatching { silent.accept() }.getOrNull()
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(again)
            assertTrue(repo.getAircraft("3C6586")!!.pribeTecApiPending)
            first.close()
        }
    }

    @Test fun photoByHexAndRetryOfFailedPhotos() {
        // Reserves a free port and releases it at once, so the first photo request finds nothing
        // listening and fails.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty(RetrofitClients.BASE_URL_KEY, "http://127.0.0.1:$port/")
        val photos = provider()[PhotoRepository::class.java]
        photos.requestPhoto("3c6586")
        // A failed fetch is still recorded in the cache, under the upper-case hex, with no photo.
        waitFor("failed photo") { photos.photoCache.value.containsKey("3C6586") }
        assertNull(photos.getPhoto("3C6586"))

        // Uses the same port, so the base URL set above now reaches the stub.
        startStandIn(port)
        photos.requestPhoto("A00001")
        photos.requestPhoto("3C6586")
        waitFor("unknown photo") { photos.photoCache.value.containsKey("A00001") }
        // The failure stays cached, and a new requestPhoto call does not replace it; only
        // refreshFailedPhotos fetches it again.
        assertNull(photos.getPhoto("3C6586"))
        photos.refreshFailedPhotos()
        waitFor("retried photo") { photos.getPhoto("3C6586") != null }
        // Lookups ignore case: lower-case hex finds the upper-case entry.
        val entry = photos.getPhoto("3c6586")!!
        assertEquals("A. Spotter", entry.photographer)
        // Downloads the photo from the URL the stub returned. Its first eight bytes must be the
        // PNG file signature.
        val png = URL(entry.url).openStream().use { it.readNBytes(8) }
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10), png)
        assertNull(photos.getPhoto("A00001"))
    }

    @Test fun countryFollowsAddressBlock() {
        // The lookup returns null for addresses outside every range and for text that is not hex.
        val iso = { hex: String -> ICAOtoCountry.findICAORange(hex)?.country_iso_name }
        // Boundary pairs: 3BFFFF and 3C0000 sit on the FR–DE border, 3FFFFF and 400000 on the
        // DE–GB border. A00000 to AFFFFF are all US, and B00000 lies in no range. Lower-case hex
        // is accepted.
        assertEquals(listOf("FR", "DE", "DE", "GB", "IE", "US", "US", null, null, null),
            listOf("3BFFFF", "3C0000", "3fffff", "400000", "4CA2D6", "A00000", "AFFFFF", "B00000", "F00000", "XYZ").map(iso))
        assertEquals("\uD83C\uDDE9\uD83C\uDDEA", FlagEmojiHelper.isoToFlagEmoji(iso("3C6586")!!))
    }
}
