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
public val k0.a_2.getSearchIcon: d_2
    get() {
        // The icon is built only on the first access; later accesses return that same instance
        // from this file's private cache.
        if (cachedIcon != null) {
            return cachedIcon!!
        }
        // Each icon file keeps its own private cache, so the icons never share an instance.
        cachedIcon = d_2.a_2("Filled.Search", i_2.l(24.0f),
            i_2.l(24.0f), 24.0f, 24.0f, 0L, 0, false, 96, null).apply {
            d_2.a_2.d(this, f_2().apply {
                h(15.5f, 14.0f)
                e(-0.79f)
                g(-0.28f, -0.27f)
                b(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                b(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                i(3.0f, 5.91f, 3.0f, 9.5f)
                i(5.91f, 16.0f, 9.5f, 16.0f)
                c(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                g(0.27f, 0.28f)
                k(0.79f)
                g(5.0f, 4.99f)
                f(20.49f, 19.0f)
                g(-4.99f, -5.0f)
                a()
                // A second group of calls begins here, again ending with a(); (9.5, 14), (5, 9.5),
                // (9.5, 5) and (14, 9.5) all lie 4.5 from (9.5, 9.5).
                h(9.5f, 14.0f)
                b(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                i(7.01f, 5.0f, 9.5f, 5.0f)
                i(14.0f, 7.01f, 14.0f, 9.5f)
                i(11.99f, 14.0f, 9.5f, 14.0f)
                a()
            }.d(), o_2.b(), "", k6_2(x2_2.b.a(), null), 1.0f, null, 1.0f, 1.0f,
                    l6_2.a.a(), m6_2.a.a(), 1.0f, 0.0f, 0.0f, 0.0f, 14336, null)
        }.f()
        return cachedIcon!!
    }
