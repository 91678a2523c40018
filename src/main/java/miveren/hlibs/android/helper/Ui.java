/*
 * Shows toasts and posts runnables to the main looper through static wrappers that delegate to a
 * single Companion instance. Most toast helpers post through r, so callers on any thread can use
 * them. Toast(Context, String) shows directly on the calling thread.
 */
package miveren.hlibs.android.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Objects;

public final class Ui {
	public static final Companion Companion = new Companion();

	public static void showUiToast(Context a, String message) {
		Companion.showUiToast(a, message);
	}

	public static void showUiToast(Context a, String message, boolean islong) {
		Companion.showUiToast(a, message, islong);
	}

	public static void postOnUi(Runnable r) {
		Companion.postOnUi(r);
	}

	/**
	 * Posts rather than running inline, even when already on the main thread.
	 */
	public static void runOnUi(Runnable r) {
		Companion.postOnUi(r);
	}

	public static void Toast(Context context, String messenger) {
		Companion.Toast(context, messenger);
	}

	public static void showToast(Context a, int resId) {
		Companion.showToast(a, resId);
	}

	public static void r(Runnable r) {
		Companion.r(r);
	}

	public static void showToast(Context a, String message) {
		Companion.showToast(a, message);
	}

	/**
	 * Show toast message.
	 * 
	 * @param context the context
	 * @param message the message
	 */
	private static void showToastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	private static void showShortToastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	private static void showLongToastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Private constructor, so the static Companion field is the only instance.
	 */
	public static final class Companion {
		private Companion() {
		}

		public void Toast(Context context, String messenger) {
			Toast.makeText(context, messenger, Toast.LENGTH_SHORT).show();
		}

		public void postOnUi(Runnable r) {
			Handler handler = new Handler(Looper.getMainLooper());
			// requireNonNull fails a null runnable at once on the caller's thread; r has no such
			// check.
			handler.post(Objects.requireNonNull(r));
		}

		public void r(Runnable r) {
			new Handler(Looper.getMainLooper()).post(r);
		}

		public void showToast(Context a, String message) {
			r(() -> showToastMessage(a, message));
		}

		public void showUiToast(Context a, String message) {
			r(() -> showShortToastMessage(a, message));
		}

		/**
		 * Resolves the string resource on the calling thread, then posts the toast.
		 */
		public void showToast(Context a, int resId) {
			showToast(a, a.getString(resId));
		}

		/**
		 * The short branch reuses showUiToast(Context, String).
		 */
		public void showUiToast(Context a, String message, boolean islong) {
			if (islong)
				r(() -> showLongToastMessage(a, message));
			else
				showUiToast(a, message);
		}
	}
}
