/*
 * Static helpers that check Build.VERSION.SDK_INT at runtime and choose between a newer and an
 * older framework call. Callers can then render HTML into text views or read the screen state
 * without writing their own version checks.
 */
package miveren.hlibs.android.longtimes;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.PowerManager;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

public class LongTimes {
    public static void setTextHtml(EditText editText, String html) {
        // On API 24 and later the text goes through HtmlCompat.fromHtml; older releases fall back to the
        // single-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            editText.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            editText.setText(Html.fromHtml(html));
        }
    }

    public static boolean getScreenOn(PowerManager powerManager) {
        // On API 20 (KITKAT_WATCH) and later this asks isInteractive; earlier releases only have
        // isScreenOn.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? powerManager.isInteractive() : powerManager.isScreenOn();
    }

    public static int getByteCount(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /**
     * Does the same version split as the EditText overload, for any TextView.
     */
    public static void setTextHtml(TextView textView, String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(html));
        }
    }
}
