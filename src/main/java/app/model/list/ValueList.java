package app.model.list;

import java.util.List;

/**
 * Raw List type that also takes on kotlin.jvm.internal.markers.KMappedMarker; it declares nothing further.
 */
public interface ValueList extends List, kotlin.jvm.internal.markers.KMappedMarker {
}
