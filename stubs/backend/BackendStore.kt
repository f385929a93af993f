// Stand-in for the app's REST backend (see BackendServer.kt): its routes and the work behind them.
// Seed data comes from Seed.kt; everything users create lives in the maps below, in memory.
package backend

import java.time.DayOfWeek
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.roundToInt
import kotlin.math.roundToLong

internal class UserRecord(val uid: String, var email: String?) {
    /** The editable part of the profile (UserData fields other than id, email and goalStreak). */
    val profile = LinkedHashMap<String, Any?>()
    var gymId: String? = null
    var gymApproved = false
    var weeklyGoal = 3
    val enrolled = LinkedHashSet<String>()
    val bought = LinkedHashMap<String, String>() // pack id -> transaction id
    var favoriteBag: Int? = null
}

internal class WorkoutRecord(
    val id: String,
    val owner: String,
    var name: String,
    val recording: Recording,
    val gymId: String?,
    val bagNumber: Int?,
) {
    val comments = ArrayList<MutableMap<String, Any?>>()
    var shareToken: String? = null
}

internal class Claim(val uid: String, val bagNumber: Int?, val stationName: String?, val userWorkoutId: String)

internal class BackendStore(private val seed: Seed) {
    private val zone: ZoneId get() = ZoneId.systemDefault()
    private val lock = Any()
    private val ids = AtomicLong(1000)

    private val accounts = LinkedHashMap<String, Pair<String, MutableSet<String>>>() // e-mail -> uid, methods
    private val users = LinkedHashMap<String, UserRecord>()
    private val workouts = LinkedHashMap<String, WorkoutRecord>()
    private val templates = LinkedHashMap<String, MutableMap<String, Any?>>() // user templates by id
    private val templateOwners = HashMap<String, String>()
    private val shares = HashMap<String, ByteArray>() // share token -> image
    private val claims = HashMap<String, MutableMap<String, Claim>>() // check-in id -> uid -> claim
    private val pushTokens = LinkedHashMap<String, Pair<String, String>>() // device id -> uid, token

    private fun newId(prefix: String) = "$prefix-${ids.incrementAndGet()}"

    private fun ok() = Reply.json(mapOf("message" to "ok"))

    fun registerAccount(uid: String, email: String, method: String) = synchronized(lock) {
        accounts.getOrPut(email.lowercase()) { uid to LinkedHashSet() }.second += method
        user(uid, email)
        Unit
    }

    private fun user(uid: String, email: String?): UserRecord =
        users.getOrPut(uid) { UserRecord(uid, email) }.also { if (email != null) it.email = email }

    /** The caller's record; every signed-in call also teaches the e-mail look-up the account. */
    private fun me(request: Request): UserRecord {
        val caller = request.user()
        caller.email?.let { email ->
            accounts.getOrPut(email.lowercase()) { caller.uid to LinkedHashSet() }.second +=
                when (caller.provider) { "emailLink" -> "emailLink"; else -> "password" }
        }
        return user(caller.uid, caller.email)
    }

    fun routes(): List<Route> = listOf(
        // Profile.
        route("GET", "me") { getMe(me(it)) },
        route("POST", "me") { editMe(me(it), it.json()) },
        route("DELETE", "me") { deleteMe(me(it)) },
        route("GET", "me/weekly-goal") { Reply.json(me(it).weeklyGoal) },
        route("POST", "me/weekly-goal") { setWeeklyGoal(me(it), it.json()) },
        route("POST", "enroll-push-notifications") { registerPush(me(it), it.json()) },
        route("DELETE", "enroll-push-notifications") { deletePush(me(it), it.json()) },
        route("POST", "identitytoolkit/v3/relyingparty/createAuthUri") { signInMethods(it.json()) },
        // Workouts and history.
        route("POST", "workout-session") { postWorkoutSession(me(it), it.json()) },
        route("POST", "workout/process-fit") { processFit(me(it), it.parts()) },
        route("GET", "workout-history") { historyPage(me(it), it.header("Continuation"), null) },
        route("GET", "user-workouts-history-by-template/{templateId}") {
            historyPage(me(it), it.header("Continuation"), it.param("templateId"))
        },
        route("GET", "workout-history-statistics") { statistics(me(it)) },
        route("GET", "workout-history/{id}") { getWorkout(me(it), it.param("id"), it.query["shared"]) },
        route("DELETE", "workout-history/{id}") { deleteWorkout(me(it), it.param("id")) },
        route("PATCH", "workout-history/{id}/name") { renameWorkout(me(it), it.param("id"), it.json()) },
        route("POST", "workout-history/{id}/share") { shareWorkout(me(it), it.param("id"), it.parts(), it.baseUrl) },
        route("GET", "share/{token}") { shareImage(it.param("token")) },
        route("GET", "media/{name}") { Reply(200, MediaImages.png(it.param("name")), "image/png") },
        route("POST", "workout-history/{id}/comment") { addComment(me(it), it.param("id"), it.json()) },
        route("PUT", "workout-history/{id}/comment/{commentId}") {
            editComment(me(it), it.param("id"), it.param("commentId"), it.json())
        },
        route("DELETE", "workout-history/{id}/comment/{commentId}") {
            deleteComment(me(it), it.param("id"), it.param("commentId"))
        },
        // Templates.
        route("GET", "workout-templates/{id}") { getTemplate(me(it), it.param("id")) },
        route("POST", "me/workout-templates-v2") { saveTemplate(me(it), null, it.json()) },
        route("PUT", "me/workout-templates-v2/{id}") { saveTemplate(me(it), it.param("id"), it.json()) },
        route("DELETE", "me/workout-templates/{id}") { deleteTemplate(me(it), it.param("id")) },
        // Feeds and packs.
        route("GET", "home-feed") { homeFeed(me(it)) },
        route("GET", "home-feed/workouts") { Reply.json(mapOf("items" to workoutItems(me(it)))) },
        route("GET", "home-feed/workout-packs") { Reply.json(mapOf("workoutPacks" to seed.packs.map { p -> pack(me(it), p) })) },
        route("GET", "home-feed/workout-packs/{packId}") { Reply.json(mapOf("packData" to pack(me(it), seedPack(it.param("packId"))))) },
        route("POST", "packs/{packId}/enroll") { enroll(me(it), it.param("packId"), it.body) },
        route("DELETE", "packs/{packId}/enroll") { cancelEnroll(me(it), it.param("packId")) },
        // Gyms, sessions and bags.
        route("GET", "public-gyms") { publicGyms(me(it)) },
        route("POST", "join-gym/{gymId}") { joinGym(me(it), it.param("gymId")) },
        route("POST", "unjoin-gym") { leaveGym(me(it)) },
        route("GET", "platform/bags") { Reply.json(mapOf("bags" to seed.bags)) },
        route("GET", "workouts/check-in") { sessions(me(it)) },
        route("GET", "workouts/check-in-status") { Reply.json(session(me(it), sessionById(me(it), it.query["checkinId"]))) },
        route("POST", "workouts/claim-bag") { claimBag(me(it), it.query["checkinId"], it.json()) },
        route("POST", "workouts/unclaim-bag") { unclaimBag(me(it), it.query["checkinId"]) },
        route("POST", "workouts/finish-open-workout") { finishOpenWorkout(me(it), it.query["checkinId"]) },
        // Leaderboards and achievements.
        route("GET", "me/leaderboards") { Reply.json(mapOf("leaderboards" to leaderboards(me(it)))) },
        route("GET", "me/leaderboards/{id}") { leaderboard(me(it), it.param("id")) },
        route("GET", "me/achievements") { Reply.json(mapOf("achievements" to achievements(me(it)))) },
        route("POST", "achievement/{achievementId}/share") {
            shareAchievement(me(it), it.param("achievementId"), it.parts(), it.baseUrl)
        },
    )

