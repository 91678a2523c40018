/*
 * Runs a one-shot background-colour fade on a view. Each factory works out the start and end
 * colours, and the private constructor builds and starts a ValueAnimator with ease-in-out timing.
 * Every frame then writes the current colour to the view's background. The returned object keeps
 * no reference to the animator, so the animation cannot be cancelled or reused through it.
 */
package miveren.hlibs.android.animators;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Random;

import androidx.core.content.ContextCompat;

public class AniColors {
    private AniColors(int color1, int color2, View view, int duration) {
        ValueAnimator colorAnimation = new ValueAnimator();
        colorAnimation.setIntValues(color1, color2);
        colorAnimation.addUpdateListener(animation -> updateBackgroundColor(view, animation));
        // ArgbEvaluator blends alpha, red, green and blue separately; without it the packed ints
        // would be interpolated as plain numbers, giving unrelated colours.
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        colorAnimation.setDuration(duration);
        colorAnimation.start();
    }

    public static AniColors init(int color1, int color2, View view, int duration){
        return new AniColors(color1, color2, view, duration);
    }

    public static AniColors init(Context c, int color1res, int color2res, View view, int duration){
        return new AniColors(ContextCompat.getColor(c, color1res), ContextCompat.getColor(c, color2res), view, duration);
    }

    // Animates from a random opaque color to the given color resource
    public static AniColors init(Context c, int color2, View view, int duration){
        Random rnd = new Random();
        // Alpha is fixed at 255 so the start colour is opaque, and each channel falls in 0..255
        // because nextInt(256) excludes 256.
        int color1 = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

        return new AniColors(color1, ContextCompat.getColor(c, color2), view, duration);
    }

    public static void updateBackgroundColor(View v, ValueAnimator valueAnimator){
        applyAnimatedColor(v, valueAnimator);
    }

    private static void applyAnimatedColor(final View view, ValueAnimator valueAnimator) {
        // The animated value is an Integer only because setIntValues was used to configure the
        // animator.
        view.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
    }
}
