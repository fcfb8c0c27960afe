// Stand-in for AndroidViewAnimations' YoYo and its AnimationComposer (obfuscated name c_2), playing with android.animation.ValueAnimator.
package com.b.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import com.effect.animation.AnimationListener;

public final class c_2 {
    private long duration = 1000L;
    private Interpolator interpolator;
    private AnimationListener listener;

    private c_2() {
    }

    /** with(Techniques): SlideInDown is the one technique there is. */
    public static c_2 a(b_2 technique) {
        return new c_2();
    }

    /** duration */
    public c_2 a(long duration) {
        this.duration = duration;
        return this;
    }

    /** interpolate */
    public c_2 a(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /** withListener */
    public c_2 a(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    /** playOn: SlideInDown moves the view from one own height above its place down to it. */
    public e_2 a(final View target) {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        // The height is read on each frame, since a view made visible at the start has none until laid out.
        animator.addUpdateListener(a -> target.setTranslationY(-target.getHeight() * (Float) a.getAnimatedValue()));
        final e_2 playing = new e_2(animator, target);
        if (listener != null) {
            final AnimationListener l = listener;
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator a) {
                    l.onShow(playing);
                }

                @Override
                public void onAnimationEnd(Animator a) {
                    l.onLayout(playing);
                }
            });
            l.onStart();
        }
        animator.start();
        return playing;
    }
}
