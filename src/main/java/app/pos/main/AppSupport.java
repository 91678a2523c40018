package app.pos.main;

import com.zalroria.ptv.App;
import com.zalroria.ptv.Database;

import kotlin.text.StringsKt;

import org.acra.ACRAConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class AppSupport {
    public static final void setDatabase(Database db) {
        App.db = db;
    }

    /**
     * Strips ".stacktrace" and ACRAConstants.SILENT_SUFFIX from the name and parses the rest as a
     * timestamp with offset. If parsing fails, the current time is returned.
     */
    public static final Calendar parseCalendar(String str) {
        String withoutExtension = StringsKt.replace(str, ".stacktrace", "", false);
        String dateText = StringsKt.replace(withoutExtension, ACRAConstants.SILENT_SUFFIX, "", false);
        Calendar calendar = Calendar.getInstance();
        try {
            Date parse = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.ENGLISH).parse(dateText);
            calendar.setTime(parse);
        } catch (ParseException ignored) {
        }

        return calendar;
    }
}
