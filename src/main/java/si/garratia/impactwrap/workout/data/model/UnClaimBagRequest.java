/*
 * JSON request body holding a single bag id string, written by a generated Moshi adapter.
 */
package si.garratia.impactwrap.workout.data.model;

@com.squareup.moshi.JsonClass(generateAdapter = true)
public final class UnClaimBagRequest {
  private final String bagId;

  public UnClaimBagRequest(String bagId) {
    this.bagId = bagId;
  }

  public final String getBagId() {
    return bagId;
  }
}
