/*
 * Wraps Compose's BasicTextField so callers pass a plain String, while a remembered TextFieldValue
 * keeps the selection, which starts with the caret at the end of the text. Each composition first
 * records in two flag words whether each argument changed, then fills in defaults for arguments
 * whose bit in defaults is set. It then builds the value to show by copying the caller's text into
 * the stored state's selection and composition. A SideEffect writes that merged value back, and
 * the change callback updates the state and the last-seen text, calling onValueChange only when
 * the text differs. The restart scope reruns the function with the resolved arguments.
 */
package app.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState

// Text field that keeps its own selection state so that a value set from outside
// starts with the caret at the end of the text.
fun endCaretBasicTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier?,
    enabled: Boolean,
    readOnly: Boolean,
    textStyle: TextStyle?,
    keyboardOptions: KeyboardOptions?,
    keyboardActions: androidx.compose.foundation.text.KeyboardActions?,
    singleLine: Boolean,
    maxLines: Int,
    minLines: Int,
    visualTransformation: VisualTransformation?,
    onTextLayout: ((TextLayoutResult) -> Unit)?,
    scrollState: androidx.compose.foundation.interaction.MutableInteractionSource?,
    scrollerPosition: Brush?,
    decorationBox: ((Function2<androidx.compose.runtime.Composer, Int, Unit>, androidx.compose.runtime.Composer, Int) -> Unit)?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    changed1: Int,
    defaults: Int
) {
    // The parameters are copied into vars because the defaults branch may overwrite them, and the
    // restart lambda at the end must capture the resolved values, not the raw ones.
    var enabled = enabled
    var readOnly = readOnly
    var singleLine = singleLine
    var maxLines = maxLines
    var minLines = minLines
    // Bit flags telling which arguments changed since the last composition.
    var dirty = changed
    var dirty1 = changed1
    // Each argument owns a three-bit slot in dirty or dirty1. The code ORs in 4 when the composer
    // sees a change and 2 when it does not. A set bit in defaults fills the slot with 6, and a
    // slot the caller's changed word already filled is left alone.
    val restartComposer = composer.startRestartGroup(296027649)
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changed(value)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onValueChange)) 32 else 16)
    }
    val modifierDefaulted = defaults and 4
    if (modifierDefaulted != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.changed(modifier)) 256 else 128)
    }
    val enabledDefaulted = defaults and 8
    if (enabledDefaulted != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (restartComposer.changed(enabled)) 2048 else 1024)
    }
    val readOnlyDefaulted = defaults and 0x10
    if (readOnlyDefaulted != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (restartComposer.changed(readOnly)) 16384 else 8192)
    }
    val textStyleDefaulted = defaults and 0x20
    if (textStyleDefaulted != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (restartComposer.changed(textStyle)) 131072 else 65536)
    }
    val keyboardOptionsDefaulted = defaults and 0x40
    if (keyboardOptionsDefaulted != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (restartComposer.changed(keyboardOptions)) 1048576 else 524288)
    }
    val keyboardActionsDefaulted = defaults and 0x80
    if (keyboardActionsDefaulted != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0x1c00000) == 0) {
        dirty = dirty or (if (restartComposer.changed(keyboardActions)) 8388608 else 4194304)
    }
    val singleLineDefaulted = defaults and 0x100
    if (singleLineDefaulted != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0xe000000) == 0) {
        dirty = dirty or (if (restartComposer.changed(singleLine)) 67108864 else 33554432)
    }
    if ((changed and 0x70000000) == 0) {
        dirty = dirty or (if ((defaults and 0x200) == 0 && restartComposer.changed(maxLines)) 536870912 else 268435456)
    }
    val minLinesDefaulted = defaults and 0x400
    if (minLinesDefaulted != 0) {
        // minLines opens the second flag word, so dirty1 starts from changed1 and its slots follow
        // the same 2/4/6 pattern as dirty.
        dirty1 = changed1 or 6
    } else if ((changed1 and 0xe) == 0) {
        dirty1 = changed1 or (if (restartComposer.changed(minLines)) 4 else 2)
    }
    val visualTransformationDefaulted = defaults and 0x800
    if (visualTransformationDefaulted != 0) {
        dirty1 = dirty1 or 0x30
    } else if ((changed1 and 0x70) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changed(visualTransformation)) 32 else 16)
    }
    val onTextLayoutDefaulted = defaults and 0x1000
    if (onTextLayoutDefaulted != 0) {
        dirty1 = dirty1 or 0x180
    } else if ((changed1 and 0x380) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changedInstance(onTextLayout)) 256 else 128)
    }
    val scrollStateDefaulted = defaults and 0x2000
    if (scrollStateDefaulted != 0) {
        dirty1 = dirty1 or 0xc00
    } else if ((changed1 and 0x1c00) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changed(scrollState)) 2048 else 1024)
    }
    val scrollerPositionDefaulted = defaults and 0x4000
    if (scrollerPositionDefaulted != 0) {
        dirty1 = dirty1 or 0x6000
    } else if ((changed1 and 0xe000) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changed(scrollerPosition)) 16384 else 8192)
    }
    val decorationBoxDefaulted = defaults and 0x8000
    if (decorationBoxDefaulted != 0) {
        dirty1 = dirty1 or 0x30000
    } else if ((changed1 and 0x70000) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changedInstance(decorationBox)) 131072 else 65536)
    }
    val resolvedModifier: Modifier?
    val resolvedTextStyle: TextStyle?
    val resolvedKeyboardOptions: KeyboardOptions?
    val resolvedKeyboardActions: androidx.compose.foundation.text.KeyboardActions?
    val resolvedVisualTransformation: VisualTransformation?
    val resolvedOnTextLayout: ((TextLayoutResult) -> Unit)?
    val resolvedScrollState: androidx.compose.foundation.interaction.MutableInteractionSource?
    val resolvedScrollerPosition: Brush?
    val resolvedDecorationBox: ((Function2<androidx.compose.runtime.Composer, Int, Unit>, androidx.compose.runtime.Composer, Int) -> Unit)?
    if ((dirty and 0x5b6db6db) == 306783378 && (0x5b6db and dirty1) == 74898 && restartComposer.skipping) {
        // This path is taken only when both masked flag words equal fixed patterns and the
        // composer reports skipping. The arguments are kept as given so the restart lambda still
        // has values to pass.
        restartComposer.skipToGroupEnd()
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
        // startDefaults/endDefaults bracket the default computation. When bit 0 of changed is set,
        // which the restart lambda does with changed or 1, and defaults are still valid, the
        // values computed earlier are reused rather than rebuilt.
        restartComposer.startDefaults()
        if ((changed and 1) != 0 && !restartComposer.defaultsInvalid) {
            restartComposer.skipToGroupEnd()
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
            resolvedTextStyle = if (textStyleDefaulted != 0) TextStyle.Default else textStyle
            resolvedKeyboardOptions = if (keyboardOptionsDefaulted != 0) KeyboardOptions.Default else keyboardOptions
            if (keyboardActionsDefaulted != 0) {
                resolvedKeyboardActions = androidx.compose.foundation.text.KeyboardActions.Default
            } else {
                resolvedKeyboardActions = keyboardActions
            }
            // singleLine must be resolved before the maxLines default below, because that default
            // depends on it.
            if (singleLineDefaulted != 0) {
                singleLine = false
            }
            if ((defaults and 0x200) != 0) {
                // For example, a defaulted singleLine becomes false, giving maxLines
                // Int.MAX_VALUE, while a caller-supplied singleLine of true gives 1. The slot is
                // then cleared with 0x8fffffff, which removes bits 28 to 30.
                maxLines = if (singleLine) 1 else Int.MAX_VALUE
                dirty = dirty and 0x8fffffff.toInt()
            }
            minLines = if (minLinesDefaulted != 0) 1 else minLines
            resolvedVisualTransformation = if (visualTransformationDefaulted != 0) VisualTransformation.None else visualTransformation
            resolvedOnTextLayout = if (onTextLayoutDefaulted != 0) NoOpLayoutListener else onTextLayout
            if (scrollStateDefaulted != 0) {
                // The default interaction source is remembered in its own replaceable group, so
                // the same instance survives recompositions for as long as scrollState stays
                // defaulted.
                restartComposer.startReplaceableGroup(-563496535)
                var rememberedSource = restartComposer.rememberedValue()
                if (rememberedSource === androidx.compose.runtime.Composer.Empty) {
                    rememberedSource = androidx.compose.foundation.interaction.MutableInteractionSource()
                    restartComposer.updateRememberedValue(rememberedSource)
                }
                resolvedScrollState = rememberedSource as androidx.compose.foundation.interaction.MutableInteractionSource
                restartComposer.endReplaceableGroup()
            } else {
                resolvedScrollState = scrollState
            }
            if (scrollerPositionDefaulted != 0) {
                resolvedScrollerPosition = SolidColor(Color.Black)
            } else {
                resolvedScrollerPosition = scrollerPosition
            }
            if (decorationBoxDefaulted != 0) {
                resolvedDecorationBox = EndCaretBasicTextFieldComposables.getEndCaretLambda()
            } else {
                resolvedDecorationBox = decorationBox
            }
        }
        restartComposer.endDefaults()
        if (androidx.compose.runtime.isTraceInProgress()) {
            androidx.compose.runtime.traceEventStart(296027649, dirty, dirty1,
                "com.example.app.common.compose.app.components.EndCaretBasicTextField (EndCaretBasicTextField.kt:45)"
            )
        }
        restartComposer.startReplaceableGroup(-563496268)
        // This state is created only once per position in the composition. Later changes to value
        // do not recreate it; they are merged in at 272 instead.
        var rememberedValueState = restartComposer.rememberedValue()
        val composerCompanion = androidx.compose.runtime.Composer
        if (rememberedValueState === composerCompanion.Empty) {
            // The initial selection puts the caret after the last character.
            val newValueState = mutableStateOf(TextFieldValue(value, TextRange(value.length)))
            restartComposer.updateRememberedValue(newValueState)
            rememberedValueState = newValueState
        }
        @Suppress("UNCHECKED_CAST")
        val textFieldValueState = rememberedValueState as MutableState<TextFieldValue>
        restartComposer.endReplaceableGroup()
        // copy(value) replaces only the text and keeps the stored selection and composition.
        // TextFieldValue clamps the selection to the new text. For example, stored "abcdef" with
        // the caret at 6 and a value of "ab" gives a caret at 2.
        val textFieldValue = getTextFieldValue(textFieldValueState).copy(value)
        restartComposer.startReplaceableGroup(-563496025)
        // The effect lambda is rebuilt whenever the merged value differs from the previous
        // composition's, so it always captures the current textFieldValue.
        val textFieldValueChanged = restartComposer.changed(textFieldValue)
        var syncEffect = restartComposer.rememberedValue()
        if (textFieldValueChanged || syncEffect === composerCompanion.Empty) {
            syncEffect = {
                if (
                    textFieldValue.selection !=
                        getTextFieldValue(textFieldValueState).selection
                     || textFieldValue.composition !=
                            getTextFieldValue(textFieldValueState).composition
                ) {
                    setTextFieldValue(
                        textFieldValueState,
                        textFieldValue
                    )
                }
            }
            restartComposer.updateRememberedValue(syncEffect)
        }
        @Suppress("UNCHECKED_CAST")
        val effect = syncEffect as () -> Unit
        restartComposer.endReplaceableGroup()
        // SideEffect runs the lambda after each composition that is applied, so the state write
        // happens outside composition itself.
        SideEffect(effect, restartComposer, 0)
        restartComposer.startReplaceableGroup(-563495774)
        val valueDirty = dirty and 0xe
        val valueParamChanged = valueDirty == 4
        var rememberedText = restartComposer.rememberedValue()
        // lastTextState is recreated holding the new value whenever the caller's text changes.
        // Because of this, the comparison at 328 is always against the latest caller text.
        if (valueParamChanged || rememberedText === composerCompanion.Empty) {
            rememberedText = mutableStateOf(value)
            restartComposer.updateRememberedValue(rememberedText)
        }
        @Suppress("UNCHECKED_CAST")
        val lastTextState = rememberedText as MutableState<String>
        restartComposer.endReplaceableGroup()
        // firstChangeState comes from rememberSaveable with TrueStateFactory, so it starts true
        // and can be restored from saved instance state. Unlike lastTextState, it is not reset
        // when value changes.
        @Suppress("UNCHECKED_CAST")
        val firstChangeState = androidx.compose.runtime.saveable.rememberSaveable(
            arrayOf<Any>(),
            null,
            null,
            TrueStateFactory, restartComposer, 3080, 6
        ) as MutableState<Boolean>
        restartComposer.startReplaceableGroup(-563495594)
        // The callback is rebuilt when either state instance changes, when value changed, or when
        // onValueChange changed; the onValueChange case is the slot set to 32 at 87. This keeps
        // the captured value and onValueChange current.
        val callbackInvalid = restartComposer.changed(firstChangeState) or (valueDirty == 4) or
                restartComposer.changed(lastTextState) or ((dirty and 0x70) == 32)
        var valueChangeCallback = restartComposer.rememberedValue()
        if (callbackInvalid || valueChangeCallback === composerCompanion.Empty) {
            valueChangeCallback = onChange@{ newTextFieldValueState: TextFieldValue ->
                // The first change after (re)creation is dropped when it carries the current text.
                if (firstChangeState.value) {
                    firstChangeState.setValue(false)
                    if (newTextFieldValueState.text == value) {
                        return@onChange
                    }
                }
                // The full value is stored before the text comparison, so a caret move is kept
                // even when no callback fires. For example, a last text of "ab" with a new "ab"
                // updates only the state, while a new "abc" also calls onValueChange("abc").
                setTextFieldValue(textFieldValueState, newTextFieldValueState)
                val textChanged = getText(lastTextState) != newTextFieldValueState.text
                setText(lastTextState, newTextFieldValueState.text)
                if (textChanged) {
                    onValueChange(newTextFieldValueState.text)
                }
            }
            restartComposer.updateRememberedValue(valueChangeCallback)
        }
        @Suppress("UNCHECKED_CAST")
        val onTextFieldValueChange = valueChangeCallback as (TextFieldValue) -> Unit
        restartComposer.endReplaceableGroup()
        // BasicTextField receives the merged textFieldValue and the wrapper callback in place of
        // value and onValueChange. Their slots (0xe and 0x70) are therefore left out of the
        // forwarded first word, while every other slot is passed on. The final 0 passes no default
        // bits.
        androidx.compose.foundation.text.BasicTextField(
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
        if (androidx.compose.runtime.isTraceInProgress()) {
            androidx.compose.runtime.traceEventEnd()
        }
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: androidx.compose.runtime.Composer, _: Int ->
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
                updateChangedFlags(changed or 1),
                updateChangedFlags(changed1),
                defaults
            )
        }
    }
}

/**
 * Reading state.value during composition subscribes the caller to that state, so writes made
 * through the setters below schedule recomposition.
 */
private fun getTextFieldValue(state: MutableState<TextFieldValue>): TextFieldValue {
    return state.value
}

private fun setTextFieldValue(state: MutableState<TextFieldValue>, newValue: TextFieldValue) {
    state.setValue(newValue)
}

private fun getText(state: MutableState<String>): String {
    return state.value
}

private fun setText(state: MutableState<String>, text: String) {
    state.setValue(text)
}
