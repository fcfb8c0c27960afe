// Stand-in for NineOldAndroids' Animator as the code names it (com.effect.animation.Animation): one running animation, backed by android.animation.Animator.
package com.effect.animation;

import android.animation.Animator;

public class Animation {
    protected final Animator animator;

    protected Animation(Animator animator) {
        this.animator = animator;
    }
}
