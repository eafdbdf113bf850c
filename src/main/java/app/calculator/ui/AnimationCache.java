/*
 * Lazily loads the fade-in and fade-out animations once and hands the same static instances to
 * every later caller.
 */
package app.calculator.ui;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import alvivex.propertycalculatormalaysia.R;

public class AnimationCache {

    private static Animation fadeOutAnimation;
    private static Animation fadeInAnimation;

    public static Animation getFadeIn(Context c) {
        // Only the first call's Context is used to load; later Context arguments are ignored.
        if (fadeInAnimation == null) {
            fadeInAnimation = AnimationUtils.loadAnimation(c, R.anim.fade_in);
        }

        return fadeInAnimation;
    }

    public static Animation getFadeOut(Context c) {
        if (fadeOutAnimation == null) {
            fadeOutAnimation = AnimationUtils.loadAnimation(c, R.anim.fade_out);
        }

        return fadeOutAnimation;
    }
}
