/*
 * Lets the user pick one paired Bluetooth device and returns it to the caller as JSON text in the
 * result Intent. onCreate binds the ListView and calls initListDevices, which may ask the system
 * to enable Bluetooth or make the device discoverable. Both requests share BT_REQUEST, so
 * onActivityResult rebuilds the list after either one succeeds. Each paired device becomes a
 * JSONObject with devicename and address keys. A tap on a row sets RESULT_OK with that object
 * under DEF_REF_KEY and finishes.
 */
package miveren.hlibs.android.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView
import miveren.hlibs.R
import miveren.hlibs.android.activity.HActivity
import miveren.hlibs.android.helper.Ui
import miveren.hlibs.android.list.LazyListViewAdapter
import miveren.hlibs.java.JSON
import org.json.JSONObject

class BTDevices : HActivity() {
    /**
     * Set in onCreate before the first initListDevices call, which dereferences it with !!.
     */
    private var recyclerView: ListView? = null
    var listViewAdapter: LazyListViewAdapter<JSONObject>? = null

    @SuppressLint("MissingPermission")
    private fun initListDevices() {
        val deviceList = ArrayList<JSONObject>()

        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (mBluetoothAdapter == null) {
            Ui.showUiToast(this, getString(R.string.bluetooth_not_enable))
            finish()
        }    // Device does not support Bluetooth
        else {
            // The enable request does not block. The list below is still built from whatever
            // bondedDevices returns now, and the result callback builds it again.
            if (!mBluetoothAdapter.isEnabled()) {
                try {
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(enableBtIntent, BT_REQUEST)
                }
                    // enable bluetooth on device
                catch (e: Exception) {

                }
            }
        }

        var pairedDevices: Set<BluetoothDevice>? = null
        // Any exception while reading the bonded set shows the toast and closes the screen. That
        // includes the one thrown by !! when there is no adapter.
        try {
            pairedDevices = mBluetoothAdapter!!.bondedDevices

        } catch (e: Exception) {
            Ui.showToast(this, R.string.bluetooth_not_enable)
            finish()
            return
        }

        if (pairedDevices == null) {
                var discoverableIntent: Intent
                try {
                    discoverableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE)
                    startActivityForResult(discoverableIntent, BT_REQUEST)
                } catch (e: Exception) {

                }

            Ui.showToast(this, R.string.bluetooth_pair)
        } else {
            // An empty bonded set skips the loop but still installs an adapter, which leaves the
            // list empty.
            if (pairedDevices.size > 0) {
                // There are paired devices. Get the name and address of each paired device.
                for (device in pairedDevices) {
                    val deviceName = device.name
                    val deviceHardwareAddress = device.address // MAC address
                    val device1 = JSONObject()
                    JSON.put(device1, "devicename", deviceName)
                    JSON.put(device1, "address", deviceHardwareAddress)
                    deviceList.add(device1)
                }
            }
            // The item lambda fills both text views and attaches the click handler on every call,
            // so the handler always returns the item currently shown in that row.
            listViewAdapter = LazyListViewAdapter(
                this, R.layout.hn_lazy_item_bt_list, R.id.textView, deviceList
            ) { item, _, view, _ ->
                view.findViewById<TextView>(R.id.textView).setText(JSON.getString(item, "devicename"))
                view.findViewById<TextView>(R.id.textView1).setText(JSON.getString(item, "address"))
                view.setOnClickListener {
                    // return the selected device to the caller
                    val returnIntent = Intent()
                    // The caller receives the object's JSON text and has to parse it back.
                    returnIntent.putExtra(DEF_REF_KEY, item.toString())
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }
                view
            }
            recyclerView!!.adapter = listViewAdapter

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed request leaves the current list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BT_REQUEST) {
                initListDevices()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hn_bt_devices)
        recyclerView = findViewById<ListView>(R.id.hnRvListDevices)
        initListDevices()
        setTitle("Select a bluetooth device")
    }



    companion object {
        private const val BT_REQUEST = 1001
        const val DEF_REF_KEY = "hlibs.data"
    }
}
