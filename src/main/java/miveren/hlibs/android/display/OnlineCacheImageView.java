/*
 * Image view that loads a URL through the ImageHelpers cache-or-download path and shows the
 * result. Because the bitmap arrives on a worker thread, it is posted to the main looper before
 * setImageBitmap is called.
 */
package miveren.hlibs.android.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import miveren.hlibs.android.helper.ShareStorage;
import miveren.hlibs.java.A;

public class OnlineCacheImageView extends AppCompatImageView {
    public static void postImageBitmap(OnlineCacheImageView view, Bitmap b) {
        view.postBitmap(b);
    }

    public static void applyBitmap(OnlineCacheImageView view, Bitmap b) {
        view.setBitmap(b);
    }

    public OnlineCacheImageView(Context context) {
        super(context);

    }

    public OnlineCacheImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

    }

    public OnlineCacheImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    private void postBitmap(final Bitmap b) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> applyBitmap(this, b));
    }

    private void setBitmap(Bitmap b) {
        setImageBitmap(b);
    }

    public void setUrl(String url) {
        A<Bitmap> callback = bitmap -> postImageBitmap(this, bitmap);
        // A new ShareStorage is made per call from the view's context.
        ShareStorage sh = new ShareStorage(getContext());
        // Calling setUrl again does not cancel an earlier load, so whichever finishes last sets
        // the image.
        ImageHelpers.loadBitmap(callback, url, sh);
    }

}
