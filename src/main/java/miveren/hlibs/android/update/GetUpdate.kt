/*
 * Shows a dialog activity that downloads an APK and installs it, and checks a server for a newer
 * build than the installed one. updateCheck fetches JSON, compares version codes on the UI thread
 * and reports (newer, link) through the callback, also storing the link and version on the
 * GetUpdate instance. show or showAlt then starts this activity with the link in extras, and
 * onUpdateClicked downloads through Net.getFileS. onDownloadProgress updates the bar, moves the
 * finished file and calls installApk. From Android 10 installApk commits a PackageInstaller
 * session whose status returns to this activity through onNewIntent; older versions hand the file
 * to the system installer.
 */
package miveren.hlibs.android.update

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import miveren.hlibs.R
import miveren.hlibs.android.Web
import miveren.hlibs.android.dialog.FixedDialog
import miveren.hlibs.android.helper.ShareStorage
import miveren.hlibs.android.helper.StorageHelper
import miveren.hlibs.android.helper.Storages
import miveren.hlibs.android.helper.Ui
import miveren.hlibs.java.A1
import miveren.hlibs.java.JSON
import miveren.hlibs.java.Net
import java.io.File
import java.io.IOException

@Suppress("DEPRECATION", "unused")
class GetUpdate : FixedDialog() {
    /**
     * Base URL for every request and download link. It is set only by setServer, so create
     * instances through the companion Build functions before calling updateCheck.
     */
    private var UPDATE_SVR: String? = null
    /**
     * Filled by the parse functions only when the server reports a newer build; stays null
     * otherwise.
     */
    var updateVersion: String? = null
    private var updateLink: String? = null

    /**
     * Copies the whole APK into the session under the name "package", starting at offset 0 with
     * length -1 because the size is not known in advance. Both streams are closed by use before
     * installApk commits the session.
     */
    private fun addApkToInstallSession(assetUri: Uri, session: PackageInstaller.Session) {
        session.openWrite("package", 0, -1).use { packageInSession ->
            contentResolver.openInputStream(assetUri).use { input ->
                val buffer = ByteArray(1024 * 16)
                var length: Int
                // read returns -1 at end of stream, which ends the loop; each pass copies at most
                // 16384 bytes, and only the count actually read is written.
                while (input!!.read(buffer).also { length = it } >= 0) {
                    packageInSession.write(buffer, 0, length)
                }
            }
        }
    }

