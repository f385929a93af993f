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
public val k0.a_2.getShareIcon: d_2
    get() {
        // The icon is built only on the first access; later accesses return that same instance
        // from this file's private cache.
        if (cachedIcon != null) {
            return cachedIcon!!
        }
        // The name, sizes and trailing arguments match the other icon files; only the name and the
        // calls below differ.
        cachedIcon = d_2.a_2("Filled.Share", i_2.l(24.0f),
            i_2.l(24.0f), 24.0f, 24.0f, 0L, 0, false, 96, null).apply {
            d_2.a_2.d(this, f_2().apply {
                h(18.0f, 16.08f)
                c(-0.76f, 0.0f, -1.44f, 0.3f, -1.96f, 0.77f)
                f(8.91f, 12.7f)
                c(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f)
                j(-0.04f, -0.47f, -0.09f, -0.7f)
                g(7.05f, -4.11f)
                c(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f)
                c(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
                j(-1.34f, -3.0f, -3.0f, -3.0f)
                j(-3.0f, 1.34f, -3.0f, 3.0f)
                c(0.0f, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f)
                f(8.04f, 9.81f)
                b(7.5f, 9.31f, 6.79f, 9.0f, 6.0f, 9.0f)
                c(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                j(1.34f, 3.0f, 3.0f, 3.0f)
                c(0.79f, 0.0f, 1.5f, -0.31f, 2.04f, -0.81f)
                g(7.12f, 4.16f)
                c(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                // The 2.92 and 1.31 values here pair the same way as 3.0 and 1.34 above, so
                // changing one alone breaks that pattern.
                c(0.0f, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f)
                c(1.61f, 0.0f, 2.92f, -1.31f, 2.92f, -2.92f)
                j(-1.31f, -2.92f, -2.92f, -2.92f)
                a()
            }.d(), o_2.b(), "", k6_2(x2_2.b.a(), null), 1.0f, null, 1.0f, 1.0f,
                    l6_2.a.a(), m6_2.a.a(), 1.0f, 0.0f, 0.0f, 0.0f, 14336, null)
        }.f()
        return cachedIcon!!
    }
