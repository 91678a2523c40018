/*
 * wrap copies the base configuration, sets the locale on the copy and wraps the resulting
 * configuration context, so the base context's own resources stay as they were.
 */
package miveren.hlibs.android.helper;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Gives a context whose resources use another locale. */
public class ContextWrapper extends android.content.ContextWrapper {
    public ContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context context, Locale locale) {
        // This also changes the JVM-wide default locale, which affects every later
        // Locale.getDefault call.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}
