package app.model.list;

import java.util.List;

/**
 * Raw List type that also takes on ng.a_2; it declares nothing further.
 */
public interface ValueList extends List, ng.a_2 {
}