    private fun route(method: String, pattern: String, handler: (Request) -> Reply) =
        Route(method, pattern) { request -> synchronized(lock) { handler(request) } }

    // ---- Profile ----

    private fun getMe(user: UserRecord): Reply = Reply.json(mapOf("userData" to userData(user), "currentGym" to currentGym(user)))

    private fun userData(user: UserRecord): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
        put("id", user.uid)
        put("email", user.email ?: "")
        putAll(user.profile)
        put("goalStreak", goalStreak(user))
    }

    private fun currentGym(user: UserRecord): Map<String, Any?>? {
        val gym = user.gymId?.let { id -> seed.gyms.firstOrNull { it["id"] == id } } ?: return null
        return mapOf("prisaVio" to gymFor(user, gym), "memberData" to mapOf("isMemberApproved" to user.gymApproved))
    }

    private fun editMe(user: UserRecord, body: Map<String, Any?>): Reply {
        body.forEach { (key, value) ->
            when (key) {
                "email" -> if (value is String && value.isNotBlank()) user.email = value
                "id", "goalStreak" -> Unit
                else -> if (value == null) user.profile.remove(key) else user.profile[key] = value
            }
        }
        // The app follows its profile (bag, hrm, ...) in the Firestore document users/<uid>, which the backend keeps.
        com.google.firebase.firestore.DocumentStore.run { write("users/${user.uid}", normalize(user.profile + ("id" to user.uid)) as Map<String, Any?>) }
        return ok()
    }

    private fun deleteMe(user: UserRecord): Reply {
        users.remove(user.uid)
        accounts.entries.removeIf { it.value.first == user.uid }
        workouts.values.removeIf { it.owner == user.uid }
        templateOwners.filterValues { it == user.uid }.keys.forEach { templates.remove(it); templateOwners.remove(it) }
        claims.values.forEach { it.remove(user.uid) }
        pushTokens.entries.removeIf { it.value.first == user.uid }
        return ok()
    }

    private fun setWeeklyGoal(user: UserRecord, body: Map<String, Any?>): Reply {
        val goal = body.num("weeklyGoal")?.toInt()
        if (goal == null || goal !in 1..7) throw BackendError(400, "INVALID_GOAL", "The weekly goal is 1 to 7 workouts")
        user.weeklyGoal = goal
        return ok()
    }

    /** Weeks in a row, up to this one, in which the user reached the weekly goal. */
    private fun goalStreak(user: UserRecord): Map<String, Any?> {
        val perWeek = userWorkouts(user).groupingBy { weekStart(localDate(it.recording.start)) }.eachCount()
        var week = weekStart(LocalDate.now(zone))
        val thisWeekDone = (perWeek[week] ?: 0) >= user.weeklyGoal
        if (!thisWeekDone) week = week.minusWeeks(1)
        var current = 0
        while ((perWeek[week] ?: 0) >= user.weeklyGoal) { current++; week = week.minusWeeks(1) }
        var maximum = 0
        var run = 0
        perWeek.keys.sorted().let { weeks ->
            var previous: LocalDate? = null
            for (w in weeks) {
                if ((perWeek[w] ?: 0) < user.weeklyGoal) { run = 0; previous = w; continue }
                run = if (previous != null && previous.plusWeeks(1) == w && run > 0) run + 1 else 1
                maximum = maxOf(maximum, run)
                previous = w
            }
        }
        return mapOf("currentStreak" to current, "maximumStreak" to maxOf(maximum, current), "status" to if (thisWeekDone) "completed" else "active")
    }

    private fun registerPush(user: UserRecord, body: Map<String, Any?>): Reply {
        val deviceId = body.str("deviceId") ?: throw BackendError(400, "INVALID_BODY", "deviceId is required")
        val token = body.str("registrationToken") ?: throw BackendError(400, "INVALID_BODY", "registrationToken is required")
        pushTokens[deviceId] = user.uid to token
        return ok()
    }

    private fun deletePush(user: UserRecord, body: Map<String, Any?>): Reply {
        val deviceId = body.str("deviceId") ?: throw BackendError(400, "INVALID_BODY", "deviceId is required")
        if (pushTokens[deviceId]?.first != user.uid) throw BackendError(404, "RESOURCE_NOT_FOUND", "No registration for $deviceId")
        pushTokens.remove(deviceId)
        return ok()
    }

    /** The device registrations of a user (for tests and the start runner). */
    fun pushRegistrations(uid: String): Map<String, String> = synchronized(lock) {
        pushTokens.filterValues { it.first == uid }.mapValues { it.value.second }
    }

    /**
     * Unlike Firebase Auth's createAuthUri, which answers from every account in the project and
     * requires a continueUri, this stub reads only the identifier. It knows only the e-mails that
     * came through registerAccount or through a signed-in call via me, each with the methods
     * recorded there, so any other e-mail gives registered false and null signinMethods.
     */
    private fun signInMethods(body: Map<String, Any?>): Reply {
        val email = body.str("identifier")?.trim()?.lowercase()
        if (email.isNullOrEmpty() || '@' !in email) throw BackendError(400, "INVALID_EMAIL", "identifier is not an e-mail address")
        val methods = accounts[email]?.second
        return Reply.json(mapOf("registered" to (methods != null), "signinMethods" to methods?.toList()))
    }

    // ---- Workouts ----

    private fun postWorkoutSession(user: UserRecord, body: Map<String, Any?>): Reply {
        val start = body.str("startDate")?.let { Instant.parse(it) } ?: throw BackendError(400, "INVALID_BODY", "startDate is required")
        val end = body.str("endDate")?.let { Instant.parse(it) } ?: start
        val samples = ArrayList<Sample>()
        val rounds = ArrayList<Round>()
        body["data"].asList().forEach { r ->
            val round = r.asMap()
            val roundStart = round.num("start")?.let { time(it) } ?: start
            val roundEnd = round.num("end")?.let { time(it) } ?: roundStart
            rounds += Round(round.str("title").orEmpty(), round.str("type") == "rest", roundStart, roundEnd,
                Duration.between(roundStart, roundEnd).toMillis() / 1000.0)
            round["sensors"].asList().forEach { s ->
                val sensor = s.asMap()
                val heart = sensor.str("name").orEmpty().lowercase().let { "heart" in it || it == "hr" || "hrm" in it }
                sensor["readings"].asList().forEach { reading ->
                    val values = reading.asList().mapNotNull { (it as? Number)?.toDouble() }
                    if (values.size >= 2) {
                        val at = time(values.first())
                        samples += if (heart) Sample(at, null, values.last().roundToInt()) else Sample(at, values.last().takeIf { it > 0 }, null)
                    }
                }
            }
        }
        val recording = Recording(start, Duration.between(start, end).toMillis() / 1000.0, samples, rounds,
            body.str("templateId"), body.str("workoutPackId"))
        val workout = store(user, body.str("name") ?: "Workout", recording)
        return Reply.json(mapOf("message" to "ok", "workoutId" to workout.id))
    }

    /** Times in uploads are epoch milliseconds (or seconds, for small numbers). */
    private fun time(value: Double): Instant =
        if (value > 1e11) Instant.ofEpochMilli(value.roundToLong()) else Instant.ofEpochSecond(value.roundToLong())

    private fun processFit(user: UserRecord, parts: Map<String, Part>): Reply {
        val file = parts["fitFile"] ?: throw BackendError(400, "MISSING_FIT_FILE", "The fitFile part is missing")
        val recording = FitReader.read(file.bytes)
        val name = parts["workoutName"]?.text?.takeIf { it.isNotBlank() } ?: "Workout"
        val workout = store(user, name, recording)
        return Reply.json(mapOf("workoutId" to workout.id))
    }

    private fun store(user: UserRecord, name: String, recording: Recording): WorkoutRecord {
        val claim = claims.values.firstNotNullOfOrNull { it[user.uid] }
        val workout = WorkoutRecord(newId("workout"), user.uid, name, recording, user.gymId.takeIf { claim != null }, claim?.bagNumber)
        workouts[workout.id] = workout
        return workout
    }

    private fun userWorkouts(user: UserRecord): List<WorkoutRecord> =
        workouts.values.filter { it.owner == user.uid }.sortedByDescending { it.recording.start }

    private fun historyPage(user: UserRecord, token: String?, templateId: String?): Reply {
        val all = userWorkouts(user).filter { templateId == null || it.recording.templateId == templateId }
        val from = token?.toIntOrNull()?.coerceIn(0, all.size) ?: 0
        val page = all.drop(from).take(PAGE_SIZE)
        val next = (from + page.size).takeIf { it < all.size }?.toString()
        return Reply.json(mapOf("workouts" to page.map { workoutJson(it) }, "continuationToken" to next))
    }

    private fun workout(user: UserRecord, id: String, shareToken: String? = null): WorkoutRecord {
        val workout = workouts[id] ?: throw BackendError(404, "RESOURCE_NOT_FOUND", "No workout $id")
        val shared = shareToken != null && shareToken == workout.shareToken
        if (workout.owner != user.uid && !shared) throw BackendError(404, "RESOURCE_NOT_FOUND", "No workout $id")
        return workout
    }

    private fun getWorkout(user: UserRecord, id: String, shareToken: String?) = Reply.json(workoutJson(workout(user, id, shareToken)))

    private fun deleteWorkout(user: UserRecord, id: String): Reply {
        workouts.remove(workout(user, id).id)
        return ok()
    }

    private fun renameWorkout(user: UserRecord, id: String, body: Map<String, Any?>): Reply {
        val name = body.str("name")?.trim()
        if (name.isNullOrEmpty()) throw BackendError(400, "INVALID_NAME", "The name may not be empty")
        workout(user, id).name = name
        return ok()
    }

    private fun shareWorkout(user: UserRecord, id: String, parts: Map<String, Part>, baseUrl: String): Reply {
        val workout = workout(user, id)
        val image = parts["image"] ?: throw BackendError(400, "MISSING_IMAGE", "The image part is missing")
        val token = workout.shareToken ?: UUID.randomUUID().toString().also { workout.shareToken = it }
        shares[token] = image.bytes
        return Reply.json(mapOf("shareUrl" to "${baseUrl}share/$token"))
    }

    private fun shareImage(token: String): Reply {
        val image = shares[token] ?: throw BackendError(404, "RESOURCE_NOT_FOUND", "No shared image $token")
        return Reply(200, image, "image/jpeg")
    }

    private fun commenter(user: UserRecord): Map<String, Any?> = mapOf(
        "id" to user.uid,
        "displayName" to displayName(user),
        "profileImageUrl" to user.profile["profileImageUrl"],
    )

    private fun displayName(user: UserRecord): String =
        user.profile["screenName"]?.toString()?.takeIf { it.isNotBlank() }
            ?: listOfNotNull(user.profile["firstName"], user.profile["lastName"]).joinToString(" ").takeIf { it.isNotBlank() }
            ?: user.email?.substringBefore('@') ?: user.uid

    private fun addComment(user: UserRecord, id: String, body: Map<String, Any?>): Reply {
        val workout = workouts[id]?.takeIf { it.owner == user.uid || it.shareToken != null }
            ?: throw BackendError(404, "RESOURCE_NOT_FOUND", "No workout $id")
        val text = body.str("comment")?.trim()
        if (text.isNullOrEmpty()) throw BackendError(400, "INVALID_COMMENT", "The comment may not be empty")
        workout.comments += linkedMapOf(
            "commentId" to newId("comment"),
            "comment" to text,
            "createdAt" to Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(),
            "commenter" to commenter(user),
            "reactions" to null,
        )
        return ok()
    }

    private fun comment(user: UserRecord, id: String, commentId: String, allowOwner: Boolean): Pair<WorkoutRecord, MutableMap<String, Any?>> {
        val workout = workouts[id] ?: throw BackendError(404, "RESOURCE_NOT_FOUND", "No workout $id")
        val comment = workout.comments.firstOrNull { it["commentId"] == commentId }
            ?: throw BackendError(404, "RESOURCE_NOT_FOUND", "No comment $commentId")
        val author = comment["commenter"].asMap()["id"]
        if (author != user.uid && !(allowOwner && workout.owner == user.uid)) {
            throw BackendError(403, "FORBIDDEN", "Only the author may change this comment")
        }
        return workout to comment
    }

    private fun editComment(user: UserRecord, id: String, commentId: String, body: Map<String, Any?>): Reply {
        val text = body.str("comment")?.trim()
        if (text.isNullOrEmpty()) throw BackendError(400, "INVALID_COMMENT", "The comment may not be empty")
        comment(user, id, commentId, allowOwner = false).second["comment"] = text
        return ok()
    }

    private fun deleteComment(user: UserRecord, id: String, commentId: String): Reply {
        val (workout, comment) = comment(user, id, commentId, allowOwner = true)
        workout.comments.remove(comment)
        return ok()
    }

    // ---- Workout numbers ----

    private class Numbers(recording: Recording, weightKg: Double) {
        val forces = recording.samples.mapNotNull { it.force }
        val heartRates = recording.samples.mapNotNull { it.heartRate }
        val impacts = forces.size
        val impactScore = (forces.sum() / 10).roundToInt()
        val averageForce = if (forces.isEmpty()) 0.0 else forces.average()
        val averageHeartRate = heartRates.takeIf { it.isNotEmpty() }?.average()
        val maxHeartRate = heartRates.maxOrNull()
        val seconds = recording.seconds

        /** Keytel et al. with an assumed age of 30 when the heart rate is known; else 9 kcal a minute. */
        val calories: Int = (seconds / 60.0).let { minutes ->
            val hr = averageHeartRate
            if (hr == null) (minutes * 9).roundToInt()
            else (((-55.0969 + 0.6309 * hr + 0.1988 * weightKg + 0.2017 * 30) / 4.184) * minutes).roundToInt().coerceAtLeast(0)
        }
    }

    private fun numbers(workout: WorkoutRecord): Numbers =
        Numbers(workout.recording, (users[workout.owner]?.profile?.get("weight") as? Number)?.toDouble() ?: 75.0)

    private fun summaryJson(workout: WorkoutRecord): Map<String, Any?> {
        val n = numbers(workout)
        return linkedMapOf(
            "duration" to n.seconds,
            "rank" to null,
            "impactScore" to n.impactScore,
            "averageImpactScore" to n.averageForce.roundToInt(),
            "impacts" to n.impacts,
            "stations" to null,
            "rounds" to workout.recording.rounds.count { !it.rest }.takeIf { it > 0 },
            "stationRest" to null,
            "stationDuration" to null,
            "circuitRepetition" to null,
            "averageHeartRate" to n.averageHeartRate?.let { (it * 10).roundToInt() / 10.0 },
            "maxHeartRate" to n.maxHeartRate,
            "caloriesBurned" to n.calories,
            "bagNumber" to workout.bagNumber,
        )
    }

    /**
     * The heart rate in five zones, 50–60 % … 90–100 % of the owner's maximum (220 less their age, as
     * the app reckons it; age 30 without a birth date), each zone with the time spent in it, and
     * each reading as [seconds since the start, bpm, zone]. Null without heart-rate readings.
     */
    private fun heartRateJson(workout: WorkoutRecord): Map<String, Any?>? {
        val readings = workout.recording.samples.filter { it.heartRate != null }.takeIf { it.isNotEmpty() } ?: return null
        val age = (users[workout.owner]?.profile?.get("birthDate") as? String)?.takeIf { it.isNotBlank() }
            ?.let { java.time.Period.between(LocalDate.parse(it), LocalDate.now(zone)).years } ?: 30
        val maxBpm = 220 - age
        val timeline = readings.map {
            val bpm = it.heartRate!!
            // Whole seconds since the start; a reading in the start's own second (the start may carry finer digits) is at 0.
            val at = ((it.time.toEpochMilli() - workout.recording.start.toEpochMilli()) / 1000).toInt().coerceAtLeast(0)
            listOf(at, bpm, (bpm * 10 / maxBpm - 4).coerceIn(1, 5))
        }
        // A reading's zone holds until the next reading.
        val seconds = IntArray(6)
        timeline.zipWithNext { a, b -> seconds[a[2]] += b[0] - a[0] }
        val total = seconds.sum().coerceAtLeast(1)
        val colors = listOf("#9E9E9E", "#2196F3", "#4CAF50", "#FF9800", "#F44336")
        return linkedMapOf(
            "zones" to (1..5).map { z ->
                linkedMapOf(
                    "zoneLevel" to z,
                    "durationSeconds" to seconds[z],
                    "timeSpentFraction" to seconds[z].toDouble() / total,
                    "timeSpentPercentage" to (seconds[z] * 100.0 / total).roundToInt(),
                    "min" to 40 + 10 * z,
                    "max" to 50 + 10 * z,
                    "hexColor" to colors[z - 1],
                    "maxBpm" to maxBpm * (50 + 10 * z) / 100,
                    "minBpm" to maxBpm * (40 + 10 * z) / 100,
                )
            },
            "timelineReadings" to timeline,
        )
    }

    /** Each active round with its score and punches, in 10-second buckets. */
    private fun roundsJson(workout: WorkoutRecord): List<Map<String, Any?>>? {
        val rounds = workout.recording.rounds
        if (rounds.isEmpty()) return null
        return rounds.withIndex().filter { !it.value.rest }.map { (index, round) ->
            val inRound = workout.recording.samples.filter { s -> s.force != null && !s.time.isBefore(round.start) && s.time.isBefore(round.end) }
            val buckets = ((Duration.between(round.start, round.end).seconds + 9) / 10).toInt().coerceAtLeast(1)
            val scores = MutableList(buckets) { 0.0 }
            val hits = MutableList(buckets) { 0 }
            inRound.forEach { s ->
                val b = (Duration.between(round.start, s.time).seconds / 10).toInt().coerceIn(0, buckets - 1)
                scores[b] += s.force!! / 10
                hits[b]++
            }
            val next = rounds.getOrNull(index + 1)
            linkedMapOf(
                "totalScore" to (inRound.sumOf { it.force!! } / 10).roundToInt(),
                "totalHitCount" to inRound.size,
                "scores" to scores.map { it.roundToInt() },
                "hitCounts" to hits,
                "roundTime" to round.seconds,
                "roundRestTime" to next?.takeIf { it.rest }?.seconds?.roundToInt(),
            )
        }
    }

    private fun workoutJson(workout: WorkoutRecord): Map<String, Any?> {
        val gym = workout.gymId?.let { id -> seed.gyms.firstOrNull { it["id"] == id } }
        val templateId = workout.recording.templateId
        return linkedMapOf(
            "id" to workout.id,
            "userId" to workout.owner,
            "name" to workout.name,
            "localStartDate" to localDateTime(workout.recording.start),
            "utcStartDate" to workout.recording.start.truncatedTo(ChronoUnit.MILLIS).toString(), // stored to the millisecond
            "gymUid" to workout.gymId,
            "isHomeWorkout" to (workout.gymId == null),
            "sessionType" to if (templateId != null) "flexible-workout" else "open-workout",
            "summary" to summaryJson(workout),
            "rounds" to roundsJson(workout),
            "stations" to null,
            "gymDisplay" to gym?.let { mapOf("color" to it["color"], "logoUrl" to it["logoUrl"]) },
            "templateId" to templateId,
            "heartRateData" to heartRateJson(workout),
            "comments" to workout.comments,
            "leaderboard" to null,
            "reactions" to null,
            // A workout recorded with the punch sensor has the advanced metrics (scores, charts).
            "hasAdvancedMetrics" to workout.recording.samples.any { it.force != null },
            "samplingInterval" to null,
            "workoutTemplate" to templateId?.let { findTemplate(it)?.get("workoutTemplate") },
        )
    }

    private fun localDate(instant: Instant): LocalDate = instant.atZone(zone).toLocalDate()

    private fun localDateTime(instant: Instant): String =
        LocalDateTime.ofInstant(instant, zone).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)

    private fun weekStart(date: LocalDate): LocalDate = date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))

    private fun statistics(user: UserRecord): Reply {
        val today = LocalDate.now(zone)
        fun period(days: Long?): Map<String, Any?> {
            val list = userWorkouts(user).filter { days == null || !localDate(it.recording.start).isBefore(today.minusDays(days - 1)) }
            val numbers = list.map { numbers(it) }
            val hr = numbers.mapNotNull { it.averageHeartRate }
            val summary = linkedMapOf(
                "impactScore" to numbers.sumOf { it.impactScore },
                "impacts" to numbers.sumOf { it.impacts },
                "workouts" to list.size,
                "totalDuration" to numbers.sumOf { it.seconds }.roundToInt(),
                "averageForce" to if (numbers.isEmpty()) 0.0 else numbers.map { it.averageForce }.average(),
                "averageDuration" to if (numbers.isEmpty()) 0 else numbers.map { it.seconds }.average().roundToInt(),
                "caloriesBurned" to numbers.sumOf { it.calories },
                "averageHeartRate" to hr.takeIf { it.isNotEmpty() }?.average(),
                "averageCaloriesBurned" to if (numbers.isEmpty()) 0 else numbers.map { it.calories }.average().roundToInt(),
            )
            val graph = list.groupBy { localDate(it.recording.start) }.toSortedMap().map { (date, day) ->
                val dayNumbers = day.map { numbers(it) }
                val start = date.atStartOfDay()
                linkedMapOf(
                    "ts" to start.atZone(zone).toInstant().toEpochMilli(),
                    "date" to start.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
                    "score" to dayNumbers.sumOf { it.impactScore },
                    "impacts" to dayNumbers.sumOf { it.impacts },
                    "avgForce" to dayNumbers.map { it.averageForce }.average(),
                    "duration" to dayNumbers.sumOf { it.seconds }.roundToInt(),
                    "caloriesBurned" to dayNumbers.sumOf { it.calories },
                    "avgHeartRate" to (dayNumbers.mapNotNull { it.averageHeartRate }.takeIf { it.isNotEmpty() }?.average() ?: 0.0),
                )
            }
            return mapOf("summary" to summary, "graph" to graph)
        }
        return Reply.json(mapOf("lifetime" to period(null), "last30Days" to period(30), "last7Days" to period(7)))
    }

    // ---- Templates ----

    private fun findTemplate(id: String): Map<String, Any?>? =
        templates[id] ?: seed.templates.firstOrNull { it["workoutId"] == id }

    private fun getTemplate(user: UserRecord, id: String): Reply {
        val template = findTemplate(id)?.takeIf { templateOwners[id] == null || templateOwners[id] == user.uid }
            ?: throw BackendError(404, "RESOURCE_NOT_FOUND", "No workout template $id")
        return Reply.json(mapOf("workoutData" to template))
    }

    private fun saveTemplate(user: UserRecord, id: String?, body: Map<String, Any?>): Reply {
        val name = body.str("name")?.trim()
        if (name.isNullOrEmpty()) throw BackendError(400, "INVALID_NAME", "The template needs a name")
        val rounds = body["rounds"].asList()
        if (rounds.isEmpty()) throw BackendError(400, "INVALID_TEMPLATE", "The template needs at least one round")
        if (id != null && templateOwners[id] != user.uid) throw BackendError(404, "RESOURCE_NOT_FOUND", "No workout template $id")
        val templateId = id ?: newId("template")
        templates[templateId] = linkedMapOf(
            "isUserWorkoutTemplate" to true,
            "workoutId" to templateId,
            "workoutTemplate" to linkedMapOf(
                "id" to templateId,
                "type" to (body.str("type") ?: "flexible-workout"),
                "name" to name,
                "workoutTemplateId" to templateId,
                "rounds" to rounds,
                "countdown" to (body.num("countdown")?.toInt() ?: 0),
                "introMedia" to null,
                "mobileRender" to null,
            ),
            "title" to name,
            "description" to null,
            "durationSeconds" to rounds.sumOf { segmentSeconds(it.asMap()) },
            "difficulty" to null,
            "coach" to null,
            "tags" to emptyList<Any>(),
            "media" to emptyList<Any>(),
            "verticalMedia" to emptyList<Any>(),
            "logoMedia" to null,
        )
        templateOwners[templateId] = user.uid
        return ok()
    }

    /** A segment's length: its own time, rest and children, times its repeats. */
    private fun segmentSeconds(segment: Map<String, Any?>): Long {
        val own = (segment.num("duration") ?: 0.0) + (segment.num("rest") ?: 0.0)
        val children = segment["exercises"].asList().sumOf { segmentSeconds(it.asMap()) }
        return ((own + children) * (segment.num("repeat") ?: 1.0)).roundToLong()
    }

    private fun deleteTemplate(user: UserRecord, id: String): Reply {
        if (templateOwners[id] != user.uid) throw BackendError(404, "RESOURCE_NOT_FOUND", "No workout template $id")
        templates.remove(id)
        templateOwners.remove(id)
        return ok()
    }

    /** The user's last workout of a template, as a pack or feed completion. */
    private fun completion(user: UserRecord, templateId: String): Map<String, Any?>? =
        userWorkouts(user).firstOrNull { it.recording.templateId == templateId }?.let {
            mapOf("localStartDate" to localDateTime(it.recording.start), "workoutId" to it.id, "summary" to summaryJson(it))
        }

    private fun workoutItems(user: UserRecord): List<Map<String, Any?>> {
        val own = templates.filterKeys { templateOwners[it] == user.uid }.values
        return (seed.templates + own).map { t ->
            val id = t.str("workoutId")!!
            linkedMapOf(
                "type" to "workout",
                "title" to (t["title"] ?: ""),
                "subtitle" to (t["description"] ?: ""),
                "workoutId" to id,
                "media" to (t["media"] ?: emptyList<Any>()),
                "introMedia" to t["workoutTemplate"].asMap()["introMedia"],
                "verticalMedia" to (t["verticalMedia"] ?: emptyList<Any>()),
                "tags" to (t["tags"] ?: emptyList<Any>()),
                "additionalProperties" to linkedMapOf(
                    "isUserWorkoutTemplate" to (t["isUserWorkoutTemplate"] == true),
                    "durationSeconds" to t["durationSeconds"],
                    "difficulty" to t["difficulty"],
                    "description" to t["description"],
                    "coach" to t["coach"],
                    "workoutTemplate" to t["workoutTemplate"],
                ),
                "completion" to completion(user, id),
                "completedWorkoutsCount" to userWorkouts(user).count { it.recording.templateId == id },
            )
        }
    }

    // ---- Packs ----

    private fun seedPack(id: String): Map<String, Any?> =
        seed.packs.firstOrNull { it["workoutPackId"] == id } ?: throw BackendError(404, "RESOURCE_NOT_FOUND", "No pack $id")

    private fun pack(user: UserRecord, seedPack: Map<String, Any?>): Map<String, Any?> {
        val id = seedPack.str("workoutPackId")!!
        val templateIds = seedPack["workoutIds"].asList().map { it.toString() }
        val packWorkouts = templateIds.mapNotNull { findTemplate(it) }.map { t ->
            val templateId = t.str("workoutId")!!
            LinkedHashMap(t).apply {
                remove("logoMedia")
                put("completion", completion(user, templateId))
                put("completedWorkoutsCount", userWorkouts(user).count { it.recording.templateId == templateId })
            }
        }
        val done = userWorkouts(user).filter { it.recording.templateId in templateIds }
        val doneNumbers = done.map { numbers(it) }
        return linkedMapOf(
            "type" to "pack",
            "workoutPackId" to id,
            "title" to seedPack["title"],
            "subtitle" to seedPack["subtitle"],
            "media" to seedPack["media"],
            "introMedia" to seedPack["introMedia"],
            "sku" to seedPack["sku"],
            "tags" to seedPack["tags"],
            "additionalProperties" to linkedMapOf(
                "coaches" to seedPack["coaches"],
                "workouts" to packWorkouts,
                "gymName" to seedPack["gymName"],
                "gymLogoUrl" to seedPack["gymLogoUrl"],
                "shortDescription" to seedPack["shortDescription"],
                "description" to seedPack["description"],
                "progress" to linkedMapOf(
                    "caloriesBurned" to doneNumbers.sumOf { it.calories },
                    "impactScore" to doneNumbers.sumOf { it.impactScore },
                    "completedWorkouts" to done.map { it.recording.templateId }.distinct().size,
                    "totalCompletedWorkouts" to done.size,
                    "totalWorkouts" to templateIds.size,
                ),
            ),
            "isFree" to (seedPack["isFree"] == true),
            "isBought" to (id in user.bought),
            "isEnrolled" to (id in user.enrolled),
            "price" to seedPack["price"],
        )
    }

    private fun enroll(user: UserRecord, packId: String, body: ByteArray): Reply {
        val pack = seedPack(packId)
        val payment = String(body, Charsets.UTF_8).takeIf { it.isNotBlank() }?.let { Json.obj(it)["payment"].asMap() }
        if (payment != null) {
            val sku = payment.str("sku")
            val txId = payment.str("txId")
            if (pack["sku"].asList().none { it.asMap()["sku"] == sku }) throw BackendError(400, "INVALID_SKU", "$sku does not sell $packId")
            if (txId.isNullOrBlank()) throw BackendError(400, "INVALID_PAYMENT", "txId is required")
            if (packId in user.bought || pack["isFree"] == true) throw BackendError(409, "ALREADY_OWNED", "$packId is already owned")
            user.bought[packId] = txId
        } else {
            if (pack["isFree"] != true && packId !in user.bought) throw BackendError(402, "PAYMENT_REQUIRED", "$packId must be bought first")
            if (packId in user.enrolled) throw BackendError(409, "ALREADY_OWNED", "Already enrolled in $packId")
        }
        user.enrolled += packId
        return ok()
    }

    private fun cancelEnroll(user: UserRecord, packId: String): Reply {
        seedPack(packId)
        if (!user.enrolled.remove(packId)) throw BackendError(404, "RESOURCE_NOT_FOUND", "Not enrolled in $packId")
        return ok()
    }

    // ---- Home feed ----

    private fun homeFeed(user: UserRecord): Reply {
        val feed = seed.feed.flatMap { entry ->
            when (entry["source"]) {
                "progress" -> listOf(progress(user, entry))
                "packs" -> seed.packs.map { pack(user, it) }
                "workouts" -> workoutItems(user)
                "history" -> userWorkouts(user).take(entry.num("count")?.toInt() ?: 3).map { historyItem(it) }
                    .let { items -> if (items.isEmpty()) items else listOf(entry["label"]) + items }
                else -> listOf(entry)
            }
        }
        return Reply.json(mapOf("feed" to feed))
    }

    /** One of the user's recent workouts, as the feed's workoutHistory item (the summary History reads). */
    private fun historyItem(workout: WorkoutRecord): Map<String, Any?> = linkedMapOf(
        "type" to "workoutHistory",
        "title" to workout.name,
        "subtitle" to localDate(workout.recording.start).toString(),
        "additionalProperties" to mapOf("workoutHistoryData" to workoutJson(workout)),
    )

    /** This week's workouts against the weekly goal, and this week's punches. */
    private fun progress(user: UserRecord, entry: Map<String, Any?>): Map<String, Any?> {
        val week = weekStart(LocalDate.now(zone))
        val thisWeek = userWorkouts(user).filter { !localDate(it.recording.start).isBefore(week) }
        val entries = entry["entries"].asList().map { e ->
            val template = e.asMap()
            val (current, goal) = when (template["type"]) {
                "goal" -> thisWeek.size to user.weeklyGoal
                "impacts" -> thisWeek.sumOf { numbers(it).impacts } to (template.num("goal")?.toInt() ?: 0)
                "duration" -> thisWeek.sumOf { numbers(it).seconds }.roundToInt() / 60 to (template.num("goal")?.toInt() ?: 0)
                else -> 0 to 0
            }
            LinkedHashMap(template).apply {
                put("userValues", mapOf("min" to 0, "max" to maxOf(goal, current), "goal" to goal, "current" to current))
            }
        }
        return linkedMapOf("type" to "progress", "entries" to entries)
    }

    // ---- Gyms, sessions and bags ----

    private fun gymFor(user: UserRecord, gym: Map<String, Any?>): Map<String, Any?> = LinkedHashMap(gym).apply {
        remove("requiresApproval")
        put("userJoinStatus", if (user.gymId == gym["id"]) (if (user.gymApproved) "approved" else "pending") else null)
        putIfAbsent("distance", null)
    }

    private fun publicGyms(user: UserRecord) = Reply.json(mapOf("gyms" to seed.gyms.map { gymFor(user, it) }))

    private fun joinGym(user: UserRecord, gymId: String): Reply {
        val gym = seed.gyms.firstOrNull { it["id"] == gymId } ?: throw BackendError(404, "GYM_NOT_FOUND", "No gym $gymId")
        if (user.gymId == gymId) throw BackendError(409, "ALREADY_IN_GYM", "User is already in gym $gymId")
        claims.values.forEach { it.remove(user.uid) }
        user.gymId = gymId
        user.gymApproved = gym["requiresApproval"] != true
        return Reply.json(mapOf("message" to if (user.gymApproved) "approved" else "pending"))
    }

    private fun leaveGym(user: UserRecord): Reply {
        if (user.gymId == null) throw BackendError(409, "USER_NOT_IN_GYM", "User is not in gym")
        claims.values.forEach { it.remove(user.uid) }
        user.gymId = null
        user.gymApproved = false
        return ok()
    }

    private fun approvedGym(user: UserRecord): String =
        user.gymId?.takeIf { user.gymApproved } ?: throw BackendError(409, "USER_NOT_IN_GYM", "User is not in gym")

    private fun sessionById(user: UserRecord, checkinId: String?): Map<String, Any?> {
        val gymId = approvedGym(user)
        return seed.sessions.firstOrNull { it["checkinId"] == checkinId && it["gymId"] == gymId }
            ?: throw BackendError(404, "RESOURCE_NOT_FOUND", "No session $checkinId")
    }

    private fun sessionStart(session: Map<String, Any?>): Instant =
        Instant.now().truncatedTo(ChronoUnit.MINUTES).plusSeconds(((session.num("startOffsetMinutes") ?: 0.0) * 60).roundToLong())

    /** Check-in opens an hour before the start and closes at the end. */
    private fun window(session: Map<String, Any?>): Triple<Boolean, Boolean, Instant> {
        val start = sessionStart(session)
        val end = start.plusSeconds((session.num("duration") ?: 3600.0).roundToLong())
        val now = Instant.now()
        val canCheckin = !now.isBefore(start.minusSeconds(3600)) && now.isBefore(end)
        val inProgress = !now.isBefore(start) && now.isBefore(end)
        return Triple(canCheckin, inProgress, start)
    }

    private fun session(user: UserRecord, session: Map<String, Any?>): Map<String, Any?> {
        val checkinId = session.str("checkinId")!!
        val (canCheckin, inProgress, start) = window(session)
        val taken = claims[checkinId].orEmpty()
        val bagCount = session.num("bags")?.toInt() ?: 0
        val mine = taken[user.uid]
        val bags = (1..bagCount).map { number ->
            val holder = taken.values.firstOrNull { it.bagNumber == number }
            linkedMapOf(
                "id" to "$checkinId-bag-$number",
                "isFavorite" to (user.favoriteBag == number),
                "number" to number,
                "isAvailable" to (holder == null),
                "isMe" to (holder?.uid == user.uid),
            )
        }
        val template = session.str("templateId")?.let { findTemplate(it) }
        return linkedMapOf(
            "unpackedSessionId" to session["sessionId"],
            "name" to session["name"],
            "localStartDate" to localDateTime(start),
            "checkinId" to checkinId,
            "canCheckin" to canCheckin,
            "inProgress" to inProgress,
            "sessionId" to session["sessionId"],
            "trainerData" to session["trainerData"],
            "checkinData" to linkedMapOf(
                "freeSpots" to (bagCount - taken.values.count { it.bagNumber != null }),
                "yourSpot" to mine?.let { mapOf("bagNumber" to it.bagNumber, "stationName" to it.stationName) },
                "checkinBags" to bags,
                "checkinStations" to null,
                "bagRequired" to (session["bagRequired"] == true),
                "users" to taken.values.map { mapOf("isMe" to (it.uid == user.uid)) },
            ),
            "duration" to session["duration"],
            "sessionType" to session["sessionType"],
            "media" to session["media"],
            "tags" to session["tags"],
            "difficulty" to session["difficulty"],
            "description" to session["description"],
            // Each session has its own copy of the template (the app keeps session workouts by this id).
            "workoutTemplate" to template?.get("workoutTemplate")?.asMap()?.let { LinkedHashMap(it).apply { put("id", session["sessionId"]) } },
        )
    }

    private fun sessions(user: UserRecord): Reply {
        val gymId = approvedGym(user)
        val list = seed.sessions.filter { it["gymId"] == gymId }.sortedBy { sessionStart(it) }.map { session(user, it) }
        val favorite = user.favoriteBag?.let { mapOf("bagNumber" to it, "displayName" to "Bag $it") }
        return Reply.json(mapOf("favoriteBag" to favorite, "sessions" to list))
    }

    private fun claimBag(user: UserRecord, checkinId: String?, body: Map<String, Any?>): Reply {
        val session = sessionById(user, checkinId)
        val id = session.str("checkinId")!!
        if (session["selfCheckIn"] == false) throw BackendError(403, "SELF_CHECK_IN_PROHIBITED", "Check-in is done by the trainer")
        if (!window(session).first) throw BackendError(409, "CHECK_IN_CLOSED", "Check-in is not open")
        val taken = claims.getOrPut(id) { LinkedHashMap() }
        val bagCount = session.num("bags")?.toInt() ?: 0
        val free = (1..bagCount).filter { n -> taken.values.none { it.bagNumber == n && it.uid != user.uid } }
        val wanted = body.num("bagNumber")?.toInt()
        val bag = when {
            wanted != null && wanted !in 1..bagCount -> throw BackendError(400, "BAG_NOT_FOUND", "No bag $wanted")
            wanted != null && wanted !in free -> throw BackendError(409, "BAG_TAKEN", "Bag $wanted is taken")
            wanted != null -> wanted
            body["autoClaimAvailable"] == true -> free.firstOrNull() ?: throw BackendError(409, "NO_FREE_BAG", "All bags are taken")
            session["bagRequired"] == true -> throw BackendError(400, "BAG_REQUIRED", "This session needs a bag")
            else -> null
        }
        val station = body.num("stationNumber")?.toInt()?.let { "Station $it" }
        val claim = Claim(user.uid, bag, station, taken[user.uid]?.userWorkoutId ?: newId("user-workout"))
        taken[user.uid] = claim
        if (bag != null) user.favoriteBag = bag
        return Reply.json(mapOf("bagNumber" to claim.bagNumber, "stationName" to claim.stationName, "userWorkoutId" to claim.userWorkoutId))
    }

    private fun unclaimBag(user: UserRecord, checkinId: String?): Reply {
        val id = sessionById(user, checkinId).str("checkinId")!!
        claims[id]?.remove(user.uid) ?: throw BackendError(404, "RESOURCE_NOT_FOUND", "No claim in $id")
        return ok()
    }

    private fun finishOpenWorkout(user: UserRecord, checkinId: String?): Reply {
        val id = sessionById(user, checkinId).str("checkinId")!!
        val claim = claims[id]?.remove(user.uid) ?: throw BackendError(404, "RESOURCE_NOT_FOUND", "No open workout in $id")
        return Reply.json(mapOf("userWorkoutId" to claim.userWorkoutId))
    }

    // ---- Leaderboards ----

    private fun leaderboards(user: UserRecord): List<Map<String, Any?>> =
        seed.leaderboards.filter { it["gymId"] == null || it["gymId"] == user.gymId }.map { leaderboardJson(user, it) }

    private fun leaderboard(user: UserRecord, id: String): Reply {
        val board = seed.leaderboards.firstOrNull { it["id"] == id && (it["gymId"] == null || it["gymId"] == user.gymId) }
            ?: throw BackendError(404, "LEADERBOARD_NOT_FOUND", "No leaderboard $id")
        return Reply.json(leaderboardJson(user, board))
    }

    /** Users ranked by their score (or minutes) over the board's last `periodDays` days. */
    private fun leaderboardJson(user: UserRecord, board: Map<String, Any?>): Map<String, Any?> {
        val ranking = board.str("ranking") ?: "score"
        val since = Instant.now().minus((board.num("periodDays") ?: 30.0).roundToLong(), ChronoUnit.DAYS)
        val gymId = board.str("gymId")
        val scores = LinkedHashMap<String, Pair<String, Int>>() // uid -> name, score
        board["participants"].asList().forEach { p ->
            val seeded = p.asMap()
            scores[seeded.str("uid")!!] = seeded.str("displayName").orEmpty() to (seeded.num("score")?.toInt() ?: 0)
        }
        users.values.filter { gymId == null || it.gymId == gymId }.forEach { member ->
            val recent = userWorkouts(member).filter { it.recording.start.isAfter(since) }
            if (recent.isEmpty() && member.uid != user.uid) return@forEach
            val score = if (ranking == "duration") recent.sumOf { it.recording.seconds }.roundToInt() / 60
            else recent.sumOf { numbers(it).impactScore }
            scores[member.uid] = displayName(member) to score
        }
        val ranked = scores.entries.sortedByDescending { it.value.second }
        val participants = ranked.mapIndexed { index, (uid, value) ->
            linkedMapOf(
                "uid" to uid,
                "rank" to index + 1,
                "displayName" to value.first,
                "displayNameCaption" to null,
                "profileImageUrl" to users[uid]?.profile?.get("profileImageUrl"),
                "highlight" to (uid == user.uid),
                "score" to value.second,
                "goalStreak" to users[uid]?.let { goalStreak(it) },
            )
        }
        return linkedMapOf(
            "id" to board["id"],
            "name" to board["name"],
            "participants" to participants,
            "description" to (board["description"] ?: ""),
            "ranked" to (ranking != "none"),
            "ranking" to ranking,
            "type" to board["type"],
            "numberOfParticipants" to participants.size,
        )
    }

    // ---- Achievements ----

    private fun metric(user: UserRecord, name: String?, upTo: Int = Int.MAX_VALUE): Double {
        val list = userWorkouts(user).reversed().take(upTo)
        return when (name) {
            "workouts" -> list.size.toDouble()
            "impacts" -> list.sumOf { numbers(it).impacts }.toDouble()
            "impactScore" -> list.sumOf { numbers(it).impactScore }.toDouble()
            "minutes" -> list.sumOf { it.recording.seconds } / 60
            "streak" -> (goalStreak(user)["maximumStreak"] as Int).toDouble()
            else -> 0.0
        }
    }

    private fun achievements(user: UserRecord): List<Map<String, Any?>> {
        val gym = user.gymId?.let { id -> seed.gyms.firstOrNull { it["id"] == id } }
        return seed.achievements.map { definition ->
            val metricName = definition.str("metric")
            val target = definition.num("target") ?: 1.0
            val value = metric(user, metricName)
            val earned = value >= target
            // The workout that reached the target: the first n workouts whose total reaches it.
            val earnedAt = if (!earned || metricName == "streak") null else {
                val chronological = userWorkouts(user).reversed()
                (1..chronological.size).firstOrNull { metric(user, metricName, it) >= target }
                    ?.let { localDateTime(chronological[it - 1].recording.start) }
            }
            val earnedCount = users.values.count { metric(it, metricName) >= target }
            linkedMapOf(
                "data" to linkedMapOf(
                    "availableToFranchises" to (definition["availableToFranchises"] == true),
                    "badge" to (definition["badge"] ?: emptyList<Any>()),
                    "description" to definition["description"],
                    "earnedCount" to earnedCount,
                    "isEnabled" to true,
                    "isSecret" to (definition["isSecret"] == true),
                    "name" to definition["name"],
                    "type" to (definition["type"] ?: metricName),
                ),
                "gymId" to (gym?.get("id") ?: ""),
                "gymName" to (gym?.get("name") ?: ""),
                "earnedAtLocal" to earnedAt,
                "hasEarned" to earned,
                "id" to definition["id"],
                "wasNotified" to false,
                "progressRate" to mapOf(
                    "fraction" to (value / target).coerceAtMost(1.0),
                    "text" to "${value.coerceAtMost(target).roundToInt()}/${target.roundToInt()}",
                ),
            )
        }
    }

    private fun shareAchievement(user: UserRecord, id: String, parts: Map<String, Part>, baseUrl: String): Reply {
        val achievement = achievements(user).firstOrNull { it["id"] == id }
            ?: throw BackendError(404, "RESOURCE_NOT_FOUND", "No achievement $id")
        if (achievement["hasEarned"] != true) throw BackendError(409, "NOT_EARNED", "Achievement $id is not earned yet")
        val image = parts["image"] ?: throw BackendError(400, "MISSING_IMAGE", "The image part is missing")
        val token = UUID.randomUUID().toString()
        shares[token] = image.bytes
        return Reply.json(mapOf("shareUrl" to "${baseUrl}share/$token"))
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
