/*
 * Builds a fixed set of WorkoutSummary values, each changing one or two features of an otherwise
 * shared shape so that code reading summaries can be handed every variant. All entries reuse the
 * same id and uid strings, program version, distance and one-round list, and differ in program
 * name, start time, finished flag, gym colour, stats, comments, reactions or leaderboard. Start
 * times take the current year from the clock, except the last value, which pins a fixed year.
 * Three leaderboard variants copy one base summary and replace only its leaderboard.
 */
package workout.sample

import java.time.Instant
import java.time.LocalDateTime
import si.garratia.impactwrap.api.model.data.Leaderboard
import si.garratia.impactwrap.api.model.data.LeaderboardRanking
import si.garratia.impactwrap.api.model.data.LeaderboardType
import si.garratia.impactwrap.api.model.data.LeaderboardUser
import si.garratia.impactwrap.workout.data.model.CommentDto
import si.garratia.impactwrap.workout.data.model.CommenterDto
import si.garratia.impactwrap.workout.data.model.ReactionInfoDto
import si.garratia.impactwrap.workout.data.model.WorkoutBasicData
import si.garratia.impactwrap.workout.data.model.WorkoutGymColors
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import si.garratia.impactwrap.workout.data.model.WorkoutSummaryRound

/**
 * Kotlin initializes the object's properties once, on first access, so LocalDateTime.now().year is
 * read at that moment and kept for the rest of the process. Initializers run top to bottom, so
 * leaderboardSummary must stay above the summaries copied from it.
 */
object SampleWorkouts {

    /**
     * The four summaries are not in start-time order: 10:33, 12:33, 14:55, then 10:20, so anything
     * needing chronological order must sort them itself. The two entries with a gym colour are
     * unfinished and carry currentRound = 6, and the two without a gym are finished. The third
     * passes only distanceMadeMeters, leaving reps, sets and rounds to WorkoutBasicData's
     * defaults, and the second omits only currentRound. Their endedAt instants are all distinct
     * even though the ids are the same.
     */
    val allSummaries: List<WorkoutSummary> = listOf(
        WorkoutSummary(
            id = "test",
            uid = "Cls8hPJm6fX5m5ltXqA3tZbt3J32",
            programName = "Runde Runde",
            startedAt = LocalDateTime.of(LocalDateTime.now().year, 10, 7, 10, 33),
            programVersion = "iw - workout",
            stats = WorkoutBasicData(
                distanceMadeMeters = 322.0,
                reps = 5593,
                setsCompleted = 48,
                roundsCompleted = 116,
                currentRound = 6
            ),
            rounds = listOf(
                WorkoutSummaryRound(
                    exerciseId = 23,
                    exerciseSequenceNumber = 10,
                    reps = 53.2,
                    nestedRounds = 44,
                )
            ),
            gym = WorkoutGymColors("#DD3467"),
            finished = false,
            endedAt = Instant.ofEpochSecond(1687249814)
        ), WorkoutSummary(
            id = "test",
            uid = "Cls8hPJm6fX5m5ltXqA3tZbt3J32",
            programName = "Free",
            startedAt = LocalDateTime.of(LocalDateTime.now().year, 10, 7, 12, 33),
            programVersion = "iw - workout",
            stats = WorkoutBasicData(
                distanceMadeMeters = 322.0,
                reps = 5593,
                setsCompleted = 48,
                roundsCompleted = 116,
            ),
            rounds = listOf(
                WorkoutSummaryRound(
                    exerciseId = 23,
                    exerciseSequenceNumber = 10,
                    reps = 53.2,
                    nestedRounds = 44,
                )
            ),
            finished = true,
            endedAt = Instant.ofEpochSecond(1687259814),
        ), WorkoutSummary(
            id = "test",
            uid = "Cls8hPJm6fX5m5ltXqA3tZbt3J32",
            programName = "Free no sensor",
            startedAt = LocalDateTime.of(LocalDateTime.now().year, 10, 7, 14, 55),
            programVersion = "iw - workout",
            stats = WorkoutBasicData(
                distanceMadeMeters = 322.0
            ),
            rounds = listOf(
                WorkoutSummaryRound(
                    exerciseId = 23,
                    exerciseSequenceNumber = 10,
                    reps = 53.2,
                    nestedRounds = 44,
                )
            ),
            finished = true,
            endedAt = Instant.ofEpochSecond(1687279814),
        ), WorkoutSummary(
            id = "test",
            uid = "Cls8hPJm6fX5m5ltXqA3tZbt3J32",
            programName = "Runde Runde - gym",
            startedAt = LocalDateTime.of(LocalDateTime.now().year, 10, 7, 10, 20),
            programVersion = "iw - workout",
            stats = WorkoutBasicData(
                distanceMadeMeters = 322.0,
                reps = 5593,
                setsCompleted = 48,
                roundsCompleted = 116,
                currentRound = 6
            ),
            rounds = listOf(
                WorkoutSummaryRound(
                    exerciseId = 23,
                    exerciseSequenceNumber = 10,
                    reps = 53.2,
                    nestedRounds = 44,
                )
            ),
            gym = WorkoutGymColors("#DD3467"),
            finished = false,
            endedAt = Instant.ofEpochSecond(1687239814)
        )
    )

