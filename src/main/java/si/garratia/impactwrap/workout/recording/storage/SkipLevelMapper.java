/*
 * Maps a boolean to a skip level: true gives SEGMENT, false gives ROUND.
 */
package si.garratia.impactwrap.workout.recording.storage;

public abstract class SkipLevelMapper {
  public static final JournalEvent.SkipLevel toSkipLevel(boolean useSegment) {
    return useSegment ? JournalEvent.SkipLevel.SEGMENT : JournalEvent.SkipLevel.ROUND;
  }
}
