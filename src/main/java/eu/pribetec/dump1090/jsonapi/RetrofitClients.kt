/*
 * Retrofit services of the three online lookups. Their base URL is read from the system property
 * lookup_base_url (default http://127.0.0.1:8089/, where the local lookup server answers), and
 * the clients are rebuilt when it changes.
 */
package eu.pribetec.dump1090.jsonapi

import eu.pribetec.dump1090.jsonapi.ebctechsolutions.models.AircraftPribeTecJsonModel
import eu.pribetec.dump1090.jsonapi.joshdouch.models.AircraftJoshDouchJsonModel
import eu.pribetec.dump1090.jsonapi.planespotters.models.PhotosJsonModel
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

object RetrofitClients {
    const val BASE_URL_KEY = "lookup_base_url"
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8089/"

    interface PribeTecApi {
        /**
         * icao24 goes into the path as a decimal number, as the reply's model holds it.
         */
        @GET("registration/{icao24}")
        suspend fun getAircraft(@Path("icao24") icao24: Int): Response<AircraftPribeTecJsonModel>
    }

    interface JoshDouchHexDBApi {
        @GET("fallback/{hex}")
        suspend fun getAircraft(@Path("hex") hex: String): Response<AircraftJoshDouchJsonModel>
    }

    interface PlanespottersApi {
        @GET("photos/{hex}")
        suspend fun getPhotos(@Path("hex") hex: String): Response<PhotosJsonModel>
    }

    /**
     * Holds the last URL and the Retrofit built for it; it is replaced only when the property's
     * normalised value changes.
     */
    private var built: Pair<String, Retrofit>? = null

    /**
     * Synchronized, so callers on several threads never build two clients for one URL at once.
     */
    @Synchronized
    private fun retrofit(): Retrofit {
        // Adds a missing trailing slash, which Retrofit requires of a base URL, so a value set
        // with or without it maps to the same cached client.
        val url = System.getProperty(BASE_URL_KEY, DEFAULT_BASE_URL).let { if (it.endsWith("/")) it else "$it/" }
        built?.let { if (it.first == url) return it.second }
        val r = Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build()
        built = url to r
        return r
    }

    /**
     * Each read makes a new service proxy over the cached Retrofit, so the property is checked
     * again on every use.
     */
    val pribeTec: PribeTecApi get() = retrofit().create(PribeTecApi::class.java)
    val joshDouchHexDB: JoshDouchHexDBApi get() = retrofit().create(JoshDouchHexDBApi::class.java)
    val planespotters: PlanespottersApi get() = retrofit().create(PlanespottersApi::class.java)
}
