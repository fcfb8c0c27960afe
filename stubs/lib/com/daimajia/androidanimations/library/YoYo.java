// Stand-in for AndroidViewAnimations' YoYo with its AnimationComposer and YoYoString, playing with NineOldAndroids' ValueAnimator.
package com.daimajia.androidanimations.library;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public final class YoYo {

    private YoYo() {
    }

    /** SlideInDown is the one technique there is. */
    public static AnimationComposer with(Techniques technique) {
        // The technique is ignored, while the library builds its animator from the technique
        // given.
        return new AnimationComposer();
    }

    public static final class AnimationComposer {
        private long duration = 1000L;
        private Interpolator interpolator;
        private Animator.AnimatorListener listener;

        private AnimationComposer() {
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer interpolate(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public AnimationComposer withListener(Animator.AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        /** SlideInDown moves the view from one own height above its place down to it. */
        public YoYoString playOn(final View target) {
            // The library's SlideInDown also fades alpha in from 0 and starts the view's top plus
            // its height above; this one only slides one height.
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
            animator.setDuration(duration);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            // The height is read on each frame, since a view made visible at the start has none until laid out.
            animator.addUpdateListener(a -> target.setTranslationY(-target.getHeight() * (Float) a.getAnimatedValue()));
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
            return new YoYoString(animator, target);
        }
    }

    /** The handle of a playing animation. */
    public static final class YoYoString {
        private final Animator animator;
        private final View target;

        private YoYoString(Animator animator, View target) {
            this.animator = animator;
            this.target = target;
        }

        /** Cancels the animation, and with reset puts the view back in its place. */
        public void stop(boolean reset) {
            animator.cancel();
            if (reset) {
                target.setTranslationY(0f);
            }
        }
    }
}
