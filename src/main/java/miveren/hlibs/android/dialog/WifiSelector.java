/*
 * Lists the Wi-Fi networks from the WifiManager's latest scan results and returns the tapped
 * network's SSID and BSSID as an activity result. Each row shows both values in two text views,
 * and the click handler reads them back from those views.
 */
package miveren.hlibs.android.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import miveren.hlibs.R;
import miveren.hlibs.android.activity.HActivity;
import miveren.hlibs.android.list.LazyCardViewAdapter;

import java.util.List;

public class WifiSelector extends HActivity {


    public LazyCardViewAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hn_wifi_list);

        RecyclerView recyclerView = findViewById(R.id.hn_rcvListWifi);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if(adapter==null) {
            // getScanResults gives the results of the last completed scan, and no scan is started
            // here, so the list can be stale or empty.
            List<ScanResult> classes = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getScanResults();
            adapter = new LazyCardViewAdapter<>(classes,R.layout.hn_lazy_cardview,this::bindWifiItemView);
        }

        recyclerView.setAdapter(adapter);
    }

    private void returnSelectedWifi(View view) {
        Intent data = new Intent();
        // getText returns a CharSequence, so both extras are stored as CharSequence and must be
        // read with getCharSequenceExtra.
        data.putExtra("_ssid",((AppCompatTextView)view.findViewById(R.id.textView)).getText());
        data.putExtra("_bssid",((AppCompatTextView)view.findViewById(R.id.textView1)).getText());
        setResult(RESULT_OK,data);
        finish();
    }

    private void bindWifiItemView(View viewHolder, Integer position, ScanResult currentItem) {
        ((AppCompatTextView)viewHolder.findViewById(R.id.textView)).setText(currentItem.SSID);
        ((AppCompatTextView)viewHolder.findViewById(R.id.textView1)).setText(currentItem.BSSID);
        // The listener receives the tapped row view, which is why the values are taken from its
        // text views.
        viewHolder.setOnClickListener(this::returnSelectedWifi);
    }
}
