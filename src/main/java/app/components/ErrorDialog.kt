/*
 * Three wrappers that all end in the same ImpactWrapDialog overload, the one taking tag,
 * titleText, bodyText, confirmText and optional actions. They differ only in their parameter names
 * and in which actions they pass on.
 */
package app.components

import androidx.compose.runtime.Composable

/**
 * An error dialog with one button that closes it ([ImpactWrapDialog]). It shows once for each
 * [key]: a new key (a new error, or a retry) shows it again.
 */
@Composable
fun ErrorDialog(key: Any, title: String, message: String?, buttonText: String) {
    // No actions are passed, so the confirm and dismiss actions take the target overload's
    // defaults. A null message becomes an empty body.
    ImpactWrapDialog(tag = key, titleText = title, bodyText = message.orEmpty(), confirmText = buttonText)
}

/** An [ImpactWrapDialog] whose dismissal and button each run their own action. */
@Composable
fun ImpactWrapDialog(
    data: Any,
    title: String,
    description: String,
    buttonText: String,
    onDismissRequest: () -> Unit,
    onButtonClick: () -> Unit,
) {
    ImpactWrapDialog(
        tag = data,
        titleText = title,
        bodyText = description,
        confirmText = buttonText,
        onConfirm = onButtonClick,
        onDismiss = onDismissRequest,
    )
}

/**
 * An [ImpactWrapDialog] with one button; the button and a dismissal both run [dismissCallback].
 * It shows once for each [tag].
 */
@Composable
fun ImpactWrapDialog(
    tag: Any,
    title: String,
    body: String?,
    buttonTitle: String,
    dismissCallback: () -> Unit,
) {
    // The same callback goes to both confirm and dismiss, so the caller cannot tell a button tap
    // from a dismissal.
    ImpactWrapDialog(
        tag = tag,
        titleText = title,
        bodyText = body.orEmpty(),
        confirmText = buttonTitle,
        onConfirm = dismissCallback,
        onDismiss = dismissCallback,
    )
}
