package network;

import ag.j0_2;

import pi.l_2;
import pi.p_2;
import pi.q_2;
import pi.s_2;

import si.garratia.impactwrap.oneplatform.data.JoinGymResult;
import si.garratia.impactwrap.oneplatform.data.workout.WorkoutUploadResult;
import si.garratia.impactwrap.usershared.data.EditProfileDataRequest;
import si.garratia.impactwrap.usershared.data.PlatformBags;
import si.garratia.impactwrap.usershared.data.PublicGymsResponse;
import si.garratia.impactwrap.usershared.data.RemoveBagDataRequest;
import si.garratia.impactwrap.usershared.data.RemoveHrmRequest;
import si.garratia.impactwrap.usershared.data.RemoveProfileImageDataRequest;
import si.garratia.impactwrap.usershared.data.UserInfo;
import si.garratia.impactwrap.workout.data.model.DeletePushBody;
import si.garratia.impactwrap.workout.data.model.PostWorkoutBody;
import si.garratia.impactwrap.workout.data.model.RegisterPushBody;
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryStatisticsResponse;
import si.garratia.impactwrap.workout.data.model.WorkoutShareResponse;
import si.garratia.impactwrap.workout.data.model.WorkoutTemplateRequestBody;

import xh.c0_2;
import xh.y_2;

/**
 * Each method returns Object and takes a trailing continuation whose type argument names the
 * result. Paths are relative to the bound base address.
 */
public interface CloudFunctions {

    @pi.f_2("me")
    Object getUserInfo(eg.d_2<? super UserInfo> continuation);

    @pi.b_2("me")
    Object deleteUser(eg.d_2<? super j0_2> continuation);

    /**
     * postUserInfo and the three remove methods below share this path and annotation, so only the
     * body type tells their requests apart.
     */
    @pi.o_2("me")
    Object postUserInfo(
            @pi.a_2 EditProfileDataRequest req,
            eg.d_2<? super j0_2> continuation
    );

    @pi.o_2("me")
    Object removeUserImageInfo(
            @pi.a_2 RemoveProfileImageDataRequest req,
            eg.d_2<? super j0_2> continuation
    );

    @pi.o_2("me")
    Object removeUserBagInfo(
            @pi.a_2 RemoveBagDataRequest req,
            eg.d_2<? super j0_2> continuation
    );

    @pi.o_2("me")
    Object removeUserHrm(
            @pi.a_2 RemoveHrmRequest req,
            eg.d_2<? super j0_2> continuation
    );

    @pi.o_2("workout-session")
    Object postWorkoutSession(
            @pi.a_2 PostWorkoutBody postWorkoutBody,
            eg.d_2<? super WorkoutUploadResult> continuation
    );

    @pi.f_2("public-gyms")
    Object getAvailableGyms(eg.d_2<? super PublicGymsResponse> continuation);

    /**
     * The name in s_2 must match the {gymId} placeholder exactly, or the path is not filled.
     */
    @pi.o_2("join-gym/{gymId}")
    Object postJoinGym(@pi.s_2("gymId") String gymId, eg.d_2<? super JoinGymResult> continuation);

    @pi.o_2("unjoin-gym")
    Object leaveGym(eg.d_2<? super j0_2> continuation);

    @pi.f_2("platform/bags")
    Object getAvailableBags(eg.d_2<? super PlatformBags> continuation);

    @pi.o_2("enroll-push-notifications")
    Object registerPushToken(@pi.a_2 RegisterPushBody registerPushToken, eg.d_2<? super j0_2> continuation);

    /**
     * The generic form is used so this delete can carry a body. hasBody = true is what allows the
     * parameter annotated with a_2.
     */
    @pi.h_2(method = "DELETE", path = "enroll-push-notifications", hasBody = true)
    Object deletePushToken(@pi.a_2 DeletePushBody deleteRequest, eg.d_2<? super j0_2> continuation);

    /**
     * metadata is a named part, while imagePart is passed without a name in its annotation.
     */
    @l_2
    @pi.o_2("workout-history/{id}/share")
    Object shareWorkoutAsync(
            @s_2("id") String id, @q_2("metadata") c0_2 metadataRequestBody,
            @q_2 y_2.c_2 imagePart, eg.d_2<? super WorkoutShareResponse> continuation
    );

    @pi.o_2("me/workout-templates-v2")
    Object createNewWorkoutTemplate(@pi.a_2 WorkoutTemplateRequestBody requestBody, eg.d_2<? super j0_2> continuation);

    /**
     * workoutId must match the placeholder name in the path.
     */
    @p_2("me/workout-templates-v2/{workoutId}")
    Object editExistingWorkoutTemplate(
            @s_2("workoutId") String workoutId, @pi.a_2 WorkoutTemplateRequestBody requestBody, eg.d_2<? super j0_2> continuation);

    @pi.b_2("me/workout-templates/{workoutId}")
    Object deleteExistingWorkoutTemplate(@s_2("workoutId") String workoutId, eg.d_2<? super j0_2> continuation);

    @pi.f_2("workout-history-statistics")
    Object getUserWorkoutStatistics(eg.d_2<? super WorkoutHistoryStatisticsResponse> continuation);
}
