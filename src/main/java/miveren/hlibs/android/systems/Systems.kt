/*
 * Collects static helpers for an Android app: reading install and device facts (phone number,
 * installer package, system-app flag, brand and device strings), launching other apps or a store
 * listing, running shell commands, and sleeping or polling loops. Everything sits in the companion
 * object, so no instance or shared state is involved. Several methods catch their own exceptions
 * and return a default such as an empty string or false.
 */
package miveren.hlibs.android.systems

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import miveren.hlibs.java.A
import miveren.hlibs.java.F
import miveren.hlibs.java.F1
import java.io.DataOutputStream

class Systems {
    companion object {
        // region Method

        @SuppressLint("MissingPermission")
        fun getPhoneNumber(context: Context): String {
            val tm =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The empty string is returned only when both READ_SMS and READ_PHONE_STATE are
            // denied; either permission alone is enough to query line1Number, which is why the
            // lint check is suppressed.
            return if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_SMS
                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ""
            } else tm.line1Number
        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun isSideLoad(context: Context): Boolean {
            // Installer package names treated as known stores; any other installer counts as a
            // sideload.
            val stores =
                arrayListOf("com.android.vending", "com.google.android.feedback",
                    "com.huawei.appmarket", "com.aurora.store", "com.zalroria.store",
                    "com.sec.android.app.samsungapps")
            // API 30 (R) and later read the installer from getInstallSourceInfo, which can throw
            // NameNotFoundException to the caller; older versions use getInstallerPackageName.
            val source: String? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                else
                    context.packageManager.getInstallerPackageName(context.packageName)
            // No recorded installer counts as sideloaded; otherwise the result is true only when
            // the installer is not in the list.
            return if (source == null) true else !stores.contains(source)
        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun isManageCrash(context: Context): Boolean {
            // This list is shorter than the one in isSideLoad, so an installer accepted there can
            // still give false here.
            val stores =
                arrayListOf("com.android.vending", "com.google.android.feedback",
                    "com.sec.android.app.samsungapps")
            val source: String? =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                    context.packageManager.getInstallerPackageName(context.packageName)
                else
                    context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            // contains(null) is false, so an unknown installer yields false.
            return stores.contains(source)
        }

        fun xiaomiPrintSDK(): Boolean {
            // Null Build fields become empty strings before lowercase(), so the comparison is
            // case-insensitive and cannot throw.
            if ((Build.BRAND ?: "").lowercase() == "sunmi") {
                val devicelower = (Build.DEVICE ?: "").lowercase()
                if (devicelower == "v2") return true
            }
            return false
        }

        /**
         * Returns 1 for either of two brand/device pairs and 0 for everything else; postMechane
         * turns the code into a label.
         */
        fun posMechaneType(): Int {
            val brand = Build.BRAND
            if ((brand ?: "").lowercase() == "sunmi") {
                val devicelower = (Build.DEVICE ?: "").lowercase()
                if (devicelower == "v2") return 1
            }
            if ((brand ?: "").lowercase() == "posh5-os01") {
                val versionlower: String = (Build.DEVICE ?: "").lowercase()
                if (versionlower == "k80hd_bsp_fwv_512m") return 1
            }
            return 0
        }

        fun postMechane(): String {
            val type = posMechaneType()
            // posMechaneType only yields 0 or 1, so only "Portrait Portable POS" and "None" come
            // out of it as written.
            return if (type == 1) "Portrait Portable POS"
            else if (type == 2) "Landscape POS"
            else if (type == 3) "POS Hide Navigation"
            else "None"
        }

        fun isXiaomiRestrict(): Boolean {
            val brand = Build.BRAND?:""
            // True only on API 33 (Tiramisu) or later with a case-insensitive brand match.
            return brand.lowercase() == "xiaomi" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        }

        fun isOS10(): Boolean {
            "RIM" == Build.MANUFACTURER
            return false
        }

        fun getProp(key: String, context: Context): String {
            try {
                // SystemProperties is reached by reflection and its static get(String) is invoked;
                // for a static method, invoke ignores the receiver argument.
                val c = context.classLoader.loadClass("android.os.SystemProperties")
                val m = c.getMethod("get", String::class.java)
                return (m.invoke(c, key)) as String
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Any reflection failure is printed and becomes an empty string.
            return ""
        }

        fun isSystemApp(context: Context): Boolean {
            val pName = context.packageName
            return isSystemApp(pName, context)
        }

        fun isSystemApp(packageName: String, context: Context): Boolean {
            val pm = context.packageManager
            // Stays false when the package is not found, because that exception is swallowed.
            var isSystemApp = false
            try {
                // Above API 32 (S_V2) the ApplicationInfoFlags overload is used; earlier versions
                // take plain int flags.
                val info =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) pm.getApplicationInfo(
                        packageName, PackageManager.ApplicationInfoFlags.of(0)
                    )
                    else pm.getApplicationInfo(packageName, 0)
                isSystemApp = ((info.flags and ApplicationInfo.FLAG_SYSTEM) == 1)
            } catch (e: PackageManager.NameNotFoundException) {
            }
            return isSystemApp
        }

        fun isNativePOS(context: Context): Boolean{
            // True only when that package is installed and its info has the FLAG_SYSTEM bit.
            return isSystemApp("com.zalroria.connecthub", context)
        }

        @JvmStatic
        fun isAppInstalled(packageName: String, context: Context): Boolean {
            return try {
                // Only whether the lookup succeeds matters; the returned PackageInfo is discarded.
                context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        //endregion

        // region For POS

        @JvmStatic
        fun getIntTimeSpan(): Int {
            // Whole seconds since the Unix epoch, narrowed to an Int.
            return (System.currentTimeMillis() / 1000).toInt()
        }

        @JvmOverloads
        fun testSU(a: A<Boolean>? = null){
            // Runs on a new thread so the caller is not blocked; the optional callback is invoked
            // on that worker thread with true once su ends, or false if starting or writing fails.
            Thread {
                try {
                    val process  =  Runtime.getRuntime().exec("su");
                    val os = DataOutputStream(process.outputStream);

                    // Grants all users read, write and execute on the serial device through a root
                    // shell; closing the stream gives su end of input so waitFor can return.
                    os.writeBytes("chmod 0777 /dev/ttyS1\n");
                    os.flush();
                    os.close();

                    process.waitFor();

                    a?.a(true);
                } catch (e: Exception) {
                    e.printStackTrace()

                    a?.a(false)
                }
            }.start()
        }

        fun runSU(command: String){
            try {
                val process  =  Runtime.getRuntime().exec("su");
                val os = DataOutputStream(process.outputStream);

                // trimIndent drops the blank first and last lines and the indentation, leaving the
                // command followed by a line break, so exit is sent as a separate line.
                os.writeBytes("""
                    $command
                    
                """.trimIndent());

                // exit ends the root shell after the command, letting waitFor return; failures are
                // ignored silently.
                os.writeBytes("exit\n");
                os.flush();
                os.close();

                process.waitFor();
            } catch (e: Exception) {

            }
        }

        // endregion

        // region util

        fun exec(command: String?){
            try{
                // Runtime.exec splits the string on whitespace and runs it without a shell; the
                // process is neither awaited nor read.
                Runtime.getRuntime().exec(command)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        fun runApp(name: String, classname: String, action: String, context: Context){
            try{
                // An explicit component plus package targets exactly that activity; NEW_TASK lets
                // a non-Activity context start it. Any failure is printed.
                val intent = Intent(action, null)
                val cn = ComponentName(name, classname)
                intent.setPackage(name)
                intent.component = cn
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
                context.startActivity(intent)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun runApp(packageName: String?, context: Context){
            // packageName must be non-null and have a launch intent; otherwise !! throws
            // NullPointerException to the caller.
            val intent: Intent? = context.packageManager.getLaunchIntentForPackage(packageName!!)
            intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.setPackage(packageName)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openPlayMarket(context: Context, packagename: String) {
            try {
                // Tries the market: scheme first; if no app handles it, opens the web listing
                // instead, which is itself unguarded.
                context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packagename")))
            } catch (e: ActivityNotFoundException) {
                context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packagename")))
            }
        }

        @JvmStatic
        fun exec_package(context: Context, packagename: String) {
            try {
                // If launching throws for any reason, the store listing for the same package is
                // opened instead.
                context.startActivity(
                    context.packageManager.getLaunchIntentForPackage(packagename))
            } catch (e: Exception) {
                openPlayMarket(context, packagename)
            }
        }

        @JvmStatic
        fun Do(count: Int, runnable: Runnable){
            // Runs on the calling thread; a count of zero or less runs nothing.
            repeat(count, { runnable.run() })
        }

        @JvmStatic
        fun Sleep(millis: Int){
            try {
                // InterruptedException and other failures are swallowed, so an interrupt just ends
                // the wait early.
                Thread.sleep(millis.toLong())
            }  catch (e: Exception){

            }
        }

        @JvmStatic
        fun SW(await: F<Boolean>, i: Int){
            // Polls every 100 ms while await.f() returns true, for at most i checks: with i = 3 it
            // checks, sleeps, checks, sleeps, checks, then stops. When i is 0 or 1, there is one
            // check and no sleep.
            var idx = 0
            while (await.f()){
                idx++
                if (idx >= i) break
                Sleep(100)
            }
        }

        // Waits up to i checks, one second apart
        @JvmStatic
        fun SleepWait(await: F<Boolean>, i: Int){
            SleepWait(await, 1000, i)
        }

        @JvmStatic
        fun SleepWait(await: F<Boolean>, miliseconds: Int, i: Int){
            // Same loop with a chosen delay; sleeping totals at most (i - 1) * miliseconds, e.g. i
            // = 5 at 200 ms gives up to 800 ms.
            var idx = 0
            while (await.f()){
                idx++
                if (idx >= i) break
                Sleep(miliseconds)
            }
        }

        fun SW(await: F1<Boolean,Int>, i: Int){
            var idx = 0
            // Passes the count of completed checks, starting at 0, to await.f so the condition can
            // depend on the attempt number.
            while (await.f(idx)){
                idx++
                if (idx >= i) break
                Sleep(100)
            }
        }

        @JvmStatic
        fun Vibrate(millis: Int, context: Context){
            // API 26 (O) and later use a one-shot VibrationEffect at default amplitude; older
            // versions fall back to the deprecated millisecond overload.
            val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                v.vibrate(VibrationEffect.createOneShot(millis.toLong(), VibrationEffect.DEFAULT_AMPLITUDE))
            else
                v.vibrate(millis.toLong())
        }
    }
    // endregion
}