    /**
     * This is the finished counterpart of the gym entries in allSummaries, with the same stats,
     * rounds and colour. It starts at 15:10, and its endedAt is larger than any in that list.
     */
    val roundSummary = WorkoutSummary(
        id = "test",
        uid = "Cls8hPJm6fX5m5ltXqA3tZbt3J32",
        programName = "Runde Runde",
        startedAt = LocalDateTime.of(LocalDateTime.now().year, 10, 7, 15, 10),
        programVersion = "iw - workout",
        stats = WorkoutBasicData(
            distanceMadeMeters = 322.0,
            reps = 5593,
            setsCompleted = 48,
            roundsCompleted = 116,
            currentRound = 6,
        ),
        rounds = listOf(
            WorkoutSummaryRound(
                exerciseId = 23,
                exerciseSequenceNumber = 10,
                reps = 53.2,
                nestedRounds = 44,
            )
        ),
        gym = WorkoutGymColors("#DD3467"),
        finished = true,
        endedAt = Instant.ofEpochSecond(1688249814)
    )

    /**
     * This summary has no gym and no currentRound. Its rounds list holds one WorkoutSummaryRound
     * built entirely from defaults, so none of the exercise fields set elsewhere are present. Its
     * start time is the only one with a seconds value, five seconds past 08:00.
     */
    val freeWorkoutSummary = WorkoutSummary(
        id = "test",
        uid = "Cls8hPJm6fX5m5ltXqA3tZbt3J32",
        programName = "Free workout",
        startedAt = LocalDateTime.of(LocalDateTime.now().year, 10, 7, 8, 0, 5),
        programVersion = "iw - workout",
        stats = WorkoutBasicData(
            distanceMadeMeters = 322.0,
            reps = 5593,
            setsCompleted = 48,
            roundsCompleted = 116,
        ),
        rounds = listOf(
            WorkoutSummaryRound()
        ),
        finished = true,
        endedAt = Instant.ofEpochSecond(1687249714)
    )

    /**
     * This summary carries one CommentDto whose timestamp is an ISO-8601 UTC string rather than a
     * time type, so ordering or showing it depends on parsing that string. Its start day is four
     * days earlier in the month than the day used elsewhere.
     */
    val commentedSummary = WorkoutSummary(
        id = "test",
        uid = "Cls8hPJm6fX5m5ltXqA3tZbt3J32",
        programName = "Runde Runde",
        startedAt = LocalDateTime.of(LocalDateTime.now().year, 10, 3, 10, 33),
        programVersion = "iw - workout",
        stats = WorkoutBasicData(
            distanceMadeMeters = 322.0,
            reps = 5593,
            setsCompleted = 48,
            roundsCompleted = 116,
            currentRound = 6
        ),
        rounds = listOf(
            WorkoutSummaryRound(
                exerciseId = 23,
                exerciseSequenceNumber = 10,
                reps = 53.2,
                nestedRounds = 44,
            )
        ),
        gym = WorkoutGymColors("#DD3467"),
        finished = true,
        endedAt = Instant.ofEpochSecond(1687249614),
        comments = listOf(
            CommentDto(
                id = "WN2IKRSAMfvbKwQAgafZ",
                text = "feedback",
                timestamp = "2023-05-30T10:18:37.269Z",
                commenter = CommenterDto(
                    uid = "Z4lJEbcMm7eCDYi90DZ5Plh08MZ2",
                    name = "Sam P.",
                )
            )
        )
    )

