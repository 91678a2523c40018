/*
 * Lets the user choose which storage directory becomes the default and returns the choice as an
 * activity result. onCreate wraps each path from StorageHelper.getListSDPath in a row object
 * holding the path, a display name and its index, and the list pre-checks the current default.
 * Tapping or checking a row leads to saveStorage. That method saves and finishes only if the
 * target has room for the current default directory's contents.
 */
package miveren.hlibs.android.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import miveren.hlibs.R;
import miveren.hlibs.android.helper.Path;
import miveren.hlibs.android.helper.StorageHelper;
import miveren.hlibs.android.helper.Storages;
import miveren.hlibs.android.list.LazyCardViewAdapter;
import miveren.hlibs.java.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoragePicker extends FixedDialog {

    public static final int DEF_STORAGE_PICKER_CODE = 109;

    /**
     * Holds the paths in list order, and a row's _path_index is its position here.
     */
    public JSONArray storages;

    /**
     * Cancelling the no-space alert leaves the picker open with no result set, so another storage
     * can be picked.
     */
    private static void onCancelNoSpace(DialogInterface dialogInterface) {

    }

    /** The no-space alert's OK button, for listener objects: the alert closes by itself. */
    public static void ignoreDialogClick(DialogInterface dialog, int which) {
        onNoSpaceClick(dialog, which);
    }

    private static void onNoSpaceClick(DialogInterface dialog, int which) {

    }

    /**
     * Unchecking is ignored, so only the newly checked row triggers a save.
     */
    private void onStorageChecked(JSONObject entry, CompoundButton compoundButton, boolean checked) {
        if(checked)
            saveStorage(entry);
    }

    private void selectStorage(JSONObject entry, View v) {
        saveStorage(entry);
    }

    /** Binds one storage row, as the list adapter's callback does. */
    public void bindStorageItemView(String default_path, View viewHolder, Integer position, JSONObject entry) {
        final String path = JSON.getString(entry,"path");

        AppCompatRadioButton radioButtonPicked = viewHolder.findViewById(R.id.hn_rd_picked);

        if(default_path.equals(path)) {
            radioButtonPicked.setChecked(true);
        } else {
            radioButtonPicked.setChecked(false);
        }

        radioButtonPicked.setOnCheckedChangeListener((compoundButton,checked)-> onStorageChecked(entry,compoundButton,checked));

        TextView textViewName = viewHolder.findViewById(R.id.hn_tv_title);
        textViewName.setText(JSON.getString(entry,"name"));

        TextView textViewPath = viewHolder.findViewById(R.id.hn_tv_path);
        textViewPath.setText(path);

        viewHolder.setOnClickListener(v->selectStorage(entry,v));
    }

    /**
     * Needs a "path" and a "_path_index" in p. The result carries the new path and index as _data
     * and _data_index, and the previous default as _data_pre and _data_pre_index.
     */
    public final void saveStorage(JSONObject p) {

        String path = JSON.getString(p,"path");
        String default_path = StorageHelper.getDefaultSDPath(this);
        int default_index = StorageHelper.getPathIndex(this);

        // An empty path only shows a toast, and the picker stays open.
        if(!"".equals(path)) {

            // String.replace removes every "files/" substring, so a path such as a/b/files/ is
            // measured as a/b/.
            File dir = new File(Path.ensureDirectoryPath(default_path).replace("files/",""));
            long ds = Storages.getDirectorySize(dir);
            long as = Storages.getAvailableSize(new File(Path.ensureDirectoryPath(path).replace("files/","")));

            // The target needs the default directory's size plus a fixed margin of 500000 in the
            // same units. With ds 1000000 and as 1400000, 1400000 < 1500000 so the alert shows and
            // nothing is saved.
            if(as<(ds+500000)) {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_popup_disk_full)
                        .setTitle("Not enough free memory")
                        .setMessage("You need "+ Storages.formatSize(ds)+" free size on this storage")
                        .setOnCancelListener(StoragePicker::onCancelNoSpace)
                        .setNegativeButton("OK",StoragePicker::onNoSpaceClick)
                        .show();
            } else {
                // The new default is stored before the result is set, so it is already in place
                // when the caller handles the result.
                StorageHelper.setDefaultSDPath(this,path,JSON.getInt(p,"_path_index"));
                Intent data = new Intent();
                data.putExtra("_data",path);
                data.putExtra("_data_pre",default_path);
                data.putExtra("_data_index",JSON.getInt(p,"_path_index"));
                data.putExtra("_data_pre_index",default_index);
                setResult(RESULT_OK,data);
                finish();
            }
        } else Toast.makeText(this,"Path is empty!",Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hn_storage_picker);

        String default_path = StorageHelper.getDefaultSDPath(this);
        storages = StorageHelper.getListSDPath(this);
        List<JSONObject> list = new ArrayList<>();

        for(int i = 0;i<storages.length();++i) {
            JSONObject p = new JSONObject();
            JSON.put(p,"path",JSON.getStringJA(storages,i));
            // Index 0 is named as internal storage and each later path gets the hn_storage text
            // followed by its index, so three paths get index names 1 and 2 after the first.
            if(i==0) {
                JSON.put(p,"name",getString(R.string.hn_intenal_storage));
            } else {
                JSON.put(p,"name",getString(R.string.hn_storage)+" "+ i);
            }
            JSON.put(p,"_path_index",i);
            list.add(p);
        }

        // default_path is captured once here, so every bound row compares against the default from
        // when the picker opened.
        LazyCardViewAdapter<JSONObject> listAdapter = new LazyCardViewAdapter<>(list,R.layout.hn_item_list_storage,(viewHolder, position, currentItem)->{
            bindStorageItemView(default_path,viewHolder,position,currentItem);
        });
        RecyclerView recyclerView = findViewById(R.id.hn_rv_list_storages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listAdapter);
    }

}
