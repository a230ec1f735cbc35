package unnamed

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The prayer-times web API: a day's timings (dates as dd-MM-yyyy) for a place, method and school. */
interface PrayerApi {
    @GET("v1/timings/{date}")
    suspend fun getTimings(
        @Path("date") date: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("method") method: Int,
        @Query("school") school: Int,
    ): TimingsResponse
}

class TimingsResponse(val code: Int, val data: TimingsData)

class TimingsData(val timings: Map<String, String>, val date: ApiDate)

class ApiDate(val hijri: HijriDate)

class HijriDate(val day: String, val month: HijriMonth, val year: String)

class HijriMonth(val number: Int, val en: String)
