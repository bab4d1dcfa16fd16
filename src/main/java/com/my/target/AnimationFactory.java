package com.my.target;

import android.support.annotation.NonNull;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The default change of banners: the new one fades in while the old one fades out.
 */
public final class AnimationFactory {
    @NonNull
    public static Animation createInAnimation(long duration) {
        // Alpha 0 to 1 over duration ms; with the same duration as createOutAnimation, the two
        // cross-fade.
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(duration);
        return animation;
    }

    @NonNull
    public static Animation createOutAnimation(long duration) {
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Static factory only; never instantiated.
     */
    private AnimationFactory() { }
}
