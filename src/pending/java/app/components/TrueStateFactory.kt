package app.components

import o0.m3_2
import o0.q1_2

// Creates the saveable state that starts out as true.
internal object TrueStateFactory : () -> q1_2<Boolean> {
    override fun invoke(): q1_2<Boolean> {
        // A fresh state holding true is made each time this factory is called.
        return m3_2.j(true, null, 2, null)
    }
}
