package app.icons

import g1.k6_2
import g1.l6_2
import g1.m6_2
import g1.x2_2
import k1.d_2
import k1.f_2
import k1.o_2
import o2.i_2

private var cachedIcon: d_2? = null
public val k0.a_2.getCloseIcon: d_2
    get() {
        // The icon is built only on the first access; later accesses return that same instance
        // from this file's private cache.
        if (cachedIcon != null) {
            return cachedIcon!!
        }
        cachedIcon = d_2.a_2("Filled.Close", i_2.l(24.0f), i_2.l(24.0f), 24.0f, 24.0f, 0L, 0, false, 96, null).apply {
            d_2.a_2.d(this, f_2().apply {
                // The points are symmetric about (12, 12): 6.41 = 5 + 1.41 and 10.59 = 12 - 1.41.
                h(19.0f, 6.41f)
                f(17.59f, 5.0f)
                f(12.0f, 10.59f)
                f(6.41f, 5.0f)
                f(5.0f, 6.41f)
                f(10.59f, 12.0f)
                f(5.0f, 17.59f)
                f(6.41f, 19.0f)
                f(12.0f, 13.41f)
                f(17.59f, 19.0f)
                f(19.0f, 17.59f)
                f(13.41f, 12.0f)
                a()
            }.d(), o_2.b(), "", k6_2(x2_2.b.a(), null), 1.0f, null, 1.0f, 1.0f, l6_2.a.a(), m6_2.a.a(),
                1.0f, 0.0f, 0.0f, 0.0f, 14336, null)
        }.f()
        return cachedIcon!!
    }
