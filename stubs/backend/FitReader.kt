// Stand-in for the app's REST backend (see BackendServer.kt): reads an uploaded FIT workout with the
// Garmin FIT SDK (com.garmin:fit) into the numbers the history shows.
package backend

import com.garmin.fit.ActivityMesg
import com.garmin.fit.Decode
import com.garmin.fit.LapMesg
import com.garmin.fit.Mesg
import com.garmin.fit.MesgListener
import com.garmin.fit.RecordMesg
import com.garmin.fit.SessionMesg
import java.io.ByteArrayInputStream
import java.time.Instant

/** One punch (its force) or heart-rate sample at a time. */
internal class Sample(val time: Instant, val force: Double?, val heartRate: Int?)

/** A round: its name, whether it is a rest, its span and active seconds. */
internal class Round(val name: String, val rest: Boolean, val start: Instant, val end: Instant, val seconds: Double)

/** A recorded workout as the server sees it, from a FIT file or a JSON upload. */
internal class Recording(
    val start: Instant,
    val seconds: Double,
    val samples: List<Sample>,
    val rounds: List<Round>,
    val templateId: String?,
    val packId: String?,
)

internal object FitReader {
    fun read(bytes: ByteArray): Recording = try {
        decode(bytes)
    } catch (e: com.garmin.fit.FitRuntimeException) {
        throw BackendError(400, "INVALID_FIT_FILE", "The FIT file cannot be read: ${e.message}")
    }

    private fun decode(bytes: ByteArray): Recording {
        if (!Decode().checkFileIntegrity(ByteArrayInputStream(bytes))) {
            throw BackendError(400, "INVALID_FIT_FILE", "The FIT file is damaged or incomplete")
        }
        val samples = ArrayList<Sample>()
        val rounds = ArrayList<Round>()
        var start: Instant? = null
        var seconds = 0.0
        var templateId: String? = null
        var packId: String? = null
        Decode().read(ByteArrayInputStream(bytes), MesgListener { mesg ->
            when (mesg.num) {
                com.garmin.fit.MesgNum.RECORD -> {
                    val record = RecordMesg(mesg)
                    val time = record.timestamp?.date?.toInstant() ?: return@MesgListener
                    val force = developerValue(mesg, "impact")?.toString()?.toDoubleOrNull()?.takeIf { it > 0 }
                    val heartRate = record.heartRate?.toInt()?.takeIf { it > 0 }
                    samples += Sample(time, force, heartRate)
                }
                com.garmin.fit.MesgNum.LAP -> {
                    val lap = LapMesg(mesg)
                    val lapStart = lap.startTime?.date?.toInstant() ?: return@MesgListener
                    val lapEnd = lap.timestamp?.date?.toInstant() ?: lapStart
                    rounds += Round(
                        name = developerValue(mesg, "round_name")?.toString().orEmpty(),
                        rest = developerValue(mesg, "is_rest")?.toString() == "1",
                        start = lapStart,
                        end = lapEnd,
                        seconds = lap.totalTimerTime?.toDouble() ?: 0.0,
                    )
                }
                com.garmin.fit.MesgNum.SESSION -> {
                    val session = SessionMesg(mesg)
                    val sessionStart = session.startTime?.date?.toInstant()
                    if (sessionStart != null && (start == null || sessionStart.isBefore(start))) start = sessionStart
                    seconds += session.totalTimerTime?.toDouble() ?: 0.0
                }
                com.garmin.fit.MesgNum.ACTIVITY -> {
                    val activity = ActivityMesg(mesg)
                    if (seconds == 0.0) seconds = activity.totalTimerTime?.toDouble() ?: 0.0
                    templateId = developerValue(mesg, "template_id")?.toString() ?: templateId
                    packId = developerValue(mesg, "pack_id")?.toString() ?: packId
                }
            }
        })
        val first = start ?: rounds.minOfOrNull { it.start } ?: samples.minOfOrNull { it.time }
            ?: throw BackendError(400, "INVALID_FIT_FILE", "The FIT file holds no workout")
        if (seconds == 0.0) {
            val last = samples.maxOfOrNull { it.time } ?: first
            seconds = (last.epochSecond - first.epochSecond).toDouble()
        }
        return Recording(first, seconds, samples, rounds, templateId, packId)
    }

    private fun developerValue(mesg: Mesg, name: String): Any? =
        mesg.developerFields.firstOrNull { it.name == name }?.value
}
