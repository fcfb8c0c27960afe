// Stand-in for NineOldAndroids' Animator.AnimatorListener as the code names it (com.effect.animation.AnimationListener).
package com.effect.animation;

public interface AnimationListener {

    /** Called when the animation is asked to play, before it starts. */
    void onStart();

    /** onAnimationStart */
    void onShow(Animation animation);

    /** onAnimationEnd */
    void onLayout(Animation animation);
}
