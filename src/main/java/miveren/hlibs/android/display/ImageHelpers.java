/*
 * Loads bitmaps from files or URLs and hands them to a callback, with a file cache keyed by a name
 * derived from the URL. The loadBitmap that takes a ShareStorage checks the cache and starts a new
 * thread. That thread either decodes the cached file or downloads the image, writes it to the
 * cache path and passes it on, so the callback runs on that background thread. encodeToBase64
 * turns a bitmap into a single-line Base64 string.
 */
package miveren.hlibs.android.display;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import miveren.hlibs.android.helper.ShareStorage;
import miveren.hlibs.java.A;
import miveren.hlibs.java.Lang;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageHelpers {
    /**
     * Sent as the User-Agent header on downloads.
     */
    private static String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 2.3; en-us; LG-P930 Build/GRJ90) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";


    public static void decodeBitmapFile(final A call, final String filepath) {
        readBitmapFile(call, filepath);
    }

    public static void downloadBitmap(final String urlString, final String path, final A call) {
        fetchBitmap(urlString, path, call);
    }

    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        // NO_WRAP leaves out line breaks.
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.NO_WRAP);
    }

    private static void fetchBitmap(final String urlString, final String path, final A call) {
        try {
            final URL url = new URL(urlString);
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {

            }

            // 5 s read timeout; redirects are followed.
            con.setReadTimeout(5000);
            con.setRequestProperty("User-Agent", USER_AGENT);

            con.setRequestProperty("Accept-Charset", "UTF-8");
            con.setInstanceFollowRedirects(true);
            con.connect();
            final Bitmap image = BitmapFactory.decodeStream(con.getInputStream());
            final File filepath = new File(path);

            try (FileOutputStream fos = new FileOutputStream(filepath)) {
                // Android ignores the quality value for PNG, which is lossless.
                image.compress(Bitmap.CompressFormat.PNG, 60, fos);

                fos.flush();
                fos.close();
            } catch (final Exception e) {
            }

            // The callback runs even when saving failed. If decoding returned null, compress
            // throws inside the inner try and the callback receives null. Failures before this
            // point are swallowed and the callback never runs.
            call.a(image);
            con.disconnect();
        } catch (final Exception ignored) {
        }
    }

    private static void readBitmapFile(final A call, final String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
        call.a(bitmap);
    }

    public static Bitmap loadBitmap(String filePath) {
        File file = new File(filePath);
        FileInputStream fileStream;
        try {
            fileStream = new FileInputStream(file);
        } catch (FileNotFoundException exception) {
            // A missing file yields null instead of an exception.
            return null;
        }
        return BitmapFactory.decodeStream(fileStream);
    }

    // Reads the cached copy when present, otherwise downloads it into the cache.
    public static void loadBitmap(A<Bitmap> c, String url, ShareStorage b) {
        // The cache file name comes from the URL, so the same URL maps to the same file.
        String name = Lang.getLatin8bitFileName(url);
        String filepath = b.getCache(name);
        if (b.checkFile(name)) {
            Thread fetcherThread = new Thread(() -> decodeBitmapFile(c, filepath));
            fetcherThread.start();
        } else {
            Thread fetcherThread = new Thread(() -> downloadBitmap(url, filepath, c));
            fetcherThread.start();
        }
    }
}
