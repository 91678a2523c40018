/*
 * A dialog-styled activity that lists the files, not folders, directly inside _def_path whose
 * names end with _pattem. It returns the tapped file's path in _select_path with RESULT_OK.
 * startFileSelector launches it for a result with request code DEF_FILE_SELECTOR.
 */
package miveren.hlibs.android.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import miveren.hlibs.R;
import miveren.hlibs.android.list.LazyCardViewAdapter;
import miveren.hlibs.android.location.LocationServices;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileSelector extends FixedDialog {
    public static final int DEF_FILE_SELECTOR = 1009;
    private View btnloadloc;
    private LocationServices tracker;
    private android.app.ProgressDialog progress;
    private boolean iscancelrequest;
    private Location mLastLocation;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hn_file_selector);

        Intent intent = getIntent();
        String pattem = intent.getStringExtra("_pattem");
        String def_path = intent.getStringExtra("_def_path");

        File root = new File(def_path);
        // The list follows whatever order listFiles returns, which is unspecified.
        File[] listFile = root.listFiles();
        // A missing or unreadable folder lists nothing.
        if (listFile == null) listFile = new File[0];
        RecyclerView recycler = (RecyclerView)findViewById(R.id.rcListFiles);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        List<File> files = new ArrayList<>();
        for (File file : listFile) {
            if (!file.isDirectory()) {
                // An empty pattern keeps every file. Otherwise the match is a plain,
                // case-sensitive suffix test, so ".txt" keeps notes.txt but not notes.txt.bak or
                // notes.TXT.
                if("".equals(pattem)){
                    files.add(file);
                }else if(file.getName().endsWith(pattem)){
                    files.add(file);
                }
            }
        }
        LazyCardViewAdapter<File> adapter = new LazyCardViewAdapter<File>(files, R.layout.hn_lazy_item_list,(view,position, data) -> {
            ((TextView)view.findViewById(R.id.textView)).setText(data.getName());
            view.setOnClickListener(v -> selectFile(data, v));
        });
        recycler.setAdapter(adapter);

    }

    private void selectFile(File file,View view){
        Intent intent = new Intent();
        intent.putExtra("_select_path", file.getPath());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The context must be an AppCompatActivity, because it is cast to start the activity for a
     * result. That activity's onActivityResult receives the path under request code
     * DEF_FILE_SELECTOR.
     */
    public static void startFileSelector(Context context, String pattem, String def_dir){
        Intent intent = new Intent(context, FileSelector.class);
        intent.putExtra("_pattem", pattem);
        intent.putExtra("_def_path", def_dir);
        ((AppCompatActivity) context).startActivityForResult(intent, DEF_FILE_SELECTOR);
    }
}
