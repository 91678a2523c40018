/*
 * Base activity whose locale is held in one static field shared by all instances.
 * attachBaseContext wraps the base context with that locale when one is set. Because this runs
 * before onCreate, setLang only affects activities attached after the call.
 */
package miveren.hlibs.android.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import miveren.hlibs.android.helper.ContextWrapper;

import java.util.Locale;

public class HLoading extends AppCompatActivity {
    public static Locale mLocale;

    @Override
    public final void attachBaseContext(Context base) {
        if (mLocale != null) {
            super.attachBaseContext(ContextWrapper.wrap(base, mLocale));
        } else {
            super.attachBaseContext(base);
        }
    }

    public void setLang(String language) {
        // An empty string or "_system" keeps whatever locale is already stored; it never resets it
        // to null.
        if ("".equals(language) || "_system".equals(language)) return;
        mLocale = new Locale(language);
        Locale.setDefault(mLocale);
    }
}
