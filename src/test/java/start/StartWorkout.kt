/*
 * Posts one finished workout as JSON to the backend's workout-session endpoint, signed with the
 * current user's ID token. The session spans 180 s and ends 60 s before now. One work round covers
 * that whole span and holds two sensor series: 90 bag readings two seconds apart and 18 heart-rate
 * readings ten seconds apart. The response code and body are printed.
 */
package start

import com.google.firebase.auth.FirebaseAuth
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant

/**
 * The `upload:<name>` step of the start runner: the signed-in user's finished workout reaches the
 * backend through its upload API (POST workout-session), as the recording would send it: three
 * minutes ending a minute ago, one round, a punch every two seconds and a heart rate.
 */
object StartWorkout {
    fun upload(name: String) {
        // Needs a signed-in user whose token task has already completed. Task.result throws while
        // the task is pending, and either !! throws on null.
        val token = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token
        val end = Instant.now().minusSeconds(60)
        val start = end.minusSeconds(180)
        val ms = start.toEpochMilli()
        // Each reading is a [time, value] pair. Punch i lands at start + 2000·i ms with value 40 +
        // i mod 30, so the values run 40 to 69 three times and the last punch is at +178 s.
        val punches = (0 until 90).joinToString(",") { "[${ms + it * 2000},${40 + it % 30}]" }
        // Heart rate climbs 120, 122, … 154, one reading every 10 s.
        val beats = (0 until 18).joinToString(",") { "[${ms + it * 10000},${120 + it * 2}]" }
        val body = """{"name":"$name","startDate":"$start","endDate":"$end","data":[{"title":"Round 1","type":"work",""" +
            """"start":$ms,"end":${end.toEpochMilli()},"sensors":[{"name":"bag","readings":[$punches]},{"name":"hrm","readings":[$beats]}]}]}"""
        // The path is appended straight onto the property's value, so that base URL has to end
        // with a slash.
        val connection = URL(System.getProperty(service.BackendSettings.PROPERTY) + "workout-session").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        // HttpURLConnection's inputStream throws for error statuses, so a failed upload ends the
        // step instead of printing.
        println("upload: ${connection.responseCode} ${connection.inputStream.bufferedReader().readText()}")
    }
}
