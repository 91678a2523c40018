/*
 * A base activity that bundles UI, permission and service helpers for subclasses. Before the first
 * context use, attachBaseContext swaps in a context for the locale in HLoading.mLocale.
 * initToolbar installs the toolbar, and setDrawerLayout then hooks the drawer to it, so toolbar
 * and drawer share the ishome and toolbar state. Activity results flow from openActivity through
 * activityLauncher into the launchResult callback. Permission results flow from setPermissions
 * through onRequestPermissionsResult into the success callback.
 */
package miveren.hlibs.android.activity

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import miveren.hlibs.R
import miveren.hlibs.android.arrays.ArrayString
import miveren.hlibs.android.helper.ContextWrapper
import miveren.hlibs.android.helper.Ui
import miveren.hlibs.android.systems.Screen
import miveren.hlibs.java.Callback

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.GravityCompat

@SuppressLint("DiscouragedApi")
open class HMainActivity : AppCompatActivity() {
    /**
     * Request code shared by the runtime permission request and the overlay settings request.
     */
    private val DEF_PERMISSION = 1001
    /**
     * Shared by every RecyclerView bound with bindScroll, so one list's state affects the others;
     * resetScroll clears it.
     */
    var isScrollingDown: Boolean = false
    var drawer: DrawerLayout? = null
        private set
    /**
     * Only one pending callback is kept: a second openActivity before the first result replaces
     * it, and the later callback receives the result.
     */
    var launchResult: Callback<Intent>? = null

    /**
     * Set by setPermissions; a permission result arriving before that call throws, because the
     * lateinit property is still unset.
     */
    lateinit var success: Callback<Int>
    private var toolbar: Toolbar? = null
    private var ishome = false
    /**
     * Registered as a field initializer because registration must happen before the activity
     * reaches STARTED. RESULT_OK passes the returned Intent, and any other result code, including
     * cancel, passes null.
     */
    val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { codeResult: ActivityResult ->
        if (codeResult.resultCode == RESULT_OK) {
            if (launchResult != null) {
                launchResult!!.call(codeResult.data)
            }
        } else {
            if (launchResult != null) {
                launchResult!!.call(null)
            }
        }
    }

