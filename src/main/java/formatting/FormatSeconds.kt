package formatting

import android.content.Context
import app.util.formatDuration

/** These seconds as a readable duration ("2 min 5 s", "1 h"). */
fun Int.formatSeconds(context: Context): String = formatDuration(toLong(), context)
