/*
 * Provides a base activity that subclasses extend for shared screen plumbing: locale wrapping at
 * attach time, a single-slot activity-result callback, scroll-direction hooks for RecyclerView,
 * screen and bar measurements, padding helpers, visibility shortcuts and version-aware receiver
 * and service calls. openActivity stores the caller's Callback in launchResult and then launches
 * through activityLauncher, whose result handler later reads that field, so only the latest
 * pending callback is kept. The scroll hooks share isScrollingDown, which resetScroll clears. Menu
 * handling offers items to visible fragments first and falls back to back navigation, with drawer
 * opening enabled by setDrawerLayout.
 */
package miveren.hlibs.android.activity

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import app.pos.main.AndroidCompat

import miveren.hlibs.android.helper.ContextWrapper
import miveren.hlibs.android.helper.Ui
import miveren.hlibs.java.Callback

import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

open class HActivity : AppCompatActivity() {

    private var mDrawer: View? = null
    val drawer: DrawerLayout? = null
    private var mNotifybar: Int = 0
    var currentNightMode = 0
    private var ishome = false
    var isScrollingDown = false
    /**
     * Registered in a field initializer so registration happens while the activity is constructed,
     * before it starts, as the result API requires; any non-OK result, including a cancel,
     * delivers null to launchResult.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            launchResult?.call(result.data)
        } else {
            launchResult?.call(null)
        }
    }
    var launchResult: Callback<Intent>? = null

    fun Hide(i: Int) {
        findViewById<View>(i).visibility = View.GONE
    }

    fun Show(i: Int) {
        findViewById<View>(i).visibility = View.VISIBLE
    }

    /**
     * Final so subclasses cannot skip the locale wrapping; when HLoading.mLocale is null the base
     * context is used unchanged.
     */
    public final override fun attachBaseContext(newBase: Context) {
        if (HLoading.mLocale!=null){
            super.attachBaseContext(ContextWrapper.wrap(newBase,  HLoading.mLocale!!))
        }else{
            super.attachBaseContext(newBase)
        }
    }

