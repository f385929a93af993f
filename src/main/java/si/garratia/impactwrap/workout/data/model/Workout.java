package si.garratia.impactwrap.workout.data.model;

import kotlin.collections.CollectionsKt;

import java.util.List;

public interface Workout {
  String getId();

  String getName();

  String getDescription();

  List getMediaList();

  WorkoutTemplate.MobileRender getMobileRender();

  Media getMedia();

  WorkoutType getType();

  abstract class WorkoutMediaHelper {
    /** Default for getMedia(): the first entry of the media list, or null. */
    public static Media firstMedia(Workout workout) {
      List workoutMediaList = workout.getMediaList();
      // CollectionsKt.firstOrNull is applied to the non-null list and its result cast to Media.
      return workoutMediaList != null ? (Media) CollectionsKt.firstOrNull(workoutMediaList) : null;
    }
  }
}