    /**
     * Android 10 and later use a PackageInstaller session, so no installer activity is launched
     * here and the result comes back later through onNewIntent. Older versions open the system
     * installer with a VIEW intent and close this dialog.
     */
    fun installApk(localfile: File?) {
        // Gives a file URI, which contentResolver can open for the session copy and which
        // pre-Android 7 installers accept directly.
        val assetUri: Uri = Uri.fromFile(localfile)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Trying to install an application using install session.
            var session: PackageInstaller.Session? = null
            try {
                val packageInstaller = packageManager.packageInstaller
                // MODE_FULL_INSTALL installs a complete APK rather than adding splits to an
                // existing app.
                val sessionId = packageInstaller.createSession(
                    PackageInstaller.SessionParams(
                        PackageInstaller.SessionParams.MODE_FULL_INSTALL
                    )
                )
                session = packageInstaller.openSession(sessionId)
                addApkToInstallSession(assetUri, session)
                // Create an install status receiver.
                val intent = Intent(this, this.javaClass)
                intent.action = PACKAGE_INSTALLED_ACTION
                // FLAG_MUTABLE lets the installer add EXTRA_STATUS and the related extras to the
                // intent; FLAG_ONE_SHOT limits the PendingIntent to a single send.
                val pendingIntent = PendingIntent.getActivity(
                    this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE
                )
                val intentSender = pendingIntent.intentSender
                session.commit(intentSender)
                Log.w(packageName, "Commit session done!")
            } catch (e: IOException) {
                throw RuntimeException("Couldn't install package", e)
            } catch (e: RuntimeException) {
                session?.abandon()
                throw e
            }
        } else {
            var installUri = assetUri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android 7 the installer reads the file through the app's file provider.
                installUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", localfile!!)
            }
            val promptInstall = Intent(Intent.ACTION_VIEW, installUri)
                .putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
            promptInstall.flags =
                (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // ORed in, so the task flags set on the line before stay in place.
            promptInstall.flags = promptInstall.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
            // setDataAndType sets the URI and the APK MIME type together; setting the type by
            // itself would clear the data URI.
            promptInstall.setDataAndType(
                installUri, "application/vnd.android.package-archive"
            )
            startActivity(promptInstall)
            finish()
        }
    }

    /**
     * Sends the link saved by a successful updateCheck, so it is null until a check has reported a
     * newer build. title is compared with packageName in onCreate.
     */
    fun show(context: Context, title: String?, version: String? = null) {
        val dlgAlert = Intent(context, GetUpdate::class.java)
        dlgAlert.putExtra("DEF_EXTRA_UPDATE", updateLink)
        if (title != null) {
            dlgAlert.putExtra("DEF_EXTRA_PACKAGE", title)
        }
        if (version != null) {
            dlgAlert.putExtra("DEF_EXTRA_VERSION", version)
        }
        dlgAlert.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(dlgAlert)
    }

    /**
     * Same launch as show, but the caller supplies the link and package name instead of relying on
     * an earlier updateCheck.
     */
    fun showAlt(context: Context, link: String, packageName: String, version: String? = null) {
        val dlgAlert = Intent(context, GetUpdate::class.java)
        dlgAlert.putExtra("DEF_EXTRA_UPDATE", link)
        dlgAlert.putExtra("DEF_EXTRA_PACKAGE", packageName)
        if (version != null) {
            dlgAlert.putExtra("DEF_EXTRA_VERSION", version)
        }
        dlgAlert.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(dlgAlert)
    }

    /**
     * Needs extras; show and showAlt always add DEF_EXTRA_UPDATE, so starting the activity through
     * them satisfies that.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hn_dialog_getupdate)
        val updateLink = intent.extras!!.getString("DEF_EXTRA_UPDATE")
        var updateTitle = intent.extras!!.getString("DEF_EXTRA_PACKAGE")
        if (updateTitle == null) updateTitle = ""
        var updateVersion = intent.extras!!.getString("DEF_EXTRA_VERSION")
        if (updateVersion == null) updateVersion = ""
        // A package name other than this app's changes the button and description from updating to
        // installing that package.
        if (packageName != updateTitle) {
            val btn = findViewById<Button>(R.id.btnUpdate)
            btn.setText(R.string.hn_install)
            val txtDesc = findViewById<AppCompatTextView>(R.id.textDesc)
            txtDesc.text = getString(R.string.hn_install_desc) + " " + updateTitle
        }
        title = getString(R.string.update_beta) + " " + updateVersion
        // RESULT_OK is set before the user acts, so a caller sees OK even after Cancel.
        val data = Intent()
        setResult(RESULT_OK, data)
        findViewById<View>(R.id.btnCancel).setOnClickListener { onCancelClicked(view = it) }
        findViewById<View>(R.id.btnSkipt).visibility = View.GONE
        findViewById<View>(R.id.btnUpdate).setOnClickListener { view ->
            onUpdateClicked(
                updateLink, view
            )
        }
    }

    private fun onCancelClicked(view: View) {
        // The flag is a static on Net rather than state of this dialog; it is set before the
        // activity closes.
        Net.iscancel_getfile = true
        finish()
    }

    /**
     * Receives the session status sent by the PendingIntent built in installApk.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        if (PACKAGE_INSTALLED_ACTION == intent.action) {
            val status =
                extras?.getInt(PackageInstaller.EXTRA_STATUS) ?: PackageInstaller.STATUS_FAILURE
            val message = extras?.getString(PackageInstaller.EXTRA_STATUS_MESSAGE) ?: "Extra is null: GetUpdate libs"
            when (status) {
                // The system asks the user to confirm, and the confirmation activity comes in
                // EXTRA_INTENT; nothing is started if that extra is absent.
                PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                    // The user has to confirm the install.
                    val confirmIntent = extras?.get(Intent.EXTRA_INTENT) as Intent?
                    if (confirmIntent != null) {
                        startActivity(confirmIntent)
                    }
                }

                PackageInstaller.STATUS_SUCCESS -> {
                    Toast.makeText(
                        this, "Install succeeded!",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }

                // Every failure code gives a toast with the code and message, and the dialog stays
                // open.
                PackageInstaller.STATUS_FAILURE, PackageInstaller.STATUS_FAILURE_ABORTED, PackageInstaller.STATUS_FAILURE_BLOCKED, PackageInstaller.STATUS_FAILURE_CONFLICT, PackageInstaller.STATUS_FAILURE_INCOMPATIBLE, PackageInstaller.STATUS_FAILURE_INVALID, PackageInstaller.STATUS_FAILURE_STORAGE -> Toast.makeText(
                    this, "Install failed! $status, $message",
                    Toast.LENGTH_SHORT
                ).show()

                else -> Toast.makeText(
                    this,
                    "Unrecognized status received from installer: $status",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun onUpdateClicked(updateLink: String?, view: View) {
        // Hiding the button prevents a second download from starting while one runs;
        // showDownloadFailed makes it visible again.
        findViewById<View>(R.id.btnUpdate).visibility = View.GONE
        val localfile = File(ShareStorage(this).getFiles("download.apk"))
        // An APK already in shared storage is installed without downloading again.
        if (localfile.exists()) {
            Ui.runOnUi { installApk(localfile) }
        } else {
            val progressBar = findViewById<ProgressBar>(R.id.progressBar)
            val txtSize = findViewById<AppCompatTextView>(R.id.txtSize)
            progressBar.visibility = View.VISIBLE
            var filepath = ""
            // Below Android 7 with path index 0 an SD path is required; with none found the dialog
            // ends.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && StorageHelper.getPathIndex(this) == 0) {
                filepath = StorageHelper.getFirstSDPath(this)
                if ("" == filepath) {
                    Toast.makeText(
                        this,
                        "With android 6.0 and oldest you need a sdcard or intenal storage to download file!",
                        Toast.LENGTH_LONG
                    ).show()
                    finish()
                    return
                }
            }
            // Example: below Android 7 with SD path "/sd", filepath becomes "/sd/download_cache".
            // Otherwise the name is appended directly to getFirstSDPath's result, with no slash
            // added.
            if ("" == filepath) {
                filepath = StorageHelper.getFirstSDPath(this) + "download_cache"
            } else {
                filepath += "/download_cache"
            }
            // A val snapshot of filepath for the progress lambda to capture.
            val fpath2: String = filepath
            Net.getFileS(
                updateLink,
                filepath,
                { progress: Int, size: Long, done: Boolean ->
                    onDownloadProgress(progressBar, txtSize, fpath2, progress, size, done)
                },
                {
                    // The failure callback may run off the UI thread, so view changes are posted
                    // to it.
                    runOnUiThread { showDownloadFailed() }
                }
            )
        }
    }

    /**
     * Each report is applied on the UI thread. A not-done report with progress 0 makes the bar
     * indeterminate; a done report sets the progress value, first switching to determinate when
     * progress is 0.
     */
    private fun onDownloadProgress(
        progressBar: ProgressBar, txtSize: AppCompatTextView,
        filepath: String,
        progress: Int,
        size: Long,
        done: Boolean
    ) {
        runOnUiThread {
            if (done) {
                if (progress == 0) {
                    progressBar.isIndeterminate = false
                }
                progressBar.progress = progress
            } else {
                if (progress == 0) {
                    progressBar.isIndeterminate = true
                }
            }
            // A size of 0 is not shown, so the last nonzero size stays on screen.
            if (size != 0L) {
                txtSize.text = Storages.formatSize(size)
            }
            // Progress 100 counts as finished: the cache file is renamed to its APK name and
            // installed.
            if (progress == 100) {
                val newfile: File
                val localfile = File(filepath)
                if (localfile.exists()) {
                    // Path index 0 moves the file to "<SD path>/download.apk"; any other index
                    // moves it to shared storage as "download" plus ".apk", which is the file
                    // cleanUpCache deletes.
                    if (StorageHelper.getPathIndex(this) == 0) {
                        val sdPath = StorageHelper.getFirstSDPath(this)
                        newfile = File(sdPath + "/download.apk")
                        // A failed rename is only logged, and installApk is still called with the
                        // new path.
                        if (!localfile.renameTo(newfile)) {
                            Log.w(packageName, "Move failed!")
                        }
                        Ui.runOnUi { installMovedApk(newfile) }
                    } else {
                        newfile = File(ShareStorage(this).getFiles("download") + ".apk")
                        if (!localfile.renameTo(newfile)) {
                            Log.w(packageName, "Move failed!")
                        }
                        Ui.runOnUi { installDownloadedFile(newfile) }
                    }
                }
            }
        }
    }

    private fun installMovedApk(newfile: File) {
        installApk(newfile)
    }

    private fun installDownloadedFile(newfile: File) {
        installApk(newfile)
    }

    /**
     * Brings the button back labelled as resume so the user can start the download again.
     */
    private fun showDownloadFailed() {
        val mButton = findViewById<Button>(R.id.btnUpdate)
        mButton.visibility = View.VISIBLE
        mButton.setText(R.string.hnresume)
        Toast.makeText(this, R.string.hn_download_failed, Toast.LENGTH_LONG).show()
    }

    /**
     * Queries "<server>/?<packageName>" and compares against the installed version of that
     * package, which need not be this app.
     */
    fun updateCheck(context: Context, packageName: String, callback: A1<Boolean, String>) {
        cleanUpCache(context)
        val web = Web()
        web.GET(
            "$UPDATE_SVR/?$packageName"
        ) { json: String ->
            handleVersionResponse(
                context,
                packageName,
                this,
                callback,
                json
            )
        }
    }

    /**
     * Reads "<server>/<this package>/apk/manifest.json" and compares against this app's own
     * version.
     */
    fun updateCheck(context: Context, callback: A1<Boolean, String>) {
        cleanUpCache(context)
        val web = Web()
        web.GET(UPDATE_SVR + "/" + context.packageName + "/apk/manifest.json"
        ) { handleBuildResponse(context, this, callback, it) }
    }

    companion object {
        private const val PACKAGE_INSTALLED_ACTION =
            "com.example.update.content.SESSION_API_PACKAGE_INSTALLED"

        /**
         * Factory that stores the server URL; GetUpdate() alone leaves UPDATE_SVR unset.
         */
        fun Build(update_sver: String): GetUpdate {
            val result = GetUpdate()
            result.setServer(update_sver)
            return result
        }

        /**
         * Same as Build(update_sver) with a fixed default server.
         */
        fun Build(): GetUpdate {
            val result = GetUpdate()
            result.setServer("https://updates.example/public_apps")
            return result
        }

        /**
         * Deletes the cached download and the saved APK in shared storage, and below Android 7
         * with path index 0 also their copies under the first SD path. Each updateCheck calls it
         * first, so a file from an earlier run is gone before a new check.
         */
        fun cleanUpCache(c: Context?) {
            val localfile = File(ShareStorage(c).getFiles("download_cache"))
            val localfile2 = File(ShareStorage(c).getFiles("download") + ".apk")
            if (localfile.exists()) {
                localfile.delete()
            }
            if (localfile2.exists()) {
                localfile2.delete()
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && StorageHelper.getPathIndex(c) == 0) {
                val filepath = StorageHelper.getFirstSDPath(c)
                if ("" != filepath) {
                    val localfile3 = File(filepath + "/download_cache")
                    val localfile4 = File(filepath + "/download.apk")
                    if (localfile3.exists()) {
                        localfile3.delete()
                    }
                    if (localfile4.exists()) {
                        localfile4.delete()
                    }
                }
            }
        }

        /**
         * Web delivers the response on its own thread; parsing and the callback are moved to the
         * UI thread.
         */
        private fun handleVersionResponse(
            c: Context, packageName: String, g: GetUpdate, callback: A1<Boolean, String>,
            json: String
        ) {
            Ui.runOnUi { parseVersionJson(json, c, packageName, g, callback) }
        }

        /** parseVersionJson with its arguments in the order that callback objects hand them on. */
        @JvmStatic
        fun parseVersionJson(c: Context, json: String, g: GetUpdate, callback: A1<Boolean, String>, packageName: String) =
            parseVersionJson(json, c, packageName, g, callback)

        /**
         * Example: server versionCode 42 with 41 installed calls callback(true,
         * "<server>/fdroid/repo/<apkName>") and stores that link and versionName. With 42 or more
         * installed, it calls callback(false, same link). Any parse or lookup error, including a
         * package that is not installed, gives callback(false, "").
         */
        private fun parseVersionJson(
            json: String, c: Context, packageName: String, g: GetUpdate,
            callback: A1<Boolean, String>
        ) {
            try {
                val jo = JSON.getJO(json)
                val newVersionCode = JSON.getLong(jo, "versionCode")
                val pInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    c.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                } else {
                    c.packageManager.getPackageInfo(packageName, 0)
                }
                // From Android 9 longVersionCode is used; older versions widen the int versionCode
                // so both sides compare as Long.
                val oldVersionCode =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode else pInfo.versionCode
                        .toLong()
                if (newVersionCode > oldVersionCode) {
                    g.updateVersion = JSON.getString(jo, "versionName")
                    g.updateLink = g.UPDATE_SVR + "/fdroid/repo/" + JSON.getString(jo, "apkName")
                    callback.a(true, g.UPDATE_SVR + "/fdroid/repo/" + JSON.getString(jo, "apkName"))
                } else {
                    callback.a(
                        false,
                        g.UPDATE_SVR + "/fdroid/repo/" + JSON.getString(jo, "apkName")
                    )
                }
            } catch (e: Exception) {
                callback.a(false, "")
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun handleBuildResponse(
            c: Context, g: GetUpdate, callback: A1<Boolean, String>,
            json: String
        ) {
            Ui.runOnUi { parseBuildJson(json, c, g, callback) }
        }

        /**
         * Reads "build", "src" and "version"; the link is "<server>/<package>/apk/<src>". Only a
         * build greater than the installed versionCode stores the link and version and reports
         * true.
         */
        private fun parseBuildJson(
            json: String, c: Context, g: GetUpdate,
            callback: A1<Boolean, String>
        ) {
            try {
                val jo = JSON.getJO(json)
                // The int is compared with the deprecated int versionCode, unlike
                // parseVersionJson, which uses the long code on newer Android.
                val newVersionCode = JSON.getInt(jo, "build")
                val APKNAME = JSON.getString(jo, "src")
                val pInfo = c.packageManager.getPackageInfo(c.packageName, 0)
                val oldVersionCode = pInfo.versionCode
                if (newVersionCode > oldVersionCode) {
                    g.updateVersion = JSON.getString(jo, "version")
                    g.updateLink = g.UPDATE_SVR + "/" + c.packageName + "/apk/" + APKNAME
                    callback.a(true, g.UPDATE_SVR + "/" + c.packageName + "/apk/" + APKNAME)
                } else {
                    callback.a(false, g.UPDATE_SVR + "/" + c.packageName + "/apk/" + APKNAME)
                }
            } catch (e: Exception) {
                // An exception here is only printed, and the callback is not called.
                e.printStackTrace()
            }
        }
    }

    /**
     * The only writer of UPDATE_SVR; it is called by the companion Build functions.
     */
    private fun setServer(svr: String) {
        UPDATE_SVR = svr
    }
}
