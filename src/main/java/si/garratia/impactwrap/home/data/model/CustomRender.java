/*
 * Moshi-mapped value holding one highlighted flag; equality, hash and text form are all derived
 * from that flag alone.
 */
package si.garratia.impactwrap.home.data.model;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class CustomRender {
    private final boolean highlighted;

    public CustomRender(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public final boolean getHighlighted() {
        return this.highlighted;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        boolean equal;
        // Equal when o is this same object, or another CustomRender with the same flag; null and
        // other types give false.
        if (this != o) {
            if (o instanceof CustomRender) {
                if (this.highlighted == ((CustomRender) o).highlighted) {
                    equal = true;
                } else {
                    equal = false;
                }
            } else {
                equal = false;
            }
        } else {
            equal = true;
        }

        if (equal) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so equal objects share a hash.
        return Boolean.hashCode(this.highlighted);
    }

    @Override
    public String toString() {
        return "CustomRender(highlighted=" + this.highlighted + ")";
    }
}
