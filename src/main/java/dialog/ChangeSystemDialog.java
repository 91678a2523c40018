/*
 * Builds a single-choice AlertDialog from the JSON system list in ConfigManager. Each entry's key
 * becomes a row, the stored key is pre-checked, and tapping a row saves that key and closes the
 * dialog.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import config.ConfigManager;

import miveren.hlibs.java.JSON;

import org.json.JSONArray;

/** Lists the systems stored for the account; the one picked becomes the system key. */
public class ChangeSystemDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ConfigManager config = new ConfigManager(requireContext());
        JSONArray systems = JSON.getJA(config.getSystemList());
        String[] keys = new String[systems.length()];
        // Stays -1, meaning no row is checked, when the stored key matches no entry; if two
        // entries share the key, the later one wins.
        int checked = -1;
        for (int i = 0; i < keys.length; i++) {
            keys[i] = JSON.getString(JSON.getJO(systems, i), "key");
            if (keys[i].equals(config.getSystemKey())) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("Đổi hệ thống")
                .setSingleChoiceItems(keys, checked, (dialog, which) -> {
                    // The choice is saved straight away; there is no confirming step.
                    config.setSystemKey(keys[which]);
                    dialog.dismiss();
                })
                .setNegativeButton("Hủy", null)
                .create();
    }
}
