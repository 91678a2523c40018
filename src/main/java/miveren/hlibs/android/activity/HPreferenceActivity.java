/*
 * Preference screen that sends content views, the action bar, the menu inflater, title changes and
 * lifecycle events through a lazily created AppCompatDelegate, so a framework PreferenceActivity
 * can show an appcompat action bar or Toolbar. It also has helpers that attach click handlers to
 * preferences by key. getDelegate is the only place the delegate is created, and every override
 * reaches it that way.
 */
package miveren.hlibs.android.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import miveren.hlibs.java.Callback;

public class HPreferenceActivity extends PreferenceActivity {
    private AppCompatDelegate mDelegate;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }
    @Override
    public final void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }
    @Override
    public final void onStop() {
        super.onStop();
        getDelegate().onStop();
    }
    @Override
    public final void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().setTitle(title);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    /**
     * The content views go to the delegate rather than super, so layouts are placed inside the
     * delegate's decor, where its action bar lives.
     */
    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void addPreferencesFromResource(int preferencesResId) {
        super.addPreferencesFromResource(preferencesResId);
    }

    @Override
    public Preference findPreference(CharSequence key) {
        return super.findPreference(key);
    }

    @Override
    public PreferenceManager getPreferenceManager() {
        return super.getPreferenceManager();
    }

    /**
     * The key must exist, because findPreference returns null for an unknown key and the call then
     * throws. The listener always returns true, so the click counts as handled even when callback
     * is null.
     */
    public void registerButton(String key, Callback<Preference> callback) {
        findPreference(key).setOnPreferenceClickListener(preference -> {
            if (callback != null)
                callback.call(preference);
            return true;
        });
    }

    /**
     * Each click starts a new instance of the given activity class with this screen as context.
     */
    public void resgisterButton(String key, Class<?> _class) {
        findPreference(key).setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(this, _class));
            return true;
        });
    }

    public void resgisterButton(String key, Callback<Preference> callback) {
        registerButton(key, callback);
    }

    private AppCompatDelegate getDelegate() {
        if (mDelegate == null) {
            // Passing null as the callback means the delegate gets no AppCompatCallback to report
            // action mode events to.
            mDelegate = AppCompatDelegate.create(this, null);
        }
        return mDelegate;
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    /**
     * No menu is inflated; this only turns on the up arrow. It needs an action bar from the theme
     * or from setSupportActionBar, because getSupportActionBar returns null otherwise.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow turns on in onCreateOptionsMenu and arrives as android.R.id.home; it closes
        // the screen, and other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
