/*
 * Holds static helpers that walk and rebuild groups through a b3_2 reader. The three public access
 * methods forward unchanged to private helpers. computeGroupSize runs skipToGroupEnd and then
 * countSlots before it advances toward the anchor's group. composeGroup copies a scope's group
 * into a new y2_2 table and then hands the result to the sink.
 */
package app.compose.slots;

import ag.j0_2;
import ag.y_2;

import bg.s_2;

import java.util.Collection;
import java.util.List;

import o0.b3_2;
import o0.c0_2;
import o0.d_2;
import o0.f_2;
import o0.i1_2;
import o0.j1_2;
import o0.j2_2;
import o0.l2_2;
import o0.p_2;
import o0.r_2;
import o0.u0_2;
import o0.y2_2;

public abstract class GroupUtils {

    public static final int accessComputeGroupSize(b3_2 reader2, d_2 anchor, f_2 applier) {
        return computeGroupSize(reader2, anchor, applier);
    }

    public static final void accessSkipToGroupEnd(b3_2 reader2, f_2 applier, int group) {
        skipToGroupEnd(reader2, applier, group);
    }

    public static final void accessComposeGroup(c0_2 composition, r_2 sink, j1_2 scope, b3_2 reader2) {
        composeGroup(composition, sink, scope, reader2);
    }

    /**
     * Walks back from c0() through F0 until r0 holds or the index drops below zero. It then scans
     * forward toward a0(): an index where m0 is false adds 1 if r0 holds, or D0 otherwise, and the
     * scan jumps ahead by j0. An index where m0 is true steps by one and resets the count to 0 if
     * r0 holds there.
     */
    private static final int countSlots(b3_2 reader2) {
        int index = reader2.a0();
        int count = reader2.c0();
        while (count >= 0 && !reader2.r0(count)) {
            count = reader2.F0(count);
        }
        // If the backward walk stopped at a negative value such as -1, the forward scan starts at
        // index 0.
        count++;
        int slots = 0;
        while (count < index) {
            if (!reader2.m0(index, count)) {
                slots += reader2.r0(count) ? 1 : reader2.D0(count);
                count += reader2.j0(count);
            } else {
                if (reader2.r0(count)) {
                    slots = 0;
                }
                count++;
            }
        }
        return slots;
    }

    private static final int computeGroupSize(b3_2 reader2, d_2 anchor, f_2 applier) {
        int start = reader2.G(anchor);
        p_2.S(reader2.a0() < start);
        skipToGroupEnd(reader2, applier, start);
        int count = countSlots(reader2);
        // Each pass either calls c1(), first handing B0(a0()) to applier.d and restarting the
        // count at 0 when q0 holds, or adds V0()'s return to the count. This happens only while
        // a0() is below start.
        while (reader2.a0() < start) {
            if (reader2.l0(start)) {
                if (reader2.q0()) {
                    applier.d(reader2.B0(reader2.a0()));
                    count = 0;
                }
                reader2.c1();
            } else {
                count += reader2.V0();
            }
        }

        p_2.S(reader2.a0() == start);
        return count;
    }

    /**
     * Repeats W0, then applier.g() when r0(c0()) holds, then T(), until n0(group) becomes true.
     */
    private static final void skipToGroupEnd(b3_2 reader2, f_2 applier, int group) {
        while (!reader2.n0(group)) {
            reader2.W0();
            if (reader2.r0(reader2.c0())) {
                applier.g();
            }
            reader2.T();
        }
    }

    /**
     * The writer opened by x() is closed by L() in both writing phases, even when an exception is
     * thrown. sink.l(scope, state) runs whether or not the j2_2.h.b check passes.
     */
    private static final void composeGroup(c0_2 composition, r_2 sink, final j1_2 scope,
                                           final b3_2 reader2) {
        // Moves the referenced group out into a new slot table
        y2_2 slotTable = new y2_2();
        b3_2 writer = slotTable.x();
        List movedGroups;
        try {
            writer.I();
            writer.d1(126665345, scope.c());
            b3_2.t0(writer, 0, 1, (Object) null);
            writer.h1(scope.f());
            // The list comes back from A0 with scope.a() and 1. If anything throws before this
            // point, the exception propagates after L() runs.
            movedGroups = reader2.A0(scope.a(), 1, writer);
            writer.V0();
            writer.T();
            writer.U();
        } finally {
            writer.L();
        }

        i1_2 state = new i1_2(slotTable);
        j2_2.a_2 scopeCompanion = j2_2.h;
        if (scopeCompanion.b(slotTable, movedGroups)) {
            // b and g ignore their arguments; only e has an effect.
            l2_2 owner = new l2_2() {
                @Override
                public void b(Object value) {
                }

                @Override
                public u0_2 e(j2_2 group, Object value) {
                    c0_2 current = composition;
                    l2_2 currentOwner = current instanceof l2_2 ? (l2_2) current : null;
                    // When the composition is not an l2_2, result stays null, becomes IGNORED, and
                    // so takes the scheduling path.
                    u0_2 result = currentOwner != null ? currentOwner.e(group, value) : null;
                    if (result == null) {
                        result = u0_2.IGNORED;
                    }
                    if (result == u0_2.IGNORED) {
                        j1_2 reference = scope;
                        Collection invalidations = (Collection) reference.d();
                        // A null value leaves instances null, so the pair built by y_2.a carries
                        // null.
                        q0.b_2 instances = value != null ? new q0.b_2() : null;
                        if (instances != null) {
                            instances.add(value);
                        }

                        // The scope's d() collection and the new pair go through s_2.C0, and the
                        // result is stored back with h.
                        reference.h(s_2.C0(invalidations, y_2.a(group, instances)));
                        return u0_2.SCHEDULED;
                    } else {
                        return result;
                    }
                }

                @Override
                public void g(j2_2 scope) {
                }
            };
            b3_2 scopeWriter = slotTable.x();
            try {
                scopeCompanion.a(scopeWriter, movedGroups, owner);
                j0_2 unit = j0_2.a;
            } finally {
                scopeWriter.L();
            }
        }

        // This runs on both paths, so the sink receives the state even when the second write is
        // skipped.
        sink.l(scope, state);
    }
}
