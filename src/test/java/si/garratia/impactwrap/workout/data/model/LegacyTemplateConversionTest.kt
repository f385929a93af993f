/*
 * Checks how backend template JSON becomes runnable templates. Each test parses a literal with the
 * app's Moshi; its type field picks the LegacyWorkoutTemplate subtype, or WorkoutTemplate for a
 * flexible workout. Then it calls toTemplate and toProcessed and checks the segment tree and
 * totals. The expected totals follow one rule: each round counts its duration plus its rest once
 * per repeat, and the workout's final rest is dropped.
 */
package si.garratia.impactwrap.workout.data.model

import app.network2.MoshiModule
import app.workout.json.SegmentAdapterFactory
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import workout.segment.childrenFlow

/**
 * Templates as the backend sends them, read through the app's Moshi (its default adapters and the
 * segment-list factory) as a [ParentWorkoutTemplate] and turned into the processed template the
 * workout screen runs.
 */
class LegacyTemplateConversionTest {
    private val adapter = MoshiModule.createMoshi(MoshiModule.defaultAdapters(), setOf(SegmentAdapterFactory()))
        .adapter(ParentWorkoutTemplate::class.java)

    @Test
    fun iwWorkoutRoundsBecomeExerciseSegmentsInATransparentSet() {
        val legacy = adapter.fromJson(
            """{"type":"iw-workout","id":"iw-1","workoutTemplateId":"iw-1","name":"Two rounds","introMedia":null,"countdown":3,
               "rounds":[
                 {"rest":30,"duration":60,"name":"Jabs","repeat":2,"trackPoints":true,"loopMedia":null,
                  "media":[{"contentType":"video/mp4","url":"media/jab.mp4","duration":4.0,"width":null,"height":null}],"instructions":"Fast"},
                 {"rest":15,"duration":45,"name":"Skip rope","repeat":1,"trackPoints":null,"loopMedia":true}
               ]}"""
        )!!
        assertTrue(legacy is LegacyWorkoutTemplate.IWWorkout)

        // toTemplate gives a WorkoutTemplate; toProcessed adds the totals and parent links.
        val processed = legacy.toTemplate().toProcessed()
        val root = processed.template.segment
        assertEquals(WorkoutType.IW_WORKOUT, processed.template.type)
        assertEquals(WorkoutTemplate.SegmentType.SET, root.type)
        assertTrue(root.transparentSet)
        val (jabs, rope) = root.exercises
        // Rounds are given ids by position, counted from 1.
        assertEquals(listOf("1", "2"), root.exercises.map { it.id })
        assertEquals(true, jabs.trackPoints) // "BOXING" round
        assertEquals(false, rope.trackPoints) // trackPoints null counts as "OTHER"
        assertEquals(false, jabs.loopMedia) // a null loopMedia becomes false
        assertEquals(true, rope.loopMedia)
        assertEquals("media/jab.mp4", jabs.media.single().url)
        assertEquals("Fast", jabs.instructions)
        // (60+30)*2 + (45+15) - the last rest (15) = 225 s, in 3 units.
        assertEquals(225.seconds, processed.totalDuration)
        // One segment per repetition: Jabs twice and Skip rope once, 2 + 1 = 3.
        assertEquals(3, processed.totalNumSegments)
    }

    @Test
    fun circuitWithoutRoundsBecomesStationsRepeatedByTheCircuit() {
        val legacy = adapter.fromJson(
            """{"type":"circuit-workout","id":"c-1","workoutTemplateId":null,"name":"Circuit","introMedia":null,"countdown":null,
               "circuitRepetition":2,"stationDuration":40,"stationRest":20,"mobileRender":{"hideExercises":true},
               "stations":[{"name":"Bag","stationNumber":1,"type":"BOXING"},{"name":"Burpees","stationNumber":2,"type":"OTHER"}]}"""
        ) as LegacyWorkoutTemplate.CircuitWorkout

        // intervals lists the stations once per circuitRepetition, in order, so 2 stations × 2
        // gives four.
        assertEquals(listOf("Bag", "Burpees", "Bag", "Burpees"), legacy.intervals.map { it.name })
        val template = legacy.toTemplate()
        assertEquals(true, template.mobileRender?.hideExercises)
        val root = template.segment
        assertEquals(WorkoutTemplate.SegmentType.CIRCUIT, root.type)
        // The repetition stays on the CIRCUIT root while its children list each station once.
        assertEquals(2, root.repeat)
        assertEquals(listOf(WorkoutTemplate.SegmentType.STATION, WorkoutTemplate.SegmentType.STATION), root.exercises.map { it.type })
        // Four stations of 40+20 s, less one final rest.
        assertEquals(220.seconds, template.toProcessed().totalDuration)
    }

    @Test
    fun aTemplateOfAnUnknownTypeIsReadAsUnknownWorkout() {
        val legacy = adapter.fromJson(
            """{"type":"boxing-2030","id":"u-1","workoutTemplateId":"u-1","name":"New kind","introMedia":null,
               "intervals":[{"roundRestTime":10,"roundTime":50,"name":"Round","rounds":1}]}"""
        )!!

        // An unrecognised type falls back to UnknownWorkout instead of failing the parse, and its
        // intervals are still read.
        assertTrue(legacy is LegacyWorkoutTemplate.UnknownWorkout)
        val segment = legacy.toTemplate().segment // a single interval is the root itself
        assertEquals("Round", segment.name)
        assertEquals(true, segment.trackPoints) // an interval without a type counts as boxing
        // One round of 50 s plus 10 s rest, less that final 10 s rest, leaves 50 s.
        assertEquals(50.seconds, legacy.toTemplate().toProcessed().totalDuration)
    }

    @Test
    fun processedSegmentsReachTheRootThroughTheirParents() {
        // flexible-workout parses to a WorkoutTemplate directly, with sets nested inside sets.
        val template = adapter.fromJson(
            """{"type":"flexible-workout","id":"f-1","name":"Nested","workoutTemplateId":"f-1","rounds":[
                 {"id":"outer","name":"Outer","type":"set","repeat":2,"exercises":[
                   {"id":"inner","name":"Inner","type":"set","exercises":[
                     {"id":"punch","name":"Punch","type":"exercise","duration":30}]}]},
                 {"id":"cool","name":"Cool down","type":"rest","duration":60}]}"""
        )!!.toTemplate()

        val processed = template.toProcessed().template.segment
        // Walks root, outer set, inner set, punch.
        val punch = processed.exercises.first().exercises.single().exercises.single()
        // childrenFlow yields the segment and then each parent in turn, ending at the root.
        assertEquals(listOf("punch", "inner", "outer", processed.id), punch.childrenFlow().map { it.id }.toList())
        // The root has no parent, which ends that walk.
        assertNull(processed.parent)
        // 30 s punching twice, then a minute's rest.
        assertEquals(120.seconds, template.toProcessed().totalDuration)
    }
}
