/*
 * Rounds to nearest: 3 dp at density 2.75 is 8.25, giving 8 px.
 */
package com.example

import android.content.Context
import kotlin.math.roundToInt

object DisplayUtils {

    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
