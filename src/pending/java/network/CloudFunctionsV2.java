package network;

import pi.l_2;
import pi.q_2;

import si.garratia.impactwrap.workout.data.model.FitFileUploadResponse;

import xh.y_2;

public interface CloudFunctionsV2 {

    /**
     * All three parts arrive as prebuilt values, and none carries a name in its annotation.
     */
    @l_2
    @pi.o_2("workout/process-fit")
    Object uploadFitFile(@q_2 y_2.c_2 dataPart,
                         @q_2 y_2.c_2 userIdPart,
                         @q_2 y_2.c_2 workoutHistoryIdPart,
                         eg.d_2<? super FitFileUploadResponse> continuation);
}
