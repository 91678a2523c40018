/*
 * Routes a reply handed to a(reply) by the constructor's kind: kinds 0 and 1 pass a JSON object to
 * PaymentResultTask, kind 4 stores the assigned systems, and any other kind stores the username
 * and token from a reply with a true status, then queues a MainActivityTask. The same object also
 * answers toolbar menu clicks and fills an order row's view. Settings are kept in
 * activity.configManager, which the logout item clears.
 */
package app.pos.main

import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zalroria.ptv.MainActivity
import dialog.ChangeSystemDialog
import miveren.hlibs.android.dialog.InputDialog
import miveren.hlibs.android.helper.Ui
import miveren.hlibs.java.A
import miveren.hlibs.java.A2
import org.json.JSONArray
import org.json.JSONObject
import vn.vsys.pos_machine.R

/**
 * kind only selects the branch in a(reply); onMenuItemClick and the three-argument a ignore it.
 */
class MainActivityHandler(private val activity : MainActivity, private val kind: Int) : A<Any?>, Toolbar.OnMenuItemClickListener,
    A2<View, Int, JSONObject> {
    override fun a(reply: Any?) {
        when(kind) {
            0 -> {
                // The kind is swapped on the way through: kind 0 gives PaymentResultTask kind 1,
                // its payment branch, while kind 1 gives kind 0, its card-info branch.
                val result = reply as JSONObject?
                Ui.r(PaymentResultTask(result, activity, 1))
            }
            1 -> {
                val result = reply as JSONObject?
                Ui.r(PaymentResultTask(result, activity, 0))
            }
            // if 4, the result is assigned systems
            4 -> {
                val result = reply as JSONArray?
                Log.e("", result.toString())
                // An empty array stops here with a message. A null array falls into the else
                // branch, where the safe calls store an empty key.
                if (result != null && result.length() == 0) {
                    Ui.showUiToast(activity, "Bạn chưa được cấp quyền trên hệ thống nào")
                } else {
                    val config = activity.configManager
                    // Only the first system's key is taken, and only when no key is stored yet, so
                    // a key already set is kept.
                    if (config.getSystemKey() == "") {
                        config.setSystemKey(result?.getJSONObject(0)?.getString("key") ?: "")
                    }
                    if (result != null && result.length() > 1) {
                        // allow changing system if more than one is assigned
                        config.setSystemList(result.toString())
                        activity.bindingLayout.toolbar.menu.findItem(R.id.menu_change_sys).setVisible(true)
                    }
                }
            }
            else -> {
                val result = reply as JSONObject?
                if (result != null) {
                    if (result.optBoolean("status")) {
                        Log.e("", result.toString())
                        val config = activity.configManager
                        val editor = config.preferences.edit()
                        editor.putString("_saved_user_name", result.optString("username"))
                        editor.apply()
                        // commit() writes at once, so the token is stored before
                        // MainActivityTask(activity, 1) is handed on; the username uses apply().
                        activity.configManager.preferences.edit()
                            .putString("_user_token", result.optString("token") ?: "").commit()
                        Ui.r(MainActivityTask(activity, 1))
                    } else {
                        // A false or absent status and a null reply both lead to MainActivityTask
                        // kind 2.
                        Ui.r(MainActivityTask(activity, 2))
                    }
                } else {
                    Ui.r(MainActivityTask(activity, 2))
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.menu_logout) {
            // The system list is reset to "[]" rather than an empty string, so it stays a JSON
            // array like the one kind 4 stores.
            activity.configManager.run {
                val editor = preferences.edit()
                editor.putString("_saved_user_name", "")
                editor.apply()
                setSystemKey("")
                setSystemList("[]")
                preferences.edit().putString("_user_token", "").commit()
            }
            activity.finish()
        } else if (item.itemId == R.id.menu_info) {
            InputDialog.Show(
                activity,
                "Thông tin",
                "Tài khoản nhân viên: ${activity.configManager.getUserName()}\nHệ thống: ${activity.configManager.getSystemKey()}" +
                        "\nPhiên bản: 1.1.80.apk"
            )
        } else if (item.itemId == R.id.menu_change_sys) {
            ChangeSystemDialog().show(activity.supportFragmentManager, ChangeSystemDialog::class.qualifiedName)
        }
        // Returns true for every item, including ids not matched above.
        return true
    }

    // bind an order item to its view
    override fun a(view: View, position: Int, item: JSONObject) {
        view.findViewById<TextView>(R.id.textView).text = "Đơn hàng: ${item.getInt("Id")}"

        var count = 0
        // Adds up the Quality of every entry in data; for example, entries of 2 and 3 show 5.
        item.optJSONArray("data").let {
            for (i in (0 until it.length())) {
                count += it.getJSONObject(i).getInt("Quality")
            }
        }
        view.findViewById<TextView>(R.id.textView1).text = "Số lượng sản phẩm: ${count}"
    }
}
