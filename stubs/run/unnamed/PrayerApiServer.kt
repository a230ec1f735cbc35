// Stand-in for the prayer-times web API, on a loopback port: answers GET /v1/timings/{dd-MM-yyyy}
// with latitude, longitude, method and school in the API's shape, computing the times with adhan
// (as HH:mm in this machine's time zone) and the Hijri date with java.time's HijrahDate.
package unnamed

import com.batoulapps.adhan.CalculationMethod
import com.batoulapps.adhan.CalculationParameters
import com.batoulapps.adhan.Coordinates as Place
import com.batoulapps.adhan.Madhab
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.time.LocalDate
import java.time.ZoneId
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import java.util.Date
import java.util.Locale

/**
 * Serves prayer timings as JSON on a loopback port that the system picks, starting in init and
 * stopping at once in close. Each request takes its date from the last path segment and its
 * settings from the query, then computes the times with adhan. It answers code 200 with the data,
 * or code 400 with the exception's message when parsing fails or the method number is not one of
 * the seven handled.
 */
class PrayerApiServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/v1/timings/") { exchange ->
            val (status, body) = try {
                200 to mapOf("code" to 200, "data" to timings(exchange.requestURI))
            } catch (e: RuntimeException) {
                400 to mapOf("code" to 400, "data" to e.message)
            }
            val bytes = Gson().toJson(body).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun parameters(method: Int): CalculationParameters = when (method) {
        20 -> CalculationParameters(20.0, 18.0)
        3 -> CalculationMethod.MUSLIM_WORLD_LEAGUE.parameters
        2 -> CalculationMethod.NORTH_AMERICA.parameters
        5 -> CalculationMethod.EGYPTIAN.parameters
        1 -> CalculationMethod.KARACHI.parameters
        4 -> CalculationMethod.UMM_AL_QURA.parameters
        11 -> CalculationMethod.SINGAPORE.parameters
        else -> throw IllegalArgumentException("Invalid method: $method")
    }

    private fun timings(uri: URI): Map<String, Any> {
        val date = LocalDate.parse(uri.path.substringAfterLast('/'), DATE)
        val query = uri.query.split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        val parameters = parameters(query.getValue("method").toInt())
        parameters.madhab = if (query["school"] == "1") Madhab.HANAFI else Madhab.SHAFI
        val place = Place(query.getValue("latitude").toDouble(), query.getValue("longitude").toDouble())
        val times = PrayerTimes(place, DateComponents(date.year, date.monthValue, date.dayOfMonth), parameters)
        fun time(at: Date) = at.toInstant().atZone(ZoneId.systemDefault()).format(TIME)
        val hijri = HijrahDate.from(date)
        return mapOf(
            "timings" to mapOf("Fajr" to time(times.fajr), "Sunrise" to time(times.sunrise), "Dhuhr" to time(times.dhuhr),
                "Asr" to time(times.asr), "Maghrib" to time(times.maghrib), "Isha" to time(times.isha)),
            "date" to mapOf(
                "hijri" to mapOf("day" to hijri.get(ChronoField.DAY_OF_MONTH).toString(),
                    "month" to mapOf("number" to hijri.get(ChronoField.MONTH_OF_YEAR), "en" to MONTH.format(hijri)),
                    "year" to hijri.get(ChronoField.YEAR).toString()),
            ),
        )
    }

    companion object {
        private val DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy")
        private val TIME = DateTimeFormatter.ofPattern("HH:mm")
        private val MONTH = DateTimeFormatter.ofPattern("MMMM", Locale.ENGLISH)
    }
}
