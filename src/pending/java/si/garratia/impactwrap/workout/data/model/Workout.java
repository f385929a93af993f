package si.garratia.impactwrap.workout.data.model;

import bg.s_2;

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
      // s_2.l0 is applied to the non-null list and its result cast to Media.
      return workoutMediaList != null ? (Media) s_2.l0(workoutMediaList) : null;
    }
  }
}
