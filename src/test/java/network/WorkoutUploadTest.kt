package network

import api.error.ServiceException
import app.fit.export.RecordingSchema
import com.garmin.fit.ActivityMesg
import com.garmin.fit.DateTime
import com.garmin.fit.DeveloperField
import com.garmin.fit.FileEncoder
import com.garmin.fit.FileIdMesg
import com.garmin.fit.Fit
import com.garmin.fit.LapMesg
import com.garmin.fit.Manufacturer
import com.garmin.fit.RecordMesg
import com.garmin.fit.SessionMesg
import java.io.File
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import service.BackendSettings

/**
 * A FIT workout goes up the way WorkoutUploader sends it (CloudFunctionsV2's three multipart
 * parts, on the v2 endpoint) and comes back in the statistics and achievements the app reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WorkoutUploadTest {
    private val fixture = BackendFixture()
    private val v2: CloudFunctionsV2 = NetworkModule().provideV2Service(fixture.serviceFactory, BackendSettings.v2Endpoint)

    @After
    fun tearDown() = fixture.close()

    @Test
    fun uploadedFitWorkoutShowsInStatisticsAndAchievements(): Unit = runBlocking {
        fixture.signUp()
        val start = Instant.now().minus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)
        val forces = listOf(42.0, 55.5, 61.0, 38.5, 70.0)

        val response = upload("Morning bag", start, fitFile(start, forces, "tpl-boxing-basics"))

        val stats = fixture.cloudFunctions.getUserWorkoutStatistics()
        assertEquals(1, stats.lifetime.summary.workouts)
        assertEquals(forces.size, stats.lifetime.summary.impacts)
        assertEquals(Math.round(forces.sum() / 10).toInt(), stats.lifetime.summary.impactScore)
        assertEquals(60.0, stats.lifetime.summary.totalDuration, 0.0)
        assertEquals(1, stats.last7Days.graph.size)
        assertTrue(response.workoutId.isNotBlank())

        val achievements = app.service.ServiceModule().createService(fixture.serviceFactory).getAchievements().achievements
        assertTrue(achievements.first { it.id == "ach-first-workout" }.hasEarned)
        val regular = achievements.first { it.id == "ach-ten-workouts" }
        assertFalse(regular.hasEarned)
        assertEquals("1/10", regular.progressRate?.text)
    }

    @Test
    fun damagedFitFileIsRefusedWith400(): Unit = runBlocking {
        fixture.signUp()
        val start = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val file = fitFile(start, listOf(50.0), null)
        file.writeBytes(file.readBytes().copyOf(file.length().toInt() - 6))
        try {
            upload("Broken", start, file)
            fail("a damaged file must be refused")
        } catch (e: ServiceException) {
            // WorkoutUploader drops a file the server answers with 400 instead of retrying it.
            assertEquals(400, e.code)
            assertEquals("INVALID_FIT_FILE", e.errorCode)
        }
        assertEquals(0, fixture.cloudFunctions.getUserWorkoutStatistics().lifetime.summary.workouts)
    }

    @Test
    fun workoutsBelongToTheirUploader(): Unit = runBlocking {
        fixture.signUp("first")
        val start = Instant.now().minus(2, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)
        upload("Mine", start, fitFile(start, listOf(40.0, 40.0), null))
        fixture.signUp("second")
        assertEquals(0, fixture.cloudFunctions.getUserWorkoutStatistics().lifetime.summary.workouts)
    }

    @Test
    fun sharedWorkoutImageIsServedAtTheShareUrl(): Unit = runBlocking {
        fixture.signUp()
        val start = Instant.now().minus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)
        val id = upload("Shared", start, fitFile(start, listOf(45.0), null)).workoutId
        val image = ByteArray(256) { it.toByte() }

        // The parts as WorkoutUploader.shareWorkoutImage builds them.
        val shareUrl = fixture.cloudFunctions.shareWorkoutAsync(
            id,
            "{\"width\":628,\"height\":628}".toRequestBody(),
            MultipartBody.Part.createFormData("image", "shareImage-$id.jpg", image.toRequestBody("image/jpeg".toMediaType())),
        ).shareUrl

        assertTrue(shareUrl.startsWith(BackendSettings.defaultBaseUrl))
        val served = OkHttpClient().newCall(Request.Builder().url(shareUrl).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(image, served)
    }

    /** The parts as WorkoutUploader.uploadWorkout builds them. */
    private suspend fun upload(name: String, start: Instant, file: File) = v2.uploadFitFile(
        MultipartBody.Part.createFormData("workoutName", name),
        MultipartBody.Part.createFormData("localTimestamp", (start.epochSecond - 631065600).toString()),
        MultipartBody.Part.createFormData("fitFile", file.name, file.asRequestBody(null)),
    )

    /** One round of punches a second apart, with the app's developer fields (RecordingSchema). */
    private fun fitFile(start: Instant, forces: List<Double>, templateId: String?): File {
        val schema = RecordingSchema.INSTANCE
        val file = File.createTempFile("workout", ".fit")
        val end = start.plusSeconds(60)
        FileEncoder(file, Fit.ProtocolVersion.V2_0).apply {
            write(FileIdMesg().apply {
                setType(com.garmin.fit.File.ACTIVITY)
                setManufacturer(Manufacturer.DEVELOPMENT)
                setTimeCreated(fitTime(start))
            })
            write(schema.schema)
            write(schema.impact)
            write(schema.roundName)
            write(schema.isRest)
            write(schema.templateId)
            forces.forEachIndexed { i, force ->
                write(RecordMesg().apply {
                    setTimestamp(fitTime(start.plusSeconds(i + 1L)))
                    setHeartRate(140.toShort())
                    addDeveloperField(DeveloperField(schema.impact, schema.schema).apply { setValue(force.toFloat()) })
                })
            }
            write(LapMesg().apply {
                setStartTime(fitTime(start))
                setTimestamp(fitTime(end))
                setTotalTimerTime(60f)
                addDeveloperField(DeveloperField(schema.roundName, schema.schema).apply { setValue("Round 1") })
                addDeveloperField(DeveloperField(schema.isRest, schema.schema).apply { setValue(0) })
            })
            write(SessionMesg().apply {
                setStartTime(fitTime(start))
                setTimestamp(fitTime(end))
                setTotalTimerTime(60f)
            })
            write(ActivityMesg().apply {
                setTimestamp(fitTime(end))
                setTotalTimerTime(60f)
                if (templateId != null) {
                    addDeveloperField(DeveloperField(schema.templateId, schema.schema).apply { setValue(templateId) })
                }
            })
            close()
        }
        return file
    }

    private fun fitTime(instant: Instant) = DateTime(Date.from(instant))
}
