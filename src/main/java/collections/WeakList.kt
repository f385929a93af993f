/*
 * Holds weak references and yields only referents still alive, removing cleared entries from the
 * list as iteration reaches them.
 */
package collections

import java.lang.ref.WeakReference
import java.util.LinkedList

class WeakList<T : Any> : Iterable<T> {
    private val references: MutableList<WeakReference<T>> = LinkedList()

    // Entries whose referents were collected are pruned while iterating.
    override fun iterator() = iterator {
        references.iterator().let { iterator ->
            while (iterator.hasNext()) {
                val next = iterator.next()
                // get() is called once and kept in obj, so the yielded object stays strongly
                // reachable.
                val obj = next.get()
                if (obj == null) {
                    iterator.remove()
                    continue
                }
                yield(obj)
            }
        }
    }
}
