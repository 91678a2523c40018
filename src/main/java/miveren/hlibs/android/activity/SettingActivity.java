/*
 * Deprecated dialog-style settings screen with two day/night switches, a default storage path
 * label and a button that opens StoragePicker. When the picker returns a different location, a
 * background thread moves four groups of files in turn (databases, backup, top-level files, cache)
 * from the previous location to the chosen one. Meanwhile an indeterminate ProgressDialog shows
 * each file name, and when all four groups are done the process exits. In the picker extras, index
 * 0 means app-internal storage and any other index an external location; for cache, the index
 * minus one picks the folder from ContextCompat.getExternalCacheDirs.
 */
package miveren.hlibs.android.activity;

import static miveren.hlibs.android.helper.Path.ensureDirectoryPath;

import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import miveren.hlibs.R;
import miveren.hlibs.android.daynight.DayNightConfig;
import miveren.hlibs.android.dialog.FixedDialog;
import miveren.hlibs.android.dialog.StoragePicker;
import miveren.hlibs.android.helper.ShareStorage;
import miveren.hlibs.android.helper.StorageHelper;
import miveren.hlibs.android.models.UserConfigs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public class SettingActivity extends FixedDialog {
    private ShareStorage shareStorage;
    private SwitchCompat switchCompatDark, switchCompatAuto;
    /**
     * Created in onActivityResult and changed only on the UI thread via runOnUiThread; the
     * setMoveMessage helpers and dismissMoveDialog assume it is non-null.
     */
    public ProgressDialog progressDialog;


    /**
     * The four setMoveMessage helpers are identical: each replaces the dialog text with the
     * hn_move_file string followed directly by the file name, with no separator added.
     */
    private void setMoveMessageZero(String mess) {
        progressDialog.setMessage(getString(R.string.hn_move_file) + mess);
    }

    private void setMoveMessageFirst(String mess) {
        progressDialog.setMessage(getString(R.string.hn_move_file) + mess);
    }

    private void setMoveMessageSecond(String mess) {
        progressDialog.setMessage(getString(R.string.hn_move_file) + mess);
    }

    private void setMoveMessageThird(String mess) {
        progressDialog.setMessage(getString(R.string.hn_move_file) + mess);
    }

    /**
     * Runs once, after all four groups; System.exit(0) ends the whole process, not only this
     * activity.
     */
    private void dismissMoveDialog() {
        progressDialog.dismiss();
        System.exit(0);
    }

    /**
     * Passes NIGHT_MODE to DayNightConfig.setMode when checked and DAY_MODE when cleared, and toggles the
     * auto switch's enabled state.
     */
    public final void onDarkThemeChanged(CompoundButton changed, Boolean value) {
        // Disabling the other switch keeps dark and auto from both being on at once.
        if (value) {
            DayNightConfig.setMode(DayNightConfig.NIGHT_MODE, SettingActivity.this);
            switchCompatAuto.setEnabled(false);
        } else {
            switchCompatAuto.setEnabled(true);
            DayNightConfig.setMode(DayNightConfig.DAY_MODE, SettingActivity.this);
        }
    }

    /**
     * Passes 3 (auto) when checked and 1 when cleared, and toggles the dark switch's enabled state.
     */
    public final void onAutoThemeChanged(CompoundButton changed, Boolean value) {
        if (value) {
            DayNightConfig.setMode(DayNightConfig.AUTO_MODE, SettingActivity.this);
            switchCompatDark.setEnabled(false);
        } else {
            switchCompatDark.setEnabled(true);
            DayNightConfig.setMode(DayNightConfig.DAY_MODE, SettingActivity.this);
        }
    }

    /**
     * The picked location comes back to onActivityResult under DEF_STORAGE_PICKER_CODE.
     */
    public void changeLocation(View v) {
        Intent intent = new Intent(this, StoragePicker.class);
        startActivityForResult(intent, StoragePicker.DEF_STORAGE_PICKER_CODE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any result carrying data starts the move.
        if (requestCode == StoragePicker.DEF_STORAGE_PICKER_CODE && data != null) {
            // _data_pre and _data are the previous and chosen paths, _data_pre_index and
            // _data_index their storage indexes, which default to 0 (internal) when absent.
            final String path_pre = data.getStringExtra("_data_pre");
            final String path_cur = data.getStringExtra("_data");
            final int index_pre = data.getIntExtra("_data_pre_index", 0);
            final int index_dest = data.getIntExtra("_data_index", 0);
            // Picking the current location again does nothing: no dialog is shown and no files
            // move.
            if (path_pre.equals(path_cur)) {
                return;
            }
            // Shown before the thread starts; the thread's last step dismisses it.
            progressDialog = ProgressDialog.show(this, "Moving data",
                    "Please wait", true);
            // Copying runs off the UI thread; every dialog update goes through runOnUiThread
            // because views may only be touched from the main thread.
            new Thread(() -> {

                //Move database
                File currentDir;
                // The source is the app's internal databases folder for index 0, else a databases
                // subfolder of the previous path.
                if (index_pre == 0) {
                    String path = ensureDirectoryPath(getApplicationInfo().dataDir) + "databases/";
                    currentDir = new File(path);
                } else {
                    String path = ensureDirectoryPath(path_pre + "/databases/");
                    currentDir = new File(path);
                }
                // listFiles returns null for a missing or unreadable folder, and the whole group
                // is then skipped.
                File[] files = currentDir.listFiles();
                if (files != null)
                    for (File file : files) {
                        try {
                            // Only regular files directly in the folder are moved; subfolders are
                            // not entered.
                            if (file.isFile()) {
                                String name = file.getName();
                                // name is a fresh local for each file, so the queued lambda shows
                                // the right name even if it runs after the loop has moved on.
                                runOnUiThread(() -> setMoveMessageZero(name));
                                File newFile;
                                // Database targets ignore path_cur: index 0 goes to
                                // getDatabasePath, any other index to ShareStorage.getDbPath.
                                if (index_dest == 0) {
                                    ContextWrapper contextWrapper = new ContextWrapper(this);
                                    newFile = contextWrapper.getDatabasePath(name);
                                } else {
                                    ShareStorage shareStorage = new ShareStorage(this);
                                    newFile = new File(shareStorage.getDbPath(name));
                                }

                                // An existing target is left untouched and the source is kept, so
                                // nothing is overwritten in this group.
                                if (!newFile.exists()) {
                                    // Copies in 1024-byte chunks until read returns -1 (or 0),
                                    // then deletes the source, which makes the copy a move. On an
                                    // IOException the source is kept.
                                    byte[] buffer = new byte[1024];
                                    int length;
                                    try {
                                        InputStream input = new FileInputStream(file.getPath());
                                        OutputStream output = new FileOutputStream(newFile.getPath());

                                        while ((length = input.read(buffer)) > 0) {
                                            output.write(buffer, 0, length);
                                        }
                                        output.close();
                                        output.flush();
                                        input.close();
                                        file.delete();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }

                //Move backup
                if (index_pre == 0) {
                    // Backups sit in a backup subfolder of the files directory for index 0, or of
                    // the previous path otherwise.
                    String path = ensureDirectoryPath(new ContextWrapper(this).getFilesDir().getPath()) + "backup/";
                    currentDir = new File(path);
                } else {
                    String path = ensureDirectoryPath(path_pre) + "backup/";
                    currentDir = new File(path);
                }
                files = currentDir.listFiles();
                if (files != null)
                    for (File file : files) {
                        try {
                            if (file.isFile()) {
                                String name = file.getName();
                                runOnUiThread(() -> setMoveMessageFirst(name));
                                File newFile;
                                if (index_dest == 0) {
                                    String path = ensureDirectoryPath(new ContextWrapper(this).getFilesDir().getPath()) + "backup/" + name;
                                    newFile = new File(path);
                                } else {
                                    // The external backup folder is made via
                                    // ShareStorage.ensureFolderExist before the target file is
                                    // opened.
                                    ShareStorage.ensureFolderExist(ensureDirectoryPath(path_cur) + "backup/");
                                    String path = ensureDirectoryPath(path_cur) + "backup/" + name;
                                    newFile = new File(path);
                                }

                                if (!newFile.exists()) {
                                    byte[] buffer = new byte[1024];
                                    int length;
                                    try {
                                        InputStream input = new FileInputStream(file.getPath());
                                        OutputStream output = new FileOutputStream(newFile.getPath());

                                        while ((length = input.read(buffer)) > 0) {
                                            output.write(buffer, 0, length);
                                        }
                                        output.close();
                                        output.flush();
                                        input.close();
                                        file.delete();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }

                //Move xml
                if (index_pre == 0) {
                    // This pass takes the files lying directly in the files folder or the previous
                    // path; folders such as backup fail isFile and are skipped.
                    String path = ensureDirectoryPath(new ContextWrapper(this).getFilesDir().getPath());
                    currentDir = new File(path);
                } else {
                    String path = ensureDirectoryPath(path_pre);
                    currentDir = new File(path);
                }
                files = currentDir.listFiles();
                if (files != null)
                    for (File file : files) {
                        try {
                            if (file.isFile()) {
                                String name = file.getName();
                                runOnUiThread(() -> setMoveMessageSecond(name));
                                File newFile;
                                if (index_dest == 0) {
                                    String path = ensureDirectoryPath(getFilesDir().getPath()) + name;
                                    newFile = new File(path);
                                } else {
                                    String path = ensureDirectoryPath(path_cur) + name;
                                    newFile = new File(path);
                                }

                                if (!newFile.exists()) {
                                    byte[] buffer = new byte[1024];
                                    int length;
                                    try {
                                        InputStream input = new FileInputStream(file.getPath());
                                        OutputStream output = new FileOutputStream(newFile.getPath());

                                        while ((length = input.read(buffer)) > 0) {
                                            output.write(buffer, 0, length);
                                        }
                                        output.close();
                                        output.flush();
                                        input.close();
                                        file.delete();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }

                //Move cache data
                if (index_pre == 0) {
                    String path = ensureDirectoryPath(new ContextWrapper(this).getCacheDir().getPath());
                    currentDir = new File(path);
                } else {
                    // External cache folders are picked by index minus one; for example, index 1
                    // reads getExternalCacheDirs(this)[0].
                    String path = ensureDirectoryPath(ContextCompat.getExternalCacheDirs(this)[index_pre - 1].getPath());
                    currentDir = new File(path);
                }
                files = currentDir.listFiles();
                if (files != null)
                    for (File file : files) {
                        try {
                            if (file.isFile()) {
                                String name = file.getName();
                                runOnUiThread(() -> setMoveMessageThird(name));
                                File newFile;
                                if (index_dest == 0) {
                                    String path = ensureDirectoryPath(new ContextWrapper(this).getCacheDir().getPath()) + name;
                                    newFile = new File(path);
                                } else {
                                    String path = ensureDirectoryPath(ContextCompat.getExternalCacheDirs(this)[index_dest - 1].getPath()) + name;
                                    newFile = new File(path);
                                }

                                // Unlike the other groups, cache files overwrite: an existing
                                // target is deleted and the source copied in its place.
                                if (newFile.exists()) {
                                    newFile.delete();
                                }
                                {
                                    byte[] buffer = new byte[1024];
                                    int length;
                                    try {
                                        InputStream input = new FileInputStream(file.getPath());
                                        OutputStream output = new FileOutputStream(newFile.getPath());

                                        while ((length = input.read(buffer)) > 0) {
                                            output.write(buffer, 0, length);
                                        }
                                        output.close();
                                        output.flush();
                                        input.close();
                                        file.delete();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                // Queued only after every group has been processed.
                runOnUiThread(this::dismissMoveDialog);
            }).start();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hn_dialog_settings);
        setTitle(getString(R.string.more_setting));
        //change location
        findViewById(R.id.hn_btnChangeLocation).setOnClickListener(this::changeLocation);
        switchCompatDark = findViewById(R.id.sw_darktheme);
        switchCompatAuto = findViewById(R.id.sw_autotheme);
        //load config
        UserConfigs.getConfig(this);
        // UserConfigs.getConfig is called before the mode is read. Mode 2 checks dark and disables
        // auto, 3 checks auto and disables dark, and any other value leaves both unchecked and
        // enabled.
        int mode = DayNightConfig.getConfigMode();
        if (mode == 2) {
            switchCompatDark.setChecked(true);
            switchCompatAuto.setEnabled(false);
        }
        if (mode == 3) {
            switchCompatDark.setEnabled(false);
            switchCompatAuto.setChecked(true);
        }
        // Listeners are attached after the initial setChecked calls, so restoring the saved state
        // doesn't call DayNightConfig.setMode.
        switchCompatDark.setOnCheckedChangeListener(this::onDarkThemeChanged);
        switchCompatAuto.setOnCheckedChangeListener(this::onAutoThemeChanged);
        AppCompatTextView textView = findViewById(R.id.txtdefpath);
        textView.setText(StorageHelper.getDefaultSDPath(this));
    }
}
