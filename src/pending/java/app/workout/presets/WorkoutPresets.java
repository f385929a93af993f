/*
 * Builds a fixed set of workout templates once, as static constants, when the class loads. Each
 * template is a WorkoutTemplate that wraps a tree of WorkoutTemplate.Segment nodes (SET, CIRCUIT,
 * STATION, EXERCISE and REST, plus untyped rounds) and carries a WorkoutType. Segments are
 * declared first and the templates that wrap them after, because Java static initializers run top
 * to bottom and cannot read a later field by its simple name. Many constants differ from a
 * neighbour in only one argument, so compare siblings argument by argument. One static getter
 * hands out a single shared template.
 */
package app.workout.presets;

import java.util.Collections;
import kotlin.collections.CollectionsKt;

import java.util.concurrent.TimeUnit;

import si.garratia.impactwrap.workout.data.model.BackgroundMedia;
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate;
import si.garratia.impactwrap.workout.data.model.WorkoutType;

/**
 * Abstract holder with only private static final constants and one static getter, so it is never
 * instantiated. Final fixes the references, not the contents of the objects they point to.
 * Comments below count Segment constructor arguments from one: the second is the name string, the
 * third the SegmentType, the fourth and fifth are double lists, the sixth the Unit, the seventh
 * the child list, the eighth the ExerciseKind, the tenth the BackgroundMedia list, and the
 * eleventh to thirteenth are ints. Durations in those int slots come from TimeUnit conversions
 * cast to int seconds.
 */
public abstract class WorkoutPresets {

    // region murph workout rft

    private static final WorkoutTemplate.Segment murphSegmentRestRftSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Murph Segment Rest RFT",
                    WorkoutTemplate.SegmentType.SET,
                    Collections.singletonList(1d),
                    null,
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Run",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(1600d),
                                    null,
                                    WorkoutTemplate.Unit.METER,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull-ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(100d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Rest",
                                    WorkoutTemplate.SegmentType.REST,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261113,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.RFT,
                    null,
                    null,
                    0,
                    1,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    259889,
                    null
            );

    /**
     * Same tree as the segment above it: an RFT SET with fourth list [1.0], a 1600 METER Run, 100
     * REPS Pull-ups and a REST child whose eleventh slot is MINUTES.toSeconds(1) = 60. The only
     * difference is that the REST child's name is "Custom Rest Name" instead of "Rest". Both sets
     * carry the top-level name "Murph Segment Rest RFT", so code that reads only the set name
     * cannot tell them apart. This one is wrapped by murphAltTemplate, and the one above by
     * murphWithNewSegmentRestTemplate.
     */
    private static final WorkoutTemplate.Segment murphSegmentRestCustomSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Murph Segment Rest RFT",
                    WorkoutTemplate.SegmentType.SET,
                    Collections.singletonList(1d),
                    null,
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Run",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(1600d),
                                    null,
                                    WorkoutTemplate.Unit.METER,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull-ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(100d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Custom Rest Name",
                                    WorkoutTemplate.SegmentType.REST,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261113,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.RFT,
                    null,
                    null,
                    0,
                    1,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    259889,
                    null
            );

    /**
     * Single RFT set with fourth list [1.0] and twelfth slot 1 on the parent. Its five EXERCISE
     * children run in list order: Run 1600 METER, Pull-ups 100, Push-ups 200, Air Squats 300, then
     * Run 1600 METER again. That adds up to 3200 metres and 600 reps. Only the Pull-ups child sets
     * its thirteenth slot, to 10, and it also passes a different trailing int from its siblings.
     * Those two arguments are the only ones where it departs from the plain exercise layout used
     * by the other children. Wrapped by murphTemplate.
     */
    private static final WorkoutTemplate.Segment murphRftSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Murph RFT",
                    WorkoutTemplate.SegmentType.SET,
                    Collections.singletonList(1d),
                    null,
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Run",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(1600d),
                                    null,
                                    WorkoutTemplate.Unit.METER,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull-ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(100d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    10,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    258001,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Push-ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(200d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Air Squats",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(300d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Run",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(1600d),
                                    null,
                                    WorkoutTemplate.Unit.METER,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.RFT,
                    null,
                    null,
                    0,
                    1,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    259889,
                    null
            );

    /**
     * Trimmed Murph set with just two children, Run 1600 METER and Pull-ups 100 REPS, and no REST
     * node. The Pull-ups thirteenth slot is TimeUnit.SECONDS.toSeconds(30L), which is the identity
     * conversion and gives 30. Compared with murphRftSegment, where that slot is 10, the value is
     * written as a seconds conversion rather than a bare literal. The Pull-ups child passes the
     * same trailing int as the Pull-ups child in murphRftSegment. The parent arguments match the
     * other Murph sets. Wrapped by murphWithRestTemplate.
     */
    private static final WorkoutTemplate.Segment murphRestRftSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Murph Rest RFT",
                    WorkoutTemplate.SegmentType.SET,
                    Collections.singletonList(1d),
                    null,
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Run",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(1600d),
                                    null,
                                    WorkoutTemplate.Unit.METER,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull-ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(100d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    (int) TimeUnit.SECONDS.toSeconds(30L),
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    258001,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.RFT,
                    null,
                    null,
                    0,
                    1,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    259889,
                    null
            );

    /**
     * Same name, "Murph Rest RFT", and same Run child as the set above. Here the Pull-ups child
     * has no fourth list and no Unit, so it carries no rep count. Instead it sets both its
     * eleventh and thirteenth slots to 30, written as SECONDS.toSeconds(30L), and passes its own
     * trailing int. Because the two sets share a name, anything that tells them apart must look at
     * the Pull-ups child's arguments. Wrapped by murphWithRestAltTemplate, which also shares its
     * template name with murphWithRestTemplate.
     */
    private static final WorkoutTemplate.Segment murphRestRftTimedSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Murph Rest RFT",
                    WorkoutTemplate.SegmentType.SET,
                    Collections.singletonList(1d),
                    null,
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Run",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(1600d),
                                    null,
                                    WorkoutTemplate.Unit.METER,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull-ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.SECONDS.toSeconds(30L),
                                    0,
                                    (int) TimeUnit.SECONDS.toSeconds(30L),
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    257017,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.RFT,
                    null,
                    null,
                    0,
                    1,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    259889,
                    null
            );

