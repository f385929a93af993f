/*
 * JSON response with an item id and name, read by a generated Moshi adapter; both are reference
 * types, so either may be null and the id needs a check before unboxing.
 */
package si.garratia.impactwrap.workout.data.model;

@com.squareup.moshi.JsonClass(generateAdapter = true)
public final class FavoriteBagItemResponse {
  private final Integer itemId;

  private final String itemName;

  public FavoriteBagItemResponse(Integer itemId, String itemName) {
    this.itemId = itemId;
    this.itemName = itemName;
  }

  public final Integer getItemId() {
    return itemId;
  }

  public final String getItemName() {
    return itemName;
  }
}
