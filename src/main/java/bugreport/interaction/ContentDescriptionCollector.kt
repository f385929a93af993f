package bugreport.interaction

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

/**
 * Collects content descriptions and texts from a view hierarchy.
 */
internal class ContentDescriptionCollector {
  /**
   * visitCount and builder are never reset, so a second describe call appends to the first result
   * and counts on from it.
   */
  private var visitCount = 0
  private val builder = StringBuilder("")

  private fun appendSegment(s: String) {
    if (builder.isNotEmpty()) {
      builder.append(";;")
    }
    builder.append(s)
  }

  private fun collectDescriptions(v: View) {
    // At most six views are visited
    if (++visitCount > 6) {
      return
    }
    when {
      // Branch order sets precedence: a content description beats an EditText label, which beats
      // text; only groups with none of these have their children walked.
      !v.contentDescription.isNullOrBlank() -> {
        appendSegment(v.contentDescription.toString())
      }

      v is EditText -> {
        v.findLabelText(v.id)?.run {
          appendSegment(this.toString())
        }
      }

      v is TextView && !v.text.isNullOrBlank() -> {
        appendSegment(v.text.toString())
      }

      v is ViewGroup -> {
        for (i in 0..<v.childCount) {
          val child = v.getChildAt(i)
          collectDescriptions(v = child)
          // Stops once the limit is reached so the remaining siblings are not entered.
          if (visitCount >= 6) {
            break
          }
        }
      }

      else -> { /* nothing to collect */
      }
    }
  }

  /**
   * Collects a description for the view.
   *
   * @param view the view to create the description for
   * @return the description as a String, at most 20 characters long
   */
  fun describe(view: View): String {
    collectDescriptions(view)
    // The 20-character cut can split a segment or its ";;" separator.
    return builder
      .toString()
      .take(20)
  }
}
