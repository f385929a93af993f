package app.components

import androidx.compose.ui.Modifier
import b2.e0_2
import b2.i0_2
import b2.j0_2
import b2.k0_2
import g0.w_2
import g1.k6_2
import g1.m2_2
import g1.x2_2
import h2.n0_2
import h2.y0_2
import o0.k2_2
import o0.l0_2
import o0.m3_2
import o0.q1_2

// Text field that keeps its own selection state so that a value set from outside
// starts with the caret at the end of the text.
fun endCaretBasicTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier?,
    enabled: Boolean,
    readOnly: Boolean,
    textStyle: k0_2?,
    keyboardOptions: w_2?,
    keyboardActions: g0.v_2?,
    singleLine: Boolean,
    maxLines: Int,
    minLines: Int,
    visualTransformation: y0_2?,
    onTextLayout: ((e0_2) -> Unit)?,
    scrollState: x.m_2?,
    scrollerPosition: m2_2?,
    decorationBox: ((Function2<o0.m_2, Int, Unit>, o0.m_2, Int) -> Unit)?,
    composer: o0.m_2,
    changed: Int,
    changed1: Int,
    defaults: Int
) {
    var enabled = enabled
    var readOnly = readOnly
    var singleLine = singleLine
    var maxLines = maxLines
    var minLines = minLines
    // Bit flags telling which arguments changed since the last composition.
    var dirty = changed
    var dirty1 = changed1
    val restartComposer = composer.v(296027649)
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.V(value)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.n(onValueChange)) 32 else 16)
    }
    val modifierDefaulted = defaults and 4
    if (modifierDefaulted != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.V(modifier)) 256 else 128)
    }
    val enabledDefaulted = defaults and 8
    if (enabledDefaulted != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (restartComposer.c(enabled)) 2048 else 1024)
    }
    val readOnlyDefaulted = defaults and 0x10
    if (readOnlyDefaulted != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (restartComposer.c(readOnly)) 16384 else 8192)
    }
    val textStyleDefaulted = defaults and 0x20
    if (textStyleDefaulted != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (restartComposer.V(textStyle)) 131072 else 65536)
    }
    val keyboardOptionsDefaulted = defaults and 0x40
    if (keyboardOptionsDefaulted != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (restartComposer.V(keyboardOptions)) 1048576 else 524288)
    }
    val keyboardActionsDefaulted = defaults and 0x80
    if (keyboardActionsDefaulted != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0x1c00000) == 0) {
        dirty = dirty or (if (restartComposer.V(keyboardActions)) 8388608 else 4194304)
    }
    val singleLineDefaulted = defaults and 0x100
    if (singleLineDefaulted != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0xe000000) == 0) {
        dirty = dirty or (if (restartComposer.c(singleLine)) 67108864 else 33554432)
    }
    // maxLines has no separate defaulted branch here, because its default depends on singleLine
    // and is only known further down.
    if ((changed and 0x70000000) == 0) {
        dirty = dirty or (if ((defaults and 0x200) == 0 && restartComposer.k(maxLines)) 536870912 else 268435456)
    }
    val minLinesDefaulted = defaults and 0x400
    if (minLinesDefaulted != 0) {
        // minLines is the first argument of the second mask, so its slot restarts at bits 1 to 3.
        dirty1 = changed1 or 6
    } else if ((changed1 and 0xe) == 0) {
        dirty1 = changed1 or (if (restartComposer.k(minLines)) 4 else 2)
    }
    val visualTransformationDefaulted = defaults and 0x800
    if (visualTransformationDefaulted != 0) {
        dirty1 = dirty1 or 0x30
    } else if ((changed1 and 0x70) == 0) {
        dirty1 = dirty1 or (if (restartComposer.V(visualTransformation)) 32 else 16)
    }
    val onTextLayoutDefaulted = defaults and 0x1000
    if (onTextLayoutDefaulted != 0) {
        dirty1 = dirty1 or 0x180
    } else if ((changed1 and 0x380) == 0) {
        dirty1 = dirty1 or (if (restartComposer.n(onTextLayout)) 256 else 128)
    }
    val scrollStateDefaulted = defaults and 0x2000
    if (scrollStateDefaulted != 0) {
        dirty1 = dirty1 or 0xc00
    } else if ((changed1 and 0x1c00) == 0) {
        dirty1 = dirty1 or (if (restartComposer.V(scrollState)) 2048 else 1024)
    }
    val scrollerPositionDefaulted = defaults and 0x4000
    if (scrollerPositionDefaulted != 0) {
        dirty1 = dirty1 or 0x6000
    } else if ((changed1 and 0xe000) == 0) {
        dirty1 = dirty1 or (if (restartComposer.V(scrollerPosition)) 16384 else 8192)
    }
    val decorationBoxDefaulted = defaults and 0x8000
    if (decorationBoxDefaulted != 0) {
        dirty1 = dirty1 or 0x30000
    } else if ((changed1 and 0x70000) == 0) {
        dirty1 = dirty1 or (if (restartComposer.n(decorationBox)) 131072 else 65536)
    }
    val resolvedModifier: Modifier?
    val resolvedTextStyle: k0_2?
    val resolvedKeyboardOptions: w_2?
    val resolvedKeyboardActions: g0.v_2?
    val resolvedVisualTransformation: y0_2?
    val resolvedOnTextLayout: ((e0_2) -> Unit)?
    val resolvedScrollState: x.m_2?
    val resolvedScrollerPosition: m2_2?
    val resolvedDecorationBox: ((Function2<o0.m_2, Int, Unit>, o0.m_2, Int) -> Unit)?
    if ((dirty and 0x5b6db6db) == 306783378 && (0x5b6db and dirty1) == 74898 && restartComposer.z()) {
        restartComposer.G()
        resolvedModifier = modifier
        resolvedTextStyle = textStyle
        resolvedKeyboardOptions = keyboardOptions
        resolvedKeyboardActions = keyboardActions
        resolvedVisualTransformation = visualTransformation
        resolvedOnTextLayout = onTextLayout
        resolvedScrollState = scrollState
        resolvedScrollerPosition = scrollerPosition
        resolvedDecorationBox = decorationBox
    } else {
        restartComposer.u()
        // Bit 0 of changed marks a recomposition of this same scope; when the composer is not
        // inserting, the resolved defaults from the earlier pass are kept.
        if ((changed and 1) != 0 && !restartComposer.L()) {
            restartComposer.G()
            // Clearing the maxLines slot makes the derived maxLines count as uncertain, so the
            // inner field compares it itself.
            dirty = if ((defaults and 0x200) != 0) dirty and 0x8fffffff.toInt() else dirty
            resolvedModifier = modifier
            resolvedTextStyle = textStyle
            resolvedKeyboardActions = keyboardActions
            resolvedVisualTransformation = visualTransformation
            resolvedOnTextLayout = onTextLayout
            resolvedScrollState = scrollState
            resolvedScrollerPosition = scrollerPosition
            resolvedDecorationBox = decorationBox
            resolvedKeyboardOptions = keyboardOptions
        } else {
            if (modifierDefaulted != 0) {
                resolvedModifier = Modifier.Companion
            } else {
                resolvedModifier = modifier
            }
            if (enabledDefaulted != 0) {
                enabled = true
            }
            readOnly = if (readOnlyDefaulted != 0) false else readOnly
            resolvedTextStyle = if (textStyleDefaulted != 0) k0_2.d.a() else textStyle
            resolvedKeyboardOptions = if (keyboardOptionsDefaulted != 0) w_2.e.a() else keyboardOptions
            if (keyboardActionsDefaulted != 0) {
                resolvedKeyboardActions = g0.v_2.g.a()
            } else {
                resolvedKeyboardActions = keyboardActions
            }
            if (singleLineDefaulted != 0) {
                singleLine = false
            }
            if ((defaults and 0x200) != 0) {
                // A single line field gets exactly one line; otherwise the line count is left
                // unbounded.
                maxLines = if (singleLine) 1 else Int.MAX_VALUE
                // The maxLines slot is cleared because its value was computed here, not passed in.
                dirty = dirty and 0x8fffffff.toInt()
            }
            minLines = if (minLinesDefaulted != 0) 1 else minLines
            resolvedVisualTransformation = if (visualTransformationDefaulted != 0) y0_2.a.c() else visualTransformation
            resolvedOnTextLayout = if (onTextLayoutDefaulted != 0) NoOpLayoutListener else onTextLayout
            if (scrollStateDefaulted != 0) {
                // The default scroll state is remembered under its own group so the same instance
                // survives recomposition.
                restartComposer.f(-563496535)
                var rememberedSource = restartComposer.h()
                if (rememberedSource === o0.m_2.a.a()) {
                    rememberedSource = x.l_2.a()
                    restartComposer.N(rememberedSource)
                }
                resolvedScrollState = rememberedSource as x.m_2
                restartComposer.S()
            } else {
                resolvedScrollState = scrollState
            }
            if (scrollerPositionDefaulted != 0) {
                // A new scroller position is made on every pass through this branch; it is not
                // remembered here.
                resolvedScrollerPosition = k6_2(x2_2.b.a(), null)
            } else {
                resolvedScrollerPosition = scrollerPosition
            }
            if (decorationBoxDefaulted != 0) {
                resolvedDecorationBox = EndCaretBasicTextFieldComposables.getEndCaretLambda()
            } else {
                resolvedDecorationBox = decorationBox
            }
        }
        restartComposer.U()
        if (o0.p_2.I()) {
            o0.p_2.U(296027649, dirty, dirty1,
                "com.example.app.common.compose.app.components.EndCaretBasicTextField (EndCaretBasicTextField.kt:45)"
            )
        }
        restartComposer.f(-563496268)
        var rememberedValueState = restartComposer.h()
        val composerCompanion = o0.m_2.a
        if (rememberedValueState === composerCompanion.a()) {
            // The initial selection puts the caret after the last character.
            val newValueState = m3_2.j(n0_2(value, j0_2.a(value.length), null, 4, null), null, 2, null)
            restartComposer.N(newValueState)
            rememberedValueState = newValueState
        }
        @Suppress("UNCHECKED_CAST")
        val textFieldValueState = rememberedValueState as q1_2<n0_2>
        restartComposer.S()
        // The stored selection and composition are kept while the text is always replaced by the
        // current value argument.
        val textFieldValue = n0_2.d(getTextFieldValue(textFieldValueState), value, 0L, null, 6, null)
        restartComposer.f(-563496025)
        val textFieldValueChanged = restartComposer.V(textFieldValue)
        var syncEffect = restartComposer.h()
        // The sync effect is rebuilt only when the merged value differs from the one seen in the
        // last composition.
        if (textFieldValueChanged || syncEffect === composerCompanion.a()) {
            syncEffect = {
                if (
                    !i0_2.g(
                        textFieldValue.g(),
                        getTextFieldValue(textFieldValueState).g()
                    ) || textFieldValue.f() !=
                            getTextFieldValue(textFieldValueState).f()
                ) {
                    setTextFieldValue(
                        textFieldValueState,
                        textFieldValue
                    )
                }
            }
            restartComposer.N(syncEffect)
        }
        @Suppress("UNCHECKED_CAST")
        val effect = syncEffect as () -> Unit
        restartComposer.S()
        // The effect runs after every successful composition and copies the merged value back into
        // the remembered state.
        l0_2.g(effect, restartComposer, 0)
        restartComposer.f(-563495774)
        val valueDirty = dirty and 0xe
        // A value slot of 4 means the value argument changed, so the last reported text is reset
        // to it.
        val valueParamChanged = valueDirty == 4
        var rememberedText = restartComposer.h()
        if (valueParamChanged || rememberedText === composerCompanion.a()) {
            rememberedText = m3_2.j(value, null, 2, null)
            restartComposer.N(rememberedText)
        }
        @Suppress("UNCHECKED_CAST")
        val lastTextState = rememberedText as q1_2<String>
        restartComposer.S()
        @Suppress("UNCHECKED_CAST")
        val firstChangeState = x0.b_2.b(
            arrayOf<Any>(),
            null,
            null,
            TrueStateFactory, restartComposer, 3080, 6
        ) as q1_2<Boolean>
        restartComposer.f(-563495594)
        // The callback closes over the value, onValueChange and both states, so it is recreated
        // whenever any of them changes.
        val callbackInvalid = restartComposer.V(firstChangeState) or (valueDirty == 4) or
                restartComposer.V(lastTextState) or ((dirty and 0x70) == 32)
        var valueChangeCallback = restartComposer.h()
        if (callbackInvalid || valueChangeCallback === composerCompanion.a()) {
            valueChangeCallback = onChange@{ newTextFieldValueState: n0_2 ->
                // The first change after (re)creation is dropped when it carries the current text.
                if (firstChangeState.getValue_2()) {
                    firstChangeState.setValue(false)
                    // Only the first event is checked; a first event with different text goes on
                    // as a normal change.
                    if (newTextFieldValueState.h() == value) {
                        return@onChange
                    }
                }
                setTextFieldValue(textFieldValueState, newTextFieldValueState)
                // onValueChange fires only when the text differs from the last reported one, so
                // selection-only moves stay internal.
                val textChanged = getText(lastTextState) != newTextFieldValueState.h()
                // The last text is updated before the callback, so a callback that recomposes sees
                // the new text already recorded.
                setText(lastTextState, newTextFieldValueState.h())
                if (textChanged) {
                    onValueChange(newTextFieldValueState.h())
                }
            }
            restartComposer.N(valueChangeCallback)
        }
        @Suppress("UNCHECKED_CAST")
        val onTextFieldValueChange = valueChangeCallback as (n0_2) -> Unit
        restartComposer.S()
        g0.c_2.a(
            textFieldValue,
            onTextFieldValueChange,
            resolvedModifier,
            enabled,
            readOnly,
            resolvedTextStyle,
            resolvedKeyboardOptions,
            resolvedKeyboardActions,
            singleLine,
            maxLines,
            minLines,
            resolvedVisualTransformation,
            resolvedOnTextLayout,
            resolvedScrollState,
            resolvedScrollerPosition,
            resolvedDecorationBox,
            restartComposer,
            (dirty and 0x380) or (dirty and 0x1c00) or (dirty and 0xe000) or (dirty and 0x70000) or
                    (0x380000 and dirty) or (0x1c00000 and dirty) or
                    (0xe000000 and dirty) or (0x70000000 and dirty),
            (dirty1 and 0xe) or (dirty1 and 0x70) or (dirty1 and 0x380) or (dirty1 and 0x1c00) or
                    (dirty1 and 0xe000) or (dirty1 and 0x70000),
            0
        )
        if (o0.p_2.I()) {
            o0.p_2.T()
        }
    }
    // The restart scope is null when nothing read in this pass can trigger recomposition.
    val scope = restartComposer.E()
    if (scope != null) {
        scope.a { nextComposer: o0.m_2, _: Int ->
            endCaretBasicTextField(
                value,
                onValueChange,
                resolvedModifier,
                enabled,
                readOnly,
                resolvedTextStyle,
                resolvedKeyboardOptions,
                resolvedKeyboardActions,
                singleLine,
                maxLines,
                minLines,
                resolvedVisualTransformation,
                resolvedOnTextLayout,
                resolvedScrollState,
                resolvedScrollerPosition,
                resolvedDecorationBox,
                nextComposer,
                k2_2.a(changed or 1),
                k2_2.a(changed1),
                defaults
            )
        }
    }
}

private fun getTextFieldValue(state: q1_2<n0_2>): n0_2 {
    return state.getValue_2()
}

private fun setTextFieldValue(state: q1_2<n0_2>, newValue: n0_2) {
    state.setValue(newValue)
}

private fun getText(state: q1_2<String>): String {
    return state.getValue_2()
}

private fun setText(state: q1_2<String>, text: String) {
    state.setValue(text)
}
