/*
 * Declares suspend-style bag operations, mostly keyed by bag id. Each takes a trailing
 * Continuation and returns Object, which is how Kotlin suspend functions look from Java. Only
 * refreshBags and claimBag declare their result types.
 */
package app.bags;

import kotlin.coroutines.Continuation;

import si.garratia.impactwrap.workout.data.model.ClaimBagRequest;
import si.garratia.impactwrap.workout.data.model.ClaimBagResponse;

public interface BagApi {
    Object getBags(Continuation continuation);

    Object getBagById(String bagId, Continuation continuation);

    Object refreshBags(boolean force, Continuation<? super kotlinx.coroutines.flow.Flow<app.common.ChartState<prisavio.PrisaVioSessions>>> continuation);

    Object claimBag(String bagId, ClaimBagRequest claimBagRequest, Continuation<? super ClaimBagResponse> continuation);

    Object getBagSummary(Continuation continuation);

    Object getBagDetails(String bagId, Continuation continuation);
}