    /**
     * Unlike the other Murph sets, the parent's fourth list is null rather than [1.0], and its
     * trailing int differs. Each of the five children repeats its target in the fifth list (1600,
     * 100, 200, 300, 1600) and sets an eleventh slot of MINUTES.toSeconds(n). Those come to 420,
     * 1320, 1980, 2640 and 480. Summed in order: 420+1320=1740, then 3720, 6360 and 6840 seconds,
     * which is 114 minutes. That total is not stored anywhere; the parent's own eleventh slot
     * stays 0. Wrapped by murphRftTemplate.
     */
    private static final WorkoutTemplate.Segment murphRftTestSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Murph RFT",
                    WorkoutTemplate.SegmentType.SET,
                    null,
                    null,
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Run",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(1600d),
                                    Collections.singletonList(1600d),
                                    WorkoutTemplate.Unit.METER,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(7L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261057,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull-ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(100d),
                                    Collections.singletonList(100d),
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(22L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261057,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Push-ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(200d),
                                    Collections.singletonList(200d),
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(33L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261057,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Air Squats",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(300d),
                                    Collections.singletonList(300d),
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(44L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261057,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Run",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(1600d),
                                    Collections.singletonList(1600d),
                                    WorkoutTemplate.Unit.METER,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(8L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261057,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.RFT,
                    null,
                    null,
                    0,
                    1,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    259897,
                    null
            );

    // endregion

    // region linda workout rft

    private static final WorkoutTemplate.Segment lindaRftSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Linda RFT",
                    WorkoutTemplate.SegmentType.SET,
                    CollectionsKt.listOf((double) 10,9d,8d,7d,6d,5d,4d,3d,2d,1d),
                    null,
                    WorkoutTemplate.Unit.REPS,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "1.5x Body Weight Deadlift",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262137,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Body Weight Bench Press",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262137,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "3/4 Body Weight Cleans",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262137,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.RFT,
                    null,
                    null,
                    0,
                    10,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    259857,
                    null
            );

    /**
     * Shares the ten-entry fourth list 10 down to 1 (sum 55 reps), the REPS unit and three
     * value-less EXERCISE children with lindaRftSegment above. It differs in three ways. It adds a
     * fifth list [10, 9, 8], three entries matching the first three of the fourth list. It sets
     * the parent eleventh slot to MINUTES.toSeconds(7L) = 420. And its twelfth slot is 0, where
     * lindaRftSegment has 10. The (double) cast on the first element is needed because a bare 10
     * would box to Integer, and listOf would then not yield a list of Double. Wrapped by
     * lindaRftTemplate.
     */
    private static final WorkoutTemplate.Segment lindaRftWeightedSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Linda RFT",
                    WorkoutTemplate.SegmentType.SET,
                    CollectionsKt.listOf((double) 10,9d,8d,7d,6d,5d,4d,3d,2d,1d),
                    CollectionsKt.listOf(10d, 9d, 8d),
                    WorkoutTemplate.Unit.REPS,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "1.5x Body Weight Deadlift",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262137,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Body Weight Bench Press",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262137,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "3/4 Body Weight Cleans",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262137,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.RFT,
                    null,
                    null,
                    (int) TimeUnit.MINUTES.toSeconds(7L),
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    260865,
                    null
            );

    /**
     * Matches lindaRftWeightedSegment argument for argument, including the 420-second eleventh
     * slot and the trailing int. The only difference is the fifth list, which is the single entry
     * [10] instead of [10, 9, 8]. The fourth list is written with 10d, so no cast is needed for
     * the list to hold only Double values. Collections.singletonList gives an immutable
     * one-element list, so that entry cannot be replaced in place. Wrapped by
     * lindaRftTimedTemplate, which shares the template name "Linda RFT" with lindaRftTemplate.
     */
    private static final WorkoutTemplate.Segment lindaRftTimedSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Linda RFT",
                    WorkoutTemplate.SegmentType.SET,
                    CollectionsKt.listOf(10d, 9d, 8d, 7d, 6d, 5d, 4d, 3d, 2d, 1d),
                    Collections.singletonList(10d),
                    WorkoutTemplate.Unit.REPS,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "1.5x Body Weight Deadlift",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262137,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Body Weight Bench Press",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262137,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "3/4 Body Weight Cleans",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262137,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.RFT,
                    null,
                    null,
                    (int) TimeUnit.MINUTES.toSeconds(7L),
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    260865,
                    null
            );

    // endregion

    // region mary workout amrap

    private static final WorkoutTemplate.Segment maryAmrapSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Mary AMRAP",
                    WorkoutTemplate.SegmentType.SET,
                    null,
                    null,
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Handstand Push-Ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(5d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pistols (alternating legs)",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(10d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull-Ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(15d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.AMRAP,
                    null,
                    null,
                    (int) TimeUnit.MINUTES.toSeconds(20L),
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    260921,
                    null
            );

    // endregion

    // region circuit workout

    private static final WorkoutTemplate.Segment circuitExampleSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Circuit Example",
                    WorkoutTemplate.SegmentType.CIRCUIT,
                    null,
                    null,
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Station 1",
                                    WorkoutTemplate.SegmentType.STATION,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(3),
                                    0,
                                    (int) TimeUnit.MINUTES.toSeconds(1),
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    257017,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Station 2",
                                    WorkoutTemplate.SegmentType.STATION,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(3),
                                    0,
                                    (int) TimeUnit.MINUTES.toSeconds(1),
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    257017,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Station 3",
                                    WorkoutTemplate.SegmentType.STATION,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(3),
                                    0,
                                    (int) TimeUnit.MINUTES.toSeconds(1),
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    257017,
                                    null
                            )
                    ),
                    null,
                    null,
                    null,
                    (int) TimeUnit.MINUTES.toSeconds(35),
                    3,
                    (int) TimeUnit.MINUTES.toSeconds(1),
                    false,
                    null,
                    false,
                    false,
                    null,
                    254905,
                    null
            );

    // endregion

    // region classic

    private static final WorkoutTemplate.Segment classicSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "",
                    null,
                    null,
                    null,
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Round 1",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    Collections.singletonList(
                                            new BackgroundMedia(
                                                    "image",
                                                    "url",
                                                    null,
                                                    null,
                                                    null
                                            )
                                    ),
                                    (int) TimeUnit.MINUTES.toSeconds(3),
                                    2,
                                    (int) TimeUnit.MINUTES.toSeconds(1),
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    254461,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Round 2",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    Collections.singletonList(
                                            new BackgroundMedia(
                                                    "image",
                                                    "url",
                                                    null,
                                                    null,
                                                    null
                                            )
                                    ),
                                    (int) TimeUnit.MINUTES.toSeconds(3),
                                    3,
                                    (int) TimeUnit.MINUTES.toSeconds(1),
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    254461,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Round 3",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(3),
                                    0,
                                    (int) TimeUnit.MINUTES.toSeconds(1),
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    257021,
                                    null
                            )
                    ),
                    null,
                    null,
                    null,
                    0,
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    262077,
                    null
            );

    /**
     * Same shape as classicSegment above. The parent has an empty name, a null SegmentType and a
     * null ExerciseKind, with three "Round" children of null type. Each round has 180 in its
     * eleventh slot and 60 in its thirteenth. Rounds 1 and 2 carry a BackgroundMedia("image",
     * "url", null, null, null); round 3 has none and a different trailing int. The only change
     * from classicSegment is the twelfth slot of rounds 1 and 2, which is 1 and 1 here against 2
     * and 3 there; round 3 is 0 in both. Wrapped by classicWithRestNoRepsTemplate.
     */
    private static final WorkoutTemplate.Segment classicRestNoRepsSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "",
                    null,
                    null,
                    null,
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Round 1",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    Collections.singletonList(
                                            new BackgroundMedia(
                                                    "image",
                                                    "url",
                                                    null,
                                                    null,
                                                    null
                                            )
                                    ),
                                    (int) TimeUnit.MINUTES.toSeconds(3),
                                    1,
                                    (int) TimeUnit.MINUTES.toSeconds(1),
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    254461,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Round 2",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    Collections.singletonList(
                                            new BackgroundMedia(
                                                    "image",
                                                    "url",
                                                    null,
                                                    null,
                                                    null
                                            )
                                    ),
                                    (int) TimeUnit.MINUTES.toSeconds(3),
                                    1,
                                    (int) TimeUnit.MINUTES.toSeconds(1),
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    254461,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Round 3",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(3),
                                    0,
                                    (int) TimeUnit.MINUTES.toSeconds(1),
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    257021,
                                    null
                            )
                    ),
                    null,
                    null,
                    null,
                    0,
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    262077,
                    null
            );

    // endregion

    // region murph workout rounds

    private static final WorkoutTemplate.Segment murphRoundsSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "",
                    null,
                    null,
                    null,
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Round 1",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    Collections.singletonList(
                                            new BackgroundMedia(
                                                    "image",
                                                    "url",
                                                    null,
                                                    null,
                                                    null
                                            )
                                    ),
                                    (int) TimeUnit.MINUTES.toSeconds(3),
                                    1,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    254461,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Round 2",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    Collections.singletonList(
                                            new BackgroundMedia(
                                                    "image",
                                                    "url",
                                                    null,
                                                    null,
                                                    null
                                            )
                                    ),
                                    (int) TimeUnit.MINUTES.toSeconds(3),
                                    1,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    254461,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Round 3",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    Collections.singletonList(
                                            new BackgroundMedia(
                                                    "image",
                                                    "url",
                                                    null,
                                                    null,
                                                    null
                                            )
                                    ),
                                    (int) TimeUnit.MINUTES.toSeconds(3),
                                    1,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    254461,
                                    null
                            )
                    ),
                    null,
                    null,
                    null,
                    0,
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    262077,
                    null
            );

    // endregion

    // region mary workout amrap with rounds

    private static final WorkoutTemplate.Segment maryAmrapEmomSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Mary AMRAP",
                    WorkoutTemplate.SegmentType.SET,
                    null,
                    CollectionsKt.listOf(1d, 1d, 1d, 1d, 1d, 1d, 1d),
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Handstand Push-Ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(5d),
                                    Collections.singletonList(5d),
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262081,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pistols (alternating legs)",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(10d),
                                    Collections.singletonList(10d),
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262081,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull-Ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(15d),
                                    Collections.singletonList(15d),
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262081,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.AMRAP,
                    null,
                    null,
                    (int) TimeUnit.MINUTES.toSeconds(20L),
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    260905,
                    null
            );

    // endregion

    // region test

    private static final WorkoutTemplate.Segment testAmrapSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Test AMRAP",
                    WorkoutTemplate.SegmentType.SET,
                    null,
                    null,
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Handstand Push-Ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(5d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pistols (alternating legs)",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(10d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull-Ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(15d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.AMRAP,
                    null,
                    null,
                    (int) TimeUnit.MINUTES.toSeconds(20L),
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    260921,
                    null
            );

    /**
     * Copy of testAmrapSegment with one change on the first child, Handstand Push-Ups 5 REPS. Its
     * thirteenth slot becomes MINUTES.toSeconds(1) = 60 next to the same 60 in its eleventh slot,
     * and its trailing int changes with it. The other two children, Pistols 10 and Pull-Ups 15,
     * keep zeros. The parent stays AMRAP with eleventh slot MINUTES.toSeconds(20L) = 1200.
     * Compared with maryAmrapSegment, both test sets add the 60-second eleventh slot on the first
     * child. Wrapped by amrapTimedTemplate.
     */
    private static final WorkoutTemplate.Segment testAmrapTimedSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Test AMRAP",
                    WorkoutTemplate.SegmentType.SET,
                    null,
                    null,
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Handstand Push-Ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(5d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1),
                                    0,
                                    (int) TimeUnit.MINUTES.toSeconds(1),
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    256977,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pistols (alternating legs)",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(10d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull-Ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(15d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    262097,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.AMRAP,
                    null,
                    null,
                    (int) TimeUnit.MINUTES.toSeconds(20L),
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    260921,
                    null
            );

    // endregion

    // region workout emom

    private static final WorkoutTemplate.Segment chelseaEmomSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Chelsea EMOM",
                    WorkoutTemplate.SegmentType.SET,
                    null,
                    null,
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(5d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Push ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(10d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Air Squats",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(15d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.EMOM,
                    null,
                    null,
                    (int) TimeUnit.MINUTES.toSeconds(30L),
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    260921,
                    null
            );

    /**
     * Same three EXERCISE children as chelseaEmomSegment: Pull ups 5, Push ups 10 and Air Squats
     * 15, each with an eleventh slot of 60. This set adds a fifth list of ten 1.0 entries and
     * passes its own trailing int. As worked numbers, ten entries times three children times 60
     * seconds gives 1800, the same value as the parent eleventh slot MINUTES.toSeconds(30L). The
     * 1800 is still a literal conversion and is not computed from the children. This instance is
     * wrapped by chelseaEmomTimedTemplate and is also nested as a child of emptyEmomSegment.
     */
    private static final WorkoutTemplate.Segment chelseaEmomTimedSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Chelsea EMOM",
                    WorkoutTemplate.SegmentType.SET,
                    null,
                    CollectionsKt.listOf(
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d
                    ),
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(5d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Push ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(10d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Air Squats",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(15d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.EMOM,
                    null,
                    null,
                    (int) TimeUnit.MINUTES.toSeconds(30L),
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    260905,
                    null
            );

    // endregion

    // region workout emom media

    private static final WorkoutTemplate.Segment chelseaEmomMediaSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Chelsea EMOM",
                    WorkoutTemplate.SegmentType.SET,
                    null,
                    CollectionsKt.listOf(
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d
                    ),
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(5d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Push ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(10d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Air Squats",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(15d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.EMOM,
                    null,
                    Collections.singletonList(
                            new BackgroundMedia(
                                    "test",
                                    "test",
                                    1d,
                                    100d,
                                    100d
                            )
                    ),
                    (int) TimeUnit.MINUTES.toSeconds(30L),
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    260393,
                    null
            );

    /**
     * Extends chelseaEmomMediaSegment, which already puts a BackgroundMedia("test", "test", 1,
     * 100, 100) in the parent's tenth slot. Here a second BackgroundMedia with the same values is
     * also placed on the first child, Pull ups, and that child's trailing int changes with it. The
     * two media objects are separate instances built with equal arguments, not one shared object.
     * This set is wrapped by chelseaEmomBackgroundTemplate and also appears as the second child of
     * emptyEmomSegment. That makes it reachable through two templates.
     */
    private static final WorkoutTemplate.Segment chelseaEmomBackgroundSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Chelsea EMOM",
                    WorkoutTemplate.SegmentType.SET,
                    null,
                    CollectionsKt.listOf(
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d
                    ),
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(5d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    Collections.singletonList(
                                            new BackgroundMedia(
                                                    "test",
                                                    "test",
                                                    1d,
                                                    100d,
                                                    100d
                                            )
                                    ),
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    260561,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Push ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(10d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Air Squats",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(15d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.EMOM,
                    null,
                    Collections.singletonList(
                            new BackgroundMedia(
                                    "test",
                                    "test",
                                    1d,
                                    100d,
                                    100d
                            )
                    ),
                    (int) TimeUnit.MINUTES.toSeconds(30L),
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    260393,
                    null
            );

    // endregion

    // region workout emom empty

    private static final WorkoutTemplate.Segment emptyEmomSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "",
                    WorkoutTemplate.SegmentType.SET,
                    null,
                    CollectionsKt.listOf(
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d
                    ),
                    null,
                    CollectionsKt.listOf(
                            chelseaEmomTimedSegment,
                            chelseaEmomBackgroundSegment
                    ),
                    WorkoutTemplate.ExerciseKind.EMOM,
                    null,
                    Collections.emptyList(),
                    (int) TimeUnit.MINUTES.toSeconds(30L),
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    260393,
                    null
            );

    // endregion

    // region workout emom first exercise media

    private static final WorkoutTemplate.Segment chelseaEmomAltSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Chelsea EMOM",
                    WorkoutTemplate.SegmentType.SET,
                    null,
                    CollectionsKt.listOf(
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d
                    ),
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(5d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    Collections.singletonList(
                                            new BackgroundMedia(
                                                    "test",
                                                    "test",
                                                    1d,
                                                    100d,
                                                    100d
                                            )
                                    ),
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    260561,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Push ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(10d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Air Squats",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(15d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.EMOM,
                    null,
                    null,
                    (int) TimeUnit.MINUTES.toSeconds(30L),
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    260905,
                    null
            );

    // endregion

    // region workout emom second exercise media

    private static final WorkoutTemplate.Segment chelseaEmomMixedSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Chelsea EMOM",
                    WorkoutTemplate.SegmentType.SET,
                    null,
                    CollectionsKt.listOf(
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d
                    ),
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(5d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Push ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(10d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    Collections.singletonList(
                                            new BackgroundMedia(
                                                    "test",
                                                    "test",
                                                    1d,
                                                    100d,
                                                    100d
                                            )
                                    ),
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    260561,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Air Squats",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(15d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.EMOM,
                    null,
                    null,
                    (int) TimeUnit.MINUTES.toSeconds(30L),
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    260905,
                    null
            );

    // endregion

    // region workout emom two exercise media

    private static final WorkoutTemplate.Segment chelseaEmomPlainSegment =
            new WorkoutTemplate.Segment(
                    null,
                    "Chelsea EMOM",
                    WorkoutTemplate.SegmentType.SET,
                    null,
                    CollectionsKt.listOf(
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d,
                            1d
                    ),
                    null,
                    CollectionsKt.listOf(
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Pull ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(5d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    Collections.singletonList(
                                            new BackgroundMedia(
                                                    "test",
                                                    "test",
                                                    1d,
                                                    10d,
                                                    10d
                                            )
                                    ),
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    260561,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Push ups",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(10d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    Collections.singletonList(
                                            new BackgroundMedia(
                                                    "test",
                                                    "test",
                                                    1d,
                                                    10d,
                                                    10d
                                            )
                                    ),
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    260561,
                                    null
                            ),
                            new WorkoutTemplate.Segment(
                                    null,
                                    "Air Squats",
                                    WorkoutTemplate.SegmentType.EXERCISE,
                                    Collections.singletonList(15d),
                                    null,
                                    WorkoutTemplate.Unit.REPS,
                                    null,
                                    null,
                                    null,
                                    null,
                                    (int) TimeUnit.MINUTES.toSeconds(1L),
                                    0,
                                    0,
                                    false,
                                    null,
                                    false,
                                    false,
                                    null,
                                    261073,
                                    null
                            )
                    ),
                    WorkoutTemplate.ExerciseKind.EMOM,
                    null,
                    null,
                    (int) TimeUnit.MINUTES.toSeconds(30L),
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    null,
                    260905,
                    null
            );

    // endregion

    // region declare templates

    private static final WorkoutTemplate murphTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Murph",
                    "1",
                    WorkoutType.FLEXIBLE,
                    murphRftSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * Every template here passes "1" as both its first and fourth arguments, and 0, null, 192,
     * null after the segment. They therefore differ only in name, WorkoutType and segment. This
     * one reuses the name "Murph" and FLEXIBLE type of murphTemplate and wraps
     * murphSegmentRestCustomSegment, the variant whose REST child is "Custom Rest Name". The name
     * "Murph" is also used by murphClassicTemplate and murphRftTemplate. Those three name-sharing
     * templates wrap unrelated segment trees.
     */
    private static final WorkoutTemplate murphAltTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Murph",
                    "1",
                    WorkoutType.FLEXIBLE,
                    murphSegmentRestCustomSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * FLEXIBLE template named "Murph With Rest" that wraps murphRestRftSegment: a Run, then
     * Pull-ups with 100 REPS and a thirteenth slot of 30. Despite the name, that tree holds no
     * REST segment; the 30 sits on the Pull-ups child itself. The template name is shared with
     * murphWithRestAltTemplate, so the name alone cannot tell the two apart. Because the segment
     * field is declared higher up, it is fully built before this initializer reads it.
     */
    private static final WorkoutTemplate murphWithRestTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Murph With Rest",
                    "1",
                    WorkoutType.FLEXIBLE,
                    murphRestRftSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * Second "Murph With Rest" template. It wraps murphRestRftTimedSegment, whose Pull-ups child
     * has no reps or Unit and instead carries 30 in both its eleventh and thirteenth slots. All
     * other template arguments equal those of murphWithRestTemplate. The two templates therefore
     * differ only in which Pull-ups child their segment tree holds.
     */
    private static final WorkoutTemplate murphWithRestAltTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Murph With Rest",
                    "1",
                    WorkoutType.FLEXIBLE,
                    murphRestRftTimedSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * FLEXIBLE template named "Murph With New Segment Rest" wrapping murphSegmentRestRftSegment.
     * That tree holds Run 1600 METER, Pull-ups 100 REPS and a separate REST child named "Rest"
     * with 60 seconds in its eleventh slot. It is the only template wrapping that field. The REST
     * child is a sibling of the exercises inside the same SET, so it comes after Pull-ups in list
     * order.
     */
    private static final WorkoutTemplate murphWithNewSegmentRestTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Murph With New Segment Rest",
                    "1",
                    WorkoutType.FLEXIBLE,
                    murphSegmentRestRftSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * FLEXIBLE template named "Linda" wrapping lindaRftSegment. That set has a ten-entry rep
     * ladder 10 down to 1 in its fourth list, REPS unit and twelfth slot 10. Its fifth list is
     * null and its eleventh slot 0. Its three EXERCISE children (deadlift, bench press, cleans)
     * carry no values, units or durations of their own. The per-round numbers therefore live only
     * on the parent set.
     */
    private static final WorkoutTemplate lindaTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Linda",
                    "1",
                    WorkoutType.FLEXIBLE,
                    lindaRftSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * FLEXIBLE template named "Mary" wrapping maryAmrapSegment. That is an AMRAP SET whose parent
     * eleventh slot is MINUTES.toSeconds(20L) = 1200. It has three EXERCISE children with fourth
     * lists of 5, 10 and 15 REPS, all with zero eleventh to thirteenth slots. Its fourth and fifth
     * lists on the parent are null. That absence separates it from maryAmrapEmomSegment, which
     * adds a seven-entry fifth list.
     */
    private static final WorkoutTemplate maryTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Mary",
                    "1",
                    WorkoutType.FLEXIBLE,
                    maryAmrapSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * The only template with WorkoutType.CIRCUIT_WORKOUT. Its segment is a CIRCUIT parent with a
     * null ExerciseKind and three STATION children. Each station has 180 in its eleventh slot and
     * 60 in its thirteenth, so one pass over the stations adds up to 3 × (180 + 60) = 720 seconds.
     * The parent sets its own eleventh slot to MINUTES.toSeconds(35) = 2100, its twelfth to 3 and
     * its thirteenth to 60. Those are literals and are not derived from the stations.
     */
    private static final WorkoutTemplate circuitTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Circuit",
                    "1",
                    WorkoutType.CIRCUIT_WORKOUT,
                    circuitExampleSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * IW_WORKOUT template named "Classic" wrapping classicSegment. Neither the parent nor the
     * rounds there carry a SegmentType or ExerciseKind. Rounds 1 and 2 pass 2 and 3 in their
     * twelfth slot and carry BackgroundMedia("image", "url", ...). Round 3 passes 0 there and no
     * media. Each round has 180 seconds in its eleventh slot and 60 in its thirteenth.
     */
    private static final WorkoutTemplate classicTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Classic",
                    "1",
                    WorkoutType.IW_WORKOUT,
                    classicSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * IW_WORKOUT template named "Classic With Rest No Reps" wrapping classicRestNoRepsSegment.
     * That segment is the same round tree as classicTemplate's except that rounds 1 and 2 pass 1
     * in their twelfth slot. Any difference in behaviour between this template and classicTemplate
     * comes from that single argument.
     */
    private static final WorkoutTemplate classicWithRestNoRepsTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Classic With Rest No Reps",
                    "1",
                    WorkoutType.IW_WORKOUT,
                    classicRestNoRepsSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * IW_WORKOUT template named "Murph" wrapping murphRoundsSegment. That segment has three
     * untyped rounds, each with 180 in its eleventh slot, 1 in its twelfth, 0 in its thirteenth
     * and a BackgroundMedia("image", "url", ...). Unlike the classic rounds, all three carry media
     * and none has a 60 in the thirteenth slot. The name collides with the FLEXIBLE Murph
     * templates, so WorkoutType is what separates this one from them.
     */
    private static final WorkoutTemplate murphClassicTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Murph",
                    "1",
                    WorkoutType.IW_WORKOUT,
                    murphRoundsSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * FLEXIBLE template named "AMRAP" wrapping testAmrapSegment. There, only the first child,
     * Handstand Push-Ups, sets an eleventh slot of MINUTES.toSeconds(1) = 60, while Pistols and
     * Pull-Ups keep zeros. The parent is AMRAP with 1200 in its eleventh slot. The name is shared
     * with amrapTimedTemplate.
     */
    private static final WorkoutTemplate amrapTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "AMRAP",
                    "1",
                    WorkoutType.FLEXIBLE,
                    testAmrapSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * Second "AMRAP" template, wrapping testAmrapTimedSegment. That segment matches the one in
     * amrapTemplate except that its first child also sets a thirteenth slot of 60. The first
     * child's trailing int changes with it. All template-level arguments are identical to
     * amrapTemplate's.
     */
    private static final WorkoutTemplate amrapTimedTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "AMRAP",
                    "1",
                    WorkoutType.FLEXIBLE,
                    testAmrapTimedSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * FLEXIBLE "Murph" template wrapping murphRftTestSegment. In that tree each of the five
     * children repeats its target in its fifth list and sets its own eleventh slot: 420, 1320,
     * 1980, 2640 and 480 seconds. Its parent set has a null fourth list instead of the [1.0] used
     * by the other Murph sets. The field name differs from murphTemplate, but the template name
     * and type are the same.
     */
    private static final WorkoutTemplate murphRftTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Murph",
                    "1",
                    WorkoutType.FLEXIBLE,
                    murphRftTestSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * FLEXIBLE template named "Mary AMRAP" wrapping maryAmrapEmomSegment. That segment keeps
     * Mary's three children and the 1200-second parent eleventh slot. It adds a fifth list of
     * seven 1.0 entries on the parent, and each child repeats its rep count (5, 10, 15) in a fifth
     * list. The set name inside the segment, "Mary AMRAP", is the same as the one in
     * maryAmrapSegment.
     */
    private static final WorkoutTemplate maryAmrapTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Mary AMRAP",
                    "1",
                    WorkoutType.FLEXIBLE,
                    maryAmrapEmomSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * FLEXIBLE template named "Linda RFT" wrapping lindaRftWeightedSegment. Its set has the
     * 10-down-to-1 ladder in the fourth list and [10, 9, 8] in the fifth. Its parent eleventh slot
     * is 420 and its twelfth slot 0. The template name is shared with lindaRftTimedTemplate, which
     * wraps the variant whose fifth list is only [10].
     */
    private static final WorkoutTemplate lindaRftTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Linda RFT",
                    "1",
                    WorkoutType.FLEXIBLE,
                    lindaRftWeightedSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * Second "Linda RFT" template, wrapping lindaRftTimedSegment. Its only difference from
     * lindaRftTemplate is the one-entry fifth list [10]. Every other segment argument and all
     * template arguments match.
     */
    private static final WorkoutTemplate lindaRftTimedTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Linda RFT",
                    "1",
                    WorkoutType.FLEXIBLE,
                    lindaRftTimedSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * FLEXIBLE "Chelsea EMOM" template wrapping chelseaEmomSegment. That is an EMOM set with
     * parent eleventh slot 1800, three children each with 60 seconds, no fifth list and no media
     * anywhere. It is the template returned by the class's only public accessor. The other Chelsea
     * templates below reuse the same name with added lists or media.
     */
    private static final WorkoutTemplate chelseaEmomTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Chelsea EMOM",
                    "1",
                    WorkoutType.FLEXIBLE,
                    chelseaEmomSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * "Chelsea EMOM" template wrapping chelseaEmomTimedSegment. That segment differs from
     * chelseaEmomTemplate's only by its ten-entry fifth list of 1.0 and its trailing int. The same
     * segment instance is also the first child of emptyEmomSegment. So this template and
     * emptyEmomTemplate point at one shared object rather than separate copies.
     */
    private static final WorkoutTemplate chelseaEmomTimedTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Chelsea EMOM",
                    "1",
                    WorkoutType.FLEXIBLE,
                    chelseaEmomTimedSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * "Chelsea EMOM" template wrapping chelseaEmomMediaSegment. That segment carries the ten-entry
     * fifth list and one BackgroundMedia("test", "test", 1, 100, 100) in the parent's tenth slot.
     * Its three children carry no media of their own. This is the only Chelsea variant whose media
     * sits on the parent alone.
     */
    private static final WorkoutTemplate chelseaEmomMediaTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Chelsea EMOM",
                    "1",
                    WorkoutType.FLEXIBLE,
                    chelseaEmomMediaSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * "Chelsea EMOM" template wrapping chelseaEmomBackgroundSegment. That segment has media on the
     * parent and on the first child, Pull ups. The same segment instance is the second child of
     * emptyEmomSegment. As with the timed variant, one object is reachable from two templates.
     */
    private static final WorkoutTemplate chelseaEmomBackgroundTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Chelsea EMOM",
                    "1",
                    WorkoutType.FLEXIBLE,
                    chelseaEmomBackgroundSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * "Chelsea EMOM" template wrapping emptyEmomSegment. That parent has an empty name and
     * Collections.emptyList() rather than null in its tenth slot. Its seventh-slot children are
     * two whole EMOM sets, chelseaEmomTimedSegment and chelseaEmomBackgroundSegment, instead of
     * exercises, so the tree is three levels deep. Those children must be declared above
     * emptyEmomSegment. A simple-name forward reference in a static initializer does not compile
     * in Java.
     */
    private static final WorkoutTemplate emptyEmomTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Chelsea EMOM",
                    "1",
                    WorkoutType.FLEXIBLE,
                    emptyEmomSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * "Chelsea EMOM" template wrapping chelseaEmomAltSegment. That segment places
     * BackgroundMedia("test", "test", 1, 100, 100) on the first child, Pull ups, only, and leaves
     * the parent's tenth slot null. Its children match chelseaEmomBackgroundSegment's. The only
     * difference from that segment is the missing parent media and the parent's trailing int.
     */
    private static final WorkoutTemplate chelseaEmomAltTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Chelsea EMOM",
                    "1",
                    WorkoutType.FLEXIBLE,
                    chelseaEmomAltSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * "Chelsea EMOM" template wrapping chelseaEmomMixedSegment. There the media sits on the second
     * child, Push ups, instead of the first. The Push ups child's trailing int changes with it,
     * while Pull ups keeps the plain value. The parent has no media and passes the same trailing
     * int as chelseaEmomAltSegment.
     */
    private static final WorkoutTemplate chelseaEmomMixedTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Chelsea EMOM",
                    "1",
                    WorkoutType.FLEXIBLE,
                    chelseaEmomMixedSegment,
                    0,
                    null,
                    192,
                    null
            );

    /**
     * "Chelsea EMOM" template wrapping chelseaEmomPlainSegment. Despite the field name, that
     * segment puts BackgroundMedia on both the first and second children. It uses 10 and 10 as its
     * last two BackgroundMedia arguments, where the other Chelsea media use 100 and 100. Air
     * Squats and the parent carry none.
     */
    private static final WorkoutTemplate chelseaEmomPlainTemplate =
            new WorkoutTemplate(
                    "1",
                    null,
                    "Chelsea EMOM",
                    "1",
                    WorkoutType.FLEXIBLE,
                    chelseaEmomPlainSegment,
                    0,
                    null,
                    192,
                    null
            );

    // endregion

    public static final WorkoutTemplate getChelseaEmomTemplate() {
        // Returns the same static instance on every call, built once when the class loaded, so all
        // callers share one WorkoutTemplate object. Nothing here copies it, and any mutation a
        // caller makes through WorkoutTemplate's own API would be seen by every later caller. This
        // is the only way out of the class for any constant. It is reached as
        // WorkoutPresets.getChelseaEmomTemplate(), since the abstract class is not instantiated.
        return chelseaEmomTemplate;
    }

}