    /**
     * Final, so every subclass gets the locale wrapping; a null HLoading.mLocale leaves the base
     * context unchanged.
     */
    public final override fun attachBaseContext(newBase: Context) {
        val mLocale = HLoading.mLocale
        if (mLocale != null) {
            super.attachBaseContext(ContextWrapper.wrap(newBase, mLocale))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * The 12 px threshold filters out small jitter. Example: dy=20 mid-list runs whenDown once and
     * sets the flag; a further dy=15 does nothing; dy=-15 then runs whenUp and clears the flag.
     */
    fun RecyclerView.bindScroll(whenDown: Runnable, whenUp: Runnable) {
        this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 12) {
                    if (!isScrollingDown && recyclerView.canScrollVertically(1)) {
                        whenDown.run()
                        isScrollingDown = true
                    }
                } else if (dy < -12) {
                    if (isScrollingDown) {
                        whenUp.run()
                        isScrollingDown = false
                    }
                }
                // At the bottom whenUp runs on every scroll event without resetting
                // isScrollingDown, so whenDown will not fire again until an upward scroll clears
                // it.
                if (!recyclerView.canScrollVertically(1)) {
                    whenUp.run()
                }
            }
        })
    }

    /**
     * Needs drawer to be set, or the !! throws, and uses the toolbar from initToolbar; if that was
     * not called, the toggle is built with a null toolbar.
     */
    fun bindToolbar() {
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.open, R.string.close)
        drawer!!.addDrawerListener(toggle)
        toggle.syncState()
    }

    /**
     * Despite the name, this sets a bottom margin and replaces the view's layout params with new
     * FrameLayout params: full width, wrap height. Example: bottomDp=10 at density 2.75 gives
     * 27.5, truncated to 27 px. Both null and the default 0 give no margin.
     */
    fun bottomPadding(view: View, bottomDp: Int? = 0) {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (bottomDp == null) {
            params.setMargins(0, 0, 0, 0)
        } else {
            val scale = resources.displayMetrics.density
            val margin10dpInPixel = (bottomDp * scale).toInt()
            params.setMargins(0, 0, 0, margin10dpInPixel)
        }
        view.layoutParams = params
    }

    val navigationBarHeight: Int
        get() {
            // Height from the system display metrics, which the window or display height is
            // compared against below.
            val useResources = Resources.getSystem().displayMetrics.heightPixels
            val realResources: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds.height()
            } else {
                val realMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(realMetrics)
                realMetrics.heightPixels
            }
            // The result is just the gap between the two heights, e.g. 2400 - 2274 = 126 px, and
            // is 0 when they match.
            return realResources - useResources
        }
    val statusBarHeight: Int
        get() {
            // Returns the status_bar_height dimension only when the platform bool
            // config_showNavigationBar exists and is true; in every other case it returns 0.
            val resources = resources
            val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
            if (id > 0) {
                val has = resources.getBoolean(id)
                if (has) {
                    val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
                    if (statusBarHeightId > 0) {
                        return resources.getDimensionPixelSize(statusBarHeightId)
                    }
                }
            }
            return 0
        }

    fun hide(items: Array<View>) {
        for (v in items) v.visibility = View.GONE
    }

    fun hideView(item: View) {
        item.visibility = View.GONE
    }

    /**
     * Reads ishome, so the up arrow is disabled only if setDrawerLayout ran first.
     */
    fun initToolbar(toolbarId: Int) {
        toolbar = findViewById<Toolbar>(toolbarId)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(!ishome)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            supportActionBar!!.setHomeButtonEnabled(true)
        }
    }

    /**
     * True for tall screens, judged by height/width. Example: 2400/1080 ≈ 2.22 gives true, and
     * 1920/1080 ≈ 1.78 gives false. In landscape the ratio falls below 1, so the result is false.
     */
    val isEnableOneUI: Boolean
        get() {
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels.toDouble()
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toDouble()
            val ratio: Double = screenHeight / screenWidth
            return ratio >= 1.9
        }

    /**
     * Multi-window mode on N+ always counts as small. Otherwise the result is true only when the
     * measured width and height exactly equal one of the two pairs checked below.
     */
    fun isSmallDisplay(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInMultiWindowMode) {
                return true
            }
        }
        val c = intArrayOf(0, 0)
        c[0] = Resources.getSystem().displayMetrics.widthPixels
        c[1] = Resources.getSystem().displayMetrics.heightPixels
        var total = 0
        var rs = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            total = windowManager.currentWindowMetrics.bounds.height()
            rs = windowManager.currentWindowMetrics.bounds.width()
        } else {
            val realMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(realMetrics)
            total = realMetrics.heightPixels
            rs = realMetrics.widthPixels
        }
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        // Exact window sizes treated as small displays
        if (rs == 512 && total == 260) {
            return true
        }
        if (rs == 720 && total == 382) {
            return true
        }
        return false
    }

    fun Show(viewId: Int) {
        findViewById<View>(viewId).visibility = View.VISIBLE
    }

    fun Hide(viewId: Int) {
        findViewById<View>(viewId).visibility = View.GONE
    }

    fun show(items: Array<View>) {
        for (v in items) v.visibility = View.VISIBLE
    }

    fun showView(item: View) {
        item.visibility = View.VISIBLE
    }

    /**
     * Visible fragments get the item first, and one that handles it ends the handling here. Items
     * that no fragment handles go on to the home handling below.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Fragments are asked in fragment-manager order, and the first visible one that returns
        // true ends the dispatch.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment != null && fragment.isVisible) {
                if (fragment.onOptionsItemSelected(item)) {
                    return true
                }
            }
        }
        // The home item always triggers onBackPressed first. In drawer mode it also opens the
        // start drawer and returns false; without a drawer it falls through to super.
        if (android.R.id.home == item.itemId) {
            onBackPressed()
            if (ishome) if (drawer!= null)  {
                drawer!!.openDrawer(GravityCompat.START)
                return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each denied entry reports its index + 1 within the requested array, then 0 is always
        // reported, even after denials. An empty result array, as when the request is interrupted,
        // reports nothing.
        if (requestCode == DEF_PERMISSION) {
            if (0 == grantResults.size) return
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) success.call(i + 1)
            }
            success.call(0)
        }
    }

    /**
     * Stores the callback before launching, so the result handler in activityLauncher finds it.
     */
    fun openActivity(intent: Intent, callback: Callback<Intent>) {
        launchResult = callback
        activityLauncher.launch(intent)
    }

    /**
     * Sets the top padding to the cutout or status-bar height, clearing the other padding. The
     * fallback is 22 dp. On P+ rootWindowInsets is null before the view is attached, so the
     * fallback stays in that case.
     */
    fun paddingCutout(view: View) {
        val screen = Screen(this)
        var cutout = screen.dipToPx(22f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val boundingRects = view.rootWindowInsets?.displayCutout
            if (boundingRects != null && boundingRects.boundingRects.size > 0) {
                cutout = boundingRects.boundingRects[0].height()
            }
        } else {
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (id > 0) cutout = resources.getDimensionPixelSize(id)
        }
        view.setPadding(0, cutout, 0, 0)
        view.invalidate()
    }

    fun postDelayed(milis: Long, action: Runnable) {
        // Bound to the main looper, so the action runs on the UI thread whatever thread calls
        // this.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(action, milis)
    }

    /**
     * Returns true when no prompt is needed, either because the OS is below M or the app is
     * already exempt. Returns false after launching the exemption screen in a new, cleared task.
     */
    fun requestBatteryOptimization(): Boolean {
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
        return true
    }

    fun requestOverlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // Reuses DEF_PERMISSION as the request code, so the outcome arrives through
                // onActivityResult, not onRequestPermissionsResult.
                startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")), DEF_PERMISSION)
            }
        }
    }

    fun resetScroll() {
        isScrollingDown = false
    }

    fun setBackground(layout: View, background: Drawable?) {
        layout.background = background
    }

    /**
     * Sets drawer mode before binding, which onOptionsItemSelected and initToolbar read.
     */
    fun setDrawerLayout(drawerId: Int) {
        ishome = true
        drawer = findViewById<DrawerLayout>(drawerId)
        bindToolbar()
    }

    fun setHomeIcon(res: Int) {
        val drawable = AppCompatResources.getDrawable(this, res)
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(drawable)
        }
    }

    /**
     * Only permissions not yet granted are requested, so result indexes refer to that filtered
     * list. Example: for [CAMERA, LOCATION] with CAMERA already granted, a LOCATION denial reports
     * 1, then 0. If everything is already granted, 0 is reported at once.
     */
    fun setPermissions(permissions: Array<String>, success: Callback<Int>) {
        this.success = success
        val request = ArrayList<String>()
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                request.add(permission)
            }
        }
        if (request.size > 0) ActivityCompat.requestPermissions(this, ArrayString.fromList(request), DEF_PERMISSION) else this.success.call(0)
    }

    /**
     * Plain background start that bypasses the foreground routing in the startService override.
     */
    fun startMainService(service: Intent): ComponentName? {
        return super.startService(service)
    }

    /**
     * On O+ every startService call on this activity becomes a foreground start, and the platform
     * then expects the service to call startForeground promptly.
     */
    override fun startService(service: Intent): ComponentName? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service)
        } else {
            super.startService(service)
        }
    }

    /**
     * runUI is handed to Ui.runOnUi only after runThread returns; if runThread throws, the thread
     * ends and runUI never runs.
     */
    fun sync(runThread: Runnable, runUI: Runnable) {
        Thread {
            runThread.run()
            Ui.runOnUi(runUI)
        }.start()
    }

    companion object {
        var hasNavBar: Boolean? = null

        /**
         * Display.getSize gives the size apps can use, excluding system decorations, whereas
         * getRealScreenSize uses getRealSize for the full display.
         */
        fun getAppUsableScreenSize(context: Context): Point {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            return size
        }

        fun getRealScreenSize(context: Context): Point {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getRealSize(size)
            return size
        }
    }
}
