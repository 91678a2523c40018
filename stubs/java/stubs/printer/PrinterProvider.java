/*
 * Stand-in for the receipt printer app's content provider (content://com.zalroria.sunmi_printer).
 * The printer app is another device program; this keeps each receipt it is handed instead of
 * printing it. Tests register it with Robolectric.setupContentProvider.
 */
package stubs.printer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class PrinterProvider extends ContentProvider {
    public static final String AUTHORITY = "com.zalroria.sunmi_printer";
    /** The receipts handed over, as the HTML text of each request. */
    public static final List<String> receipts = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The app hands the receipt over as the URI's query. */
    @Override
    public String getType(Uri uri) {
        receipts.add(uri.getQuery());
        return "text/html";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
