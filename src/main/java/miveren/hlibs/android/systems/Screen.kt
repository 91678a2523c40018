/*
 * Wraps an Activity to answer display questions: status bar height, dp-to-pixel conversion and
 * orientation-based callbacks. Each call reads the activity's current resources or display.
 */
package miveren.hlibs.android.systems

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Surface
import android.view.WindowManager

class Screen(val activity: Activity){

    fun getStatusBarHeight(): Int {
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            activity.resources.getDimensionPixelSize(resourceId)
        } else {
            // Used when the system dimen is missing: 24dp from API 23 on and 25dp before, scaled
            // by density and rounded up. At density 2.75, 24 × 2.75 gives 66.
            Math.ceil(((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 24 else 25) * activity.resources.displayMetrics.density).toDouble()).toFloat().toInt()
        }
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return An int value to represent px equivalent to dp depending on device density
     */
    fun dipToPx(dp: Float): Int {
        val displayMetrics = activity.resources.displayMetrics
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3dp at density
        // 1.5 is 4.5 + 0.5 = 5.
        val px = (dp * displayMetrics.density + 0.5f).toInt()
        return px
    }

    fun isOn(onLanscape: Runnable, onPortrail: Runnable): Screen {
        val rotation = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        // Only 90 and 270 degrees count as landscape; 0 and 180 run the portrait action. Returning
        // this lets calls chain.
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            onLanscape.run()
        }else{
            onPortrail.run()
        }

        return this
    }

    fun isLanscape(onLanscape: Runnable): Unit{
        isOn(onLanscape, Runnable {
        })
    }

    companion object {
        /** The empty landscape action of isLanscape's fallback. */
        @JvmStatic
        fun ignoreNotLandscape() {
        }
    }
}
