/*
 * Base preference fragment that keeps its own back stack of PreferenceScreens: onNavigateToScreen
 * pushes the screen being left, and pressBack or the home menu item pops it back, reporting each
 * new title through the onTitleChange callback. It also wires preference clicks to activities or
 * callbacks. It starts activities for a result through one launcher, whose outcome goes to the
 * shared launchResult callback, and requests runtime and overlay permissions under request code
 * 1001. While resumed it listens for SharedPreferences changes, so a concrete subclass must supply
 * onSharedPreferenceChanged.
 */
package miveren.hlibs.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import miveren.hlibs.android.arrays.ArrayString;
import miveren.hlibs.java.Callback;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Stack;

public abstract class HPreferenceFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Each entry is the screen that was showing before a navigation; an empty stack means the
     * first screen is showing.
     */
    private final Stack<PreferenceScreen> preScreen = new Stack<>();
    private Callback<String> onTitleChange;
    private final String _title = "";
    /**
     * Single shared receiver for activityLauncher results; openActivity(Intent, Callback)
     * overwrites it, so only the latest caller gets the outcome.
     */
    private Callback<Intent> launchResult;
    /**
     * Shared by requestOverlay and setPermissions, so their results can't be told apart by request
     * code.
     */
    private final int DEF_PERMISSION = 1001;
    /**
     * Registered in a field initializer, which runs during construction, before the fragment is
     * created, as registerForActivityResult requires. Any result code other than RESULT_OK, cancel
     * included, reaches launchResult as null even if the result carried data.
     */
    @NonNull
    private final ActivityResultLauncher activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (launchResult != null) {
                        launchResult.call(result.getData());
                    }
                } else {
                    if (launchResult != null) {
                        launchResult.call(null);
                    }
                }
            });

    /**
     * Pushes the current screen before replacing it so a later back step can restore it.
     * String.valueOf turns a null title into the text "null", whereas the back path falls back to
     * _title.
     */
    public void onNavigateToScreen(@NonNull PreferenceScreen preferenceScreen) {
        super.onNavigateToScreen(preferenceScreen);
        preScreen.push(getPreferenceScreen());
        String title = String.valueOf(preferenceScreen.getTitle());
        if (onTitleChange != null)
            onTitleChange.call(title);
        setPreferenceScreen(preferenceScreen);
    }

    /**
     * Home with screens on the stack pops one level and returns false; home on the first screen
     * returns true and does nothing else; any other item returns false. super is never called.
     */
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!preScreen.isEmpty()) {
                PreferenceScreen pop = preScreen.pop();
                final CharSequence title = pop.getTitle();
                String titleStr;
                if (title != null)
                    titleStr = title.toString();
                else
                    titleStr = _title;
                if (onTitleChange != null)
                    onTitleChange.call(titleStr);
                // Exceptions from restoring the popped screen are swallowed; the title callback
                // has already run by then.
                try {
                    setPreferenceScreen(pop);
                } catch (Exception e) {
                }
            } else
                return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume, so change notifications reach this fragment
        // only between onResume and onPause. getPreferenceScreen() must already be set here and in
        // onResume.
        PreferenceManager pref = getPreferenceScreen().getPreferenceManager();
        SharedPreferences sh = null;
        if (pref != null)
            sh = pref.getSharedPreferences();
        if (sh != null)
            sh.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager pref = getPreferenceScreen().getPreferenceManager();
        SharedPreferences sh = null;
        if (pref != null)
            sh = pref.getSharedPreferences();
        if (sh != null)
            sh.registerOnSharedPreferenceChangeListener(this);
    }

    public final void openActivity(Class<?> activity) {
        Intent intent = new Intent(requireContext(), activity);
        // CLEAR_TOP brings back an existing instance of the target in the task, closing the
        // activities above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Same effect as setOnTitleChange; the later call of either wins.
     */
    public final void TitleChange(Callback<String> onTitleChange) {
        this.onTitleChange = onTitleChange;
    }

    public final void setOnTitleChange(Callback<String> onTitleChange) {
        this.onTitleChange = onTitleChange;
    }

    /**
     * On the first screen the host activity is finished, unless the fragment is detached;
     * otherwise one level is popped exactly as the home item does.
     */
    public final void pressBack() {
        if (preScreen.isEmpty()) {
            if (getActivity() != null)
                requireActivity().finish();
        } else {
            PreferenceScreen pop = preScreen.pop();
            final CharSequence title = pop.getTitle();
            String titleStr;
            if (title != null)
                titleStr = title.toString();
            else
                titleStr = _title;
            if (onTitleChange != null)
                onTitleChange.call(titleStr);
            try {
                setPreferenceScreen(pop);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Both overloads pass their arguments unchanged to the matching registerButton.
     */
    public final void resgisterButton(String id, Class<?> activity) {
        registerButton(id, activity);
    }

    public final void resgisterButton(String id, Callback<Preference> onClick) {
        registerButton(id, onClick);
    }

    /**
     * Returns true even when the callback is null, so the click always counts as handled and no
     * default handling follows.
     */
    private static boolean onButtonClickCallback(Callback<Preference> callback, Preference preference) {
        if (callback != null) {
            callback.call(preference);
        }
        return true;
    }

    @Override
    public void addPreferencesFromResource(int preferencesResId) {
        super.addPreferencesFromResource(preferencesResId);
    }

    /**
     * Throws NullPointerException for a null id or for a key that findPreference can't find in the
     * screen currently set, so call it after the preferences are loaded.
     */
    public final void registerButton(String id, Class<?> activity) {
        Objects.requireNonNull(id);
        final Preference preference = findPreference(id);
        Objects.requireNonNull(preference);
        preference.setOnPreferenceClickListener(clicked -> onButtonClickStartActivity(this, activity, clicked));
    }

    /**
     * Does nothing below Android M or when overlays are already allowed; otherwise opens the
     * overlay settings page for this package. The answer arrives through onActivityResult with
     * code 1001, not through launchResult.
     */
    public final void requestOverlay(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                startActivityForResult(intent, DEF_PERMISSION);
            }
        }
    }

    /** Starts the activity registered for a clicked preference, as registerButton's listener does. */
    public static boolean onButtonClickStartActivity(HPreferenceFragment hPreferenceFragment, Class activity, Preference preference) {
        Intent intent = new Intent(hPreferenceFragment.getActivity(), activity);
        hPreferenceFragment.startActivity(intent);
        return true;
    }

    public final void registerButton(String id, Callback<Preference> callback) {
        Objects.requireNonNull(id);
        Preference preference = findPreference(id);
        Objects.requireNonNull(preference);
        preference.setOnPreferenceClickListener(clicked -> onButtonClickCallback(callback, clicked));
    }

    public final ActivityResultLauncher getActivityLauncher() {
        return activityLauncher;
    }

    public final Callback<Intent> getLaunchResult() {
        return launchResult;
    }

    public final void setLaunchResult(Callback<Intent> launchResult) {
        this.launchResult = launchResult;
    }

    /**
     * launchResult is set before launching so the launcher's handler finds this callback when the
     * result arrives.
     */
    public final void openActivity(Intent intent, Callback<Intent> result) {
        launchResult = result;
        activityLauncher.launch(intent);
    }

    public final Callback<String> getOnTitleChange() {
        return onTitleChange;
    }

    /**
     * Only permissions not yet granted are requested, through the host activity, so the answer
     * goes to that activity's onRequestPermissionsResult; result is called here only when nothing
     * needs asking. Example: with an empty array, lists stays empty and result receives
     * PERMISSION_GRANTED at once, so result must be non-null in that case.
     */
    public final void setPermissions(String[] firstArray, Callback<Integer> result) {
        setSuccess(result);
        ArrayList<String> lists = new ArrayList<>();

        for (String s : firstArray) {
            if (ContextCompat.checkSelfPermission(requireContext(), s) != PackageManager.PERMISSION_GRANTED) {
                lists.add(s);
            }
        }
        if (lists.size() > 0) {
            ActivityCompat.requestPermissions(requireActivity(), ArrayString.fromList(lists), DEF_PERMISSION);
        } else {
            getSuccess().call(PackageManager.PERMISSION_GRANTED);
        }
    }

    public final Callback<Integer> getSuccess() {
        return success;
    }

    public final void setSuccess(Callback<Integer> callback) {
        this.success = callback;
    }

    /**
     * Set by setPermissions and called by it directly when every permission is already granted.
     */
    public Callback<Integer> success;
}