    fun RecyclerView.bindScroll(whenDown: Runnable, whenUp: Runnable) {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only moves beyond 12 pixels per event count: dy of 15, while not already
                // scrolling down and with room below, fires whenDown once and sets the flag; dy
                // between -12 and 12 changes nothing.
                if (dy > 12) {
                    if (!isScrollingDown && recyclerView.canScrollVertically(1)) {
                        whenDown.run()
                        isScrollingDown = true
                    }
                } else {
                    if (dy < -12 && isScrollingDown) {
                        whenUp.run()
                        isScrollingDown = false
                    }
                }
                // At the bottom edge whenUp runs on every scroll event, whatever the flag, so it
                // may run repeatedly.
                if (!recyclerView.canScrollVertically(1)) {
                    whenUp.run()
                }
            }

        })
    }

    fun getNavigationBarHeight(): Int {
        val usableHeight: Int = Resources.getSystem().getDisplayMetrics().heightPixels
        val realHeight: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.height()
        } else {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            metrics.heightPixels
        }
        // Difference between the current window height and the system display metrics height, e.g.
        // 2400 - 2274 = 126 pixels; it is zero when both agree.
        return realHeight - usableHeight
    }

    fun getScreenNote(): String {
        // Produces text like "Screen: 1080x2400 OneUi: true" from system display metrics and the
        // isEnableOneUI ratio check.
        return "Screen: " + Resources.getSystem().getDisplayMetrics().widthPixels + "x" + Resources.getSystem().getDisplayMetrics().heightPixels + " OneUi: " + isEnableOneUI()
    }

    fun getStatusBarHeight(): Int {
        var result = 0
        val resources = getResources()
        // Reads the platform's config_showNavigationBar flag; the status bar height is returned
        // only when that flag exists and is true, otherwise 0.
        val resourceId =
            resources.getIdentifier("config_showNavigationBar", "bool", "android")
        if (resourceId > 0) {
            val hasNavBar = resources.getBoolean(resourceId)
            if (hasNavBar) {
                val statusbarId =
                    getResources().getIdentifier("status_bar_height", "dimen", "android")
                if (statusbarId > 0) {
                    return getResources().getDimensionPixelSize(statusbarId)
                }
            }
        }
        return result
    }

    fun hide(vararg items: View) {
        for (item in items) {
            item.visibility = View.GONE
        }
    }

    fun hideNavigationBars() {
        val window: Window = getWindow()
        // Ensures the decor view is created before the controller is used
        getWindow().getDecorView()
        val compatForWindow = WindowInsetsControllerCompat(window, window.decorView)
        compatForWindow.hide(WindowInsetsCompat.Type.navigationBars())
    }

    fun hideView(item: View) {
        item.visibility = View.GONE
    }

    fun isSmallDisplay(): Boolean {
        // Multi-window mode on API 24+ counts as small without checking any sizes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            return true
        }
        val dw: Int = Resources.getSystem().getDisplayMetrics().widthPixels
        val dh: Int = Resources.getSystem().getDisplayMetrics().heightPixels
        val realWidth: Int
        var realHeight: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            realHeight = bounds.height()
            realWidth = bounds.width()
        } else {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            realHeight = metrics.heightPixels
            realWidth = metrics.widthPixels
        }
        val rect = Rect()
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect)
        // Apart from multi-window, only these two exact width-by-height window sizes are treated
        // as small; any other size returns false.
        if (realWidth == 512 && realHeight == 260) {
            return true
        }
        if (realWidth == 720 && realHeight == 382) {
            return true
        }
        return false
    }

    fun navigationPadding(appBar: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Applies only on API 30+; sets bottom padding to the navigation bar height and resets
            // the other three sides to 0.
            appBar.setPadding(
                0,
                0,
                0,
                getNavigationBarHeight() + 0
            )
        }
    }

    fun notificationPadding(view: View) {
        // API 29+ only, and skipped on small displays and in multi-window; top padding becomes
        // status bar height plus 2 pixels, clearing the other sides.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (!isSmallDisplay() && !isInMultiWindowMode()) {
                view.setPadding(0, getStatusBarHeight() + 2, 0, 0)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Visible fragments get the item first, in fragment manager order; the first one to
        // consume it ends handling.
        supportFragmentManager.fragments.forEach {
            if (it != null && it.isVisible) {
                if (it.onOptionsItemSelected(item)) {
                    return true
                }
            }
        }
        if (item.itemId == android.R.id.home) {
            // Home always triggers back handling first; after that, if setDrawerLayout was called
            // and drawer is non-null, the drawer opens and false is returned without calling
            // super.
            onBackPressed()
            if (ishome) {
                if (drawer != null) {
                    drawer.openDrawer(GravityCompat.START)
                    return false
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun openActivity(intent: Intent, callback: Callback<Intent>) {
        // Overwrites any earlier callback, so with two launches pending, both results go to the
        // second callback.
        launchResult = callback
        activityLauncher.launch(intent)
    }

    fun postDelayed(delayMillis: Long, action: Runnable) {
        // A new Handler on the main looper is created per call; the action runs on the main thread
        // after at least delayMillis.
        Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
    }

    fun registerReceiverPrivate(receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 registration goes through AndroidCompat.registerReceiverNotExported;
            // older releases use the plain call.
            AndroidCompat.registerReceiverNotExported(this, receiver, filter)
        } else {
            registerReceiver(receiver, filter)
        }
    }

    fun resetScroll() {
        isScrollingDown = false
    }

    fun setBackground(layout: View, drawable: Drawable?) {
        layout.background = drawable
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    fun setDrawerLayout() {
        ishome = true
    }

    fun setHomeIcon(resId: Int) {
        val icon = ContextCompat.getDrawable(this, resId)
        val bar = supportActionBar
        bar?.setHomeAsUpIndicator(icon)
    }

    fun show(vararg items: View) {
        for (item in items) {
            item.visibility = View.VISIBLE
        }
    }

    fun showView(item: View) {
        item.visibility = View.VISIBLE
    }

    fun startApplicationService(service: Intent): ComponentName? {
        // Both this and startMainService call the superclass directly, bypassing the foreground
        // redirect in the override below.
        return super.startService(service)
    }

    fun startMainService(service: Intent): ComponentName? {
        return super.startService(service)
    }

    override fun startService(service: Intent): ComponentName? {
        // On API 26+ every startService call on this activity, including those from subclasses,
        // becomes startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return startForegroundService(service)
        }
        return super.startService(service)
    }

    fun statusBarHeight(): Int {
        val r = Rect()
        getWindow().decorView.getWindowVisibleDisplayFrame(r)
        // Top edge of the visible display frame, which is the space covered above the window, such
        // as the status bar; 0 when nothing covers the top.
        return r.top
    }

    fun sync(runThread: Runnable, runUI: Runnable) {
        // runUI is handed to Ui.runOnUi only after runThread returns; if runThread throws, the
        // thread ends and runUI is never passed on.
        Thread {
            runThread.run()
            Ui.runOnUi(runUI)
        }.start()
    }

    companion object {
        var hasNavBar: Boolean? = null

        fun getAppUsableScreenSize(context: Context): Point {
            val windowManager = context.getSystemService(WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val size = Point()
            // getSize reports the area available to apps, excluding system decorations, while
            // getRealSize below reports the full display; both read the defaultDisplay.
            display.getSize(size)
            return size
        }

        fun getRealScreenSize(context: Context): Point {
            val windowManager = context.getSystemService(WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getRealSize(size)
            return size
        }

        fun isEnableOneUI(): Boolean {
            var result = false

            var x = Resources.getSystem().getDisplayMetrics().heightPixels.toDouble()
            var y = Resources.getSystem().getDisplayMetrics().widthPixels.toDouble()
            // Height over width from system metrics: 2400/1080 is about 2.22 and returns true,
            // while 1920/1080 is about 1.78 and returns false. A landscape reading gives a ratio
            // below 1, so false.
            val ratio = x / y

            if (ratio >= 1.9) {
                result = true
            }

            return result
        }
    }
}
