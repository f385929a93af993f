/*
 * Builds an Intent that opens the Showkase browser activity.
 */
package app.weltatec

import android.content.Context
import android.content.Intent
import com.airbnb.android.showkase.models.Showkase
import com.airbnb.android.showkase.ui.ShowkaseBrowserActivity

fun Showkase.toWeltatecIntent(context: Context): Intent =
  Intent(
    context,
    ShowkaseBrowserActivity::class.java
  ).apply {
    // The extra holds the root module's full class name as a plain string, so moving that class
    // means changing this string too.
    putExtra("SHOWKASE_ROOT_MODULE", "si.garratia.impactwrap.oneplatform.ui.weltatec.MyRootModule")
  }
