/*
 * A launch activity built on HLoading that requests missing runtime permissions, reports the
 * outcome through a callback and then can forward to another activity. setPermissions stores the
 * callback and an optional delay, and onRequestPermissionsResult later reads both, so the final 0
 * report can be postponed by that many milliseconds. goToActivity starts the next screen without
 * animation and finishes this one.
 */
package miveren.hlibs.android.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings

import androidx.core.app.ActivityCompat

import miveren.hlibs.android.arrays.ArrayString
import miveren.hlibs.java.Callback

open class HRequestPermission : HLoading() {
    private var success: Callback<Int>? = null
    /**
     * Delay in milliseconds before the final 0 is reported; 0 means report immediately.
     */
    private var wait = 0

    /**
     * Finishes this activity right after starting the target, so back navigation does not return
     * here.
     */
    fun goToActivity(activityClass: Class<*>?) {
        val intent = Intent(this@HRequestPermission, activityClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Denials report index + 1 within the filtered request, then 0 follows, delayed by wait
        // when it is set.
        if (requestCode == DEF_PERMISSION) {
            if (0 < grantResults.size) {
                for (i in grantResults.indices) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) success!!.call(i + 1)
                }
                if (wait != 0) android.os.Handler().postDelayed({ success!!.call(0) }, wait.toLong()) else success!!.call(0)
            }
        }
    }

    /**
     * Same contract as the base version, true when no prompt is shown, but any exception is
     * swallowed and also yields true.
     */
    fun requestBatteryOptimization(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent()
                val packageName = this.packageName
                val pm = getSystemService(POWER_SERVICE) as PowerManager
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    intent.data = Uri.parse("package:$packageName")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    return false
                }
            }
        } catch (ignored: Exception) {
        }
        return true
    }

    fun requestOverlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(
                        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")),
                        DEF_PERMISSION
                )
            }
        }
    }

    fun setPermissions(permissions: Array<String?>, result: Callback<Int>?) {
        setPermissions(permissions, result, 0)
    }

    fun setPermissions(permissions: Array<String?>, result: Callback<Int>?, wait: Int) {
        success = result
        this.wait = wait
        val r = ArrayList<String>()
        for (s in permissions) {
            // Null and empty entries are skipped, so they never reach the request or the index
            // numbering.
            if (s != "" && s != null) {
                if (ActivityCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                    r.add(s)
                }
            }
        }
        if (r.size > 0) ActivityCompat.requestPermissions(this, ArrayString.fromList(r), DEF_PERMISSION) else {
            // When nothing needs requesting, the 0 report is still delayed by wait, posted on the
            // main looper.
            if (wait != 0) Handler(Looper.getMainLooper()).postDelayed({ success!!.call(0) }, wait.toLong()) else success!!.call(0)
        }
    }

    fun goToActivity(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        finish()
    }

    companion object {
        private const val DEF_PERMISSION = 1001
    }
}
