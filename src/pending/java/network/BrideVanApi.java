package network;

import si.garratia.impactwrap.bridevan.model.BrideVan;
import si.garratia.impactwrap.workout.data.model.EndWorkoutResponse;

/**
 * Both calls identify the session only by checkinId, passed under that exact name.
 */
public interface BrideVanApi {

    @pi.f_2("workouts/check-in-status")
    Object checkSessionStatus(
            @pi.t_2("checkinId") String checkinId,
            eg.d_2<? super BrideVan> continuation);

    @pi.o_2("workouts/finish-open-workout")
    Object endWorkout(
            @pi.t_2("checkinId") String checkinId,
            eg.d_2<? super EndWorkoutResponse> continuation);
}