    /**
     * Adds a single reaction keyed by an escaped string, with a ReactionInfoDto built from
     * defaults. sortedMapOf returns a SortedMap ordered by the keys' natural String order. It
     * shares both its 05:33 start and its endedAt with leaderboardSummary.
     */
    val reactedSummary = WorkoutSummary(
        id = "test",
        uid = "Cls8hPJm6fX5m5ltXqA3tZbt3J32",
        programName = "Runde Runde",
        startedAt = LocalDateTime.of(LocalDateTime.now().year, 10, 7, 5, 33),
        programVersion = "iw - workout",
        stats = WorkoutBasicData(
            distanceMadeMeters = 322.0,
            reps = 5593,
            setsCompleted = 48,
            roundsCompleted = 116,
            currentRound = 6
        ),
        rounds = listOf(
            WorkoutSummaryRound(
                exerciseId = 23,
                exerciseSequenceNumber = 10,
                reps = 53.2,
                nestedRounds = 44,
            )
        ),
        gym = WorkoutGymColors("#DD3467"),
        finished = true,
        endedAt = Instant.ofEpochSecond(1687219814),
        reactionInfo = sortedMapOf(
            Pair("\uD83D\uDD25", ReactionInfoDto())
        )
    )

    /**
     * This is the base for the three leaderboard variants. Its reps, setsCompleted and
     * roundsCompleted are zero while its rounds list still reports 53.2 reps, so stats and rounds
     * are set independently here. Every LeaderboardUser has the id "id", so users differ only by
     * name and position, and the names range from a few letters to a very long run of characters.
     * myRanking equals the user count in each variant: 4 of 4 here, then 3 of 3 and 2 of 2 below.
     */
    val leaderboardSummary = WorkoutSummary(
        id = "test",
        uid = "Cls8hPJm6fX5m5ltXqA3tZbt3J32",
        programName = "Runde Runde",
        startedAt = LocalDateTime.of(LocalDateTime.now().year, 10, 7, 5, 33),
        programVersion = "iw - workout",
        stats = WorkoutBasicData(
            distanceMadeMeters = 322.0,
            reps = 0,
            setsCompleted = 0,
            roundsCompleted = 0,
            currentRound = 6
        ),
        rounds = listOf(
            WorkoutSummaryRound(
                exerciseId = 23,
                exerciseSequenceNumber = 10,
                reps = 53.2,
                nestedRounds = 44,
            )
        ),
        gym = WorkoutGymColors("#DD3467"),
        finished = true,
        endedAt = Instant.ofEpochSecond(1687219814),
        reactionInfo = sortedMapOf(
            Pair("\uD83D\uDD25", ReactionInfoDto())
        ),
        leaderboard = Leaderboard(
            id = "id",
            className = "Leaderboard",
            users = listOf(
                LeaderboardUser(id = "id", name = "Loooooooonggggggggggggggggggggg"),
                LeaderboardUser(id = "id", name = "aaaaaaas"),
                LeaderboardUser(id = "id", name = "nnnnaaaaamme"),
                LeaderboardUser(id = "id", name = "randddddddooooooooooommmmmmm"),
            ),
            evaluationType = LeaderboardRanking.SCORE,
            leaderboardType = LeaderboardType.CLASS,
            myRanking = 4,
        )
    )

