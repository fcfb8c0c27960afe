/*
 * Receives keyboard transitions from KeyboardVisibilityDetector, once per change of state.
 */
package com.syrara.sdk.keyboard;

public interface KeyboardVisibilityListener
{

    public abstract void onShown();

    public abstract void onHidden();
}
