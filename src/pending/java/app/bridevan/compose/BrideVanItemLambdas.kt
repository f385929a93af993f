/*
 * Holds composable lambdas as fixed values, each handing off to a nested object's Content
 * function: a white edit icon, a button label composed in a row scope, and a preview of
 * brideVanItem.
 */
package app.bridevan.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.datetime.HistoryWorkoutListViewModel
import app.sample.DefaultBrideVan
import java.time.LocalDateTime
import resources.Drawables
import n8.h_2
import app.resources2.DialogStringResources

internal object BrideVanItemLambdas {
	val lambda1: @Composable () -> Unit = {
		EditIconLambda.Content()
	}

	val lambda2: @Composable RowScope.() -> Unit = {
		ButtonTextLambda.Content(this)
	}

	internal object EditIconLambda {
		@Composable
		fun Content() {
			Icon(
				painter = painterResource(id = Drawables.sessionEditIcon),
				contentDescription = "session edit",
				tint = Color.White
			)
		}
	}

	internal object ButtonTextLambda {
		@Composable
		fun Content(scope: RowScope) {
			// The RowScope passed in from lambda2 is used as the receiver, so the Text is composed
			// inside the caller's row.
			with(scope) {
				Text(
					text = stringResource(id = DialogStringResources.sessionButtonText),
					fontSize = 14.sp
				)
			}
		}
	}

	val lambda3: @Composable () -> Unit = {
		BrideVanPreviewLambda.Content()
	}

	internal object BrideVanPreviewLambda {
		@Composable
		fun Content() {
			// The preview uses the default sample session with check-in allowed and editing on, so
			// the check-in and edit states are drawn. The view model gets the fixed time factory,
			// and both actions are no-ops, so tapping does nothing.
			brideVanItem(
				brideVan = DefaultBrideVan.defaultSession.copy(
					canCheckin = true
				),
				isEditable = true,
				editCharColor = Color.Black,
				whiteColor = Color.White,
				buttonEnabledColor = h_2.d,
				viewModel = HistoryWorkoutListViewModel(
					timeFactory = PreviewTimeFactory
				),
				onCancelSession = PreviewEmptyAction1,
				onCheckin = PreviewEmptyAction2
			)
		}

		// Fixed point in time so the preview always renders the same session time
		object PreviewTimeFactory : () -> LocalDateTime {
			override fun invoke(): LocalDateTime {
				return LocalDateTime.of(2021, 12, 3, 10, 0)
			}
		}

		object PreviewEmptyAction1 : () -> Unit {
			override fun invoke() {}
		}

		object PreviewEmptyAction2 : () -> Unit {
			override fun invoke() {}
		}
	}
}
