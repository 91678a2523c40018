/*
 * Records each uncaught exception as a timestamped block in default shared preferences, then hands
 * the exception on to the handler that was the default when this one was built.
 */
package miveren.hlibs.android.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultUEH;


    public final Context context;

    public CustomExceptionHandler(Context context) {
        this.context = context;
        // Captured at construction, so the chain ends at whichever handler was the default before
        // this instance was installed.
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // New crash text is prepended to this value, so the stored log reads newest first. The
        // empty default covers the first crash.
        String mylast_crash = preferences.getString("st_lastcrash", "");

        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        printWriter.close();

        StackTraceElement[] stack_trace = e.getStackTrace();
        // Each block is headed by hour:minute_day/month/two-digit-year in the device's local time.
        String timelog = new SimpleDateFormat("HH:mm_dd/MM/yy").format(new Date());
        String stack_data = "";
        stack_data += "---------" + timelog + "---------\n";
        stack_data += e.toString() + "\n";
        for (int i = 0; i < stack_trace.length; i++) {
            stack_data += "    " + stack_trace[i].toString() + "\n";
        }
        stack_data += "-------------------------------\n\n";

        // commit writes synchronously, so the log is stored before the default handler runs, which
        // may end the process.
        preferences.edit().putString("st_lastcrash", stack_data + mylast_crash).commit();


        //call original handler
        defaultUEH.uncaughtException(t, e);
    }
}
