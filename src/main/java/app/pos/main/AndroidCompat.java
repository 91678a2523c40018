/*
 * Thin static wrappers over Android APIs, so callers get vibration effects, receiver registration,
 * foreground-service start, configuration colour mode and canvas clipping through one place;
 * nothing is stored between calls.
 */
package app.pos.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.VibrationEffect;

public abstract class AndroidCompat {
    /**
     * One-shot vibration of 500 ms at the device's default amplitude; vibrateFor is the same with
     * a caller-chosen length in milliseconds.
     */
    public static VibrationEffect defaultVibration() {
        return VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static VibrationEffect vibrateFor(long duration) {
        return VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    /**
     * Registers with RECEIVER_EXPORTED, so the receiver can get broadcasts from other apps;
     * registerReceiverNotExported is the variant limited to this app.
     */
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void setColorModeCompat(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void clipOutRectCompat(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    public static void registerReceiverNotExported(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }
}