    /**
     * copy keeps every other field of leaderboardSummary, including its zero stats and single
     * reaction, and swaps only the leaderboard for one with three users and myRanking = 3.
     */
    val smallLeaderboardSummary = leaderboardSummary.copy(
        leaderboard = Leaderboard(
            id = "id",
            className = "Leaderboard",
            users = listOf(
                LeaderboardUser(id = "id", name = "Uwu"),
                LeaderboardUser(id = "id", name = "Name"),
                LeaderboardUser(id = "id", name = "Long Ass Nameeeeeeeeeeeeee"),
            ),
            evaluationType = LeaderboardRanking.SCORE,
            leaderboardType = LeaderboardType.CLASS,
            myRanking = 3,
        )
    )

    /**
     * This is the smallest leaderboard variant, with two users and myRanking = 2. It uses the same
     * copy pattern, so it differs from leaderboardSummary only in the leaderboard.
     */
    val tinyLeaderboardSummary = leaderboardSummary.copy(
        leaderboard = Leaderboard(
            id = "id",
            className = "Leaderboard",
            users = listOf(
                LeaderboardUser(id = "id", name = "Alex"),
                LeaderboardUser(id = "id", name = "Long Ass Nameeeeeeeeeeeeee"),
            ),
            evaluationType = LeaderboardRanking.SCORE,
            leaderboardType = LeaderboardType.CLASS,
            myRanking = 2,
        )
    )

    /**
     * reactionInfo holds eight distinct escaped keys. sortedMapOf iterates by String comparison of
     * the keys, which here matches the argument order, and a repeated key would keep only its last
     * pair. Apart from the reactions, the 10:15 start and endedAt, this summary matches
     * roundSummary.
     */
    val manyReactionsSummary = WorkoutSummary(
        id = "test",
        uid = "Cls8hPJm6fX5m5ltXqA3tZbt3J32",
        programName = "Runde Runde",
        startedAt = LocalDateTime.of(LocalDateTime.now().year, 10, 7, 10, 15),
        programVersion = "iw - workout",
        stats = WorkoutBasicData(
            distanceMadeMeters = 322.0,
            reps = 5593,
            setsCompleted = 48,
            roundsCompleted = 116,
            currentRound = 6
        ),
        rounds = listOf(
            WorkoutSummaryRound(
                exerciseId = 23,
                exerciseSequenceNumber = 10,
                reps = 53.2,
                nestedRounds = 44,
            )
        ),
        gym = WorkoutGymColors("#DD3467"),
        finished = true,
        endedAt = Instant.ofEpochSecond(1687279814),
        reactionInfo = sortedMapOf(
            Pair("\uD83D\uDD25", ReactionInfoDto()),
            Pair("\uD83D\uDD26", ReactionInfoDto()),
            Pair("\uD83D\uDD27", ReactionInfoDto()),
            Pair("\uD83D\uDD28", ReactionInfoDto()),
            Pair("\uD83D\uDD29", ReactionInfoDto()),
            Pair("\uD83D\uDD30", ReactionInfoDto()),
            Pair("\uD83D\uDD31", ReactionInfoDto()),
            Pair("\uD83D\uDD32", ReactionInfoDto()),
        )
    )

    /**
     * This is the only value whose start year is fixed rather than read from the clock, so it
     * falls in a different year from the others whenever the clock's year is later. Except for
     * that year and its endedAt, it repeats the first entry of allSummaries, including finished =
     * false and the gym colour.
     */
    val summaryFrom2022 = WorkoutSummary(
        id = "test",
        uid = "Cls8hPJm6fX5m5ltXqA3tZbt3J32",
        programName = "Runde Runde",
        startedAt = LocalDateTime.of(2022, 10, 7, 10, 33),
        programVersion = "iw - workout",
        stats = WorkoutBasicData(
            distanceMadeMeters = 322.0,
            reps = 5593,
            setsCompleted = 48,
            roundsCompleted = 116,
            currentRound = 6
        ),
        rounds = listOf(
            WorkoutSummaryRound(
                exerciseId = 23,
                exerciseSequenceNumber = 10,
                reps = 53.2,
                nestedRounds = 44,
            )
        ),
        gym = WorkoutGymColors("#DD3467"),
        finished = false,
        endedAt = Instant.ofEpochSecond(1687242814),
    )
}
