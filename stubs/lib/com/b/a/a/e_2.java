// Stand-in for AndroidViewAnimations' YoYoString (obfuscated name e_2): the handle of a playing animation.
package com.b.a.a;

import android.animation.Animator;
import android.view.View;

import com.effect.animation.Animation;

public final class e_2 extends Animation {
    private final View target;

    e_2(Animator animator, View target) {
        super(animator);
        this.target = target;
    }

    /** stop(reset): cancels the animation, and with reset puts the view back in its place. */
    public void a(boolean reset) {
        animator.cancel();
        if (reset) {
            target.setTranslationY(0f);
        }
    }
}
