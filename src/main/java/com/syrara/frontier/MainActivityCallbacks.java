/*
 * Contract declared by BaseFrontierActivity and BaseSlidingActivity for swapping in a BaseFragment
 * and obtaining an AlertDialog.Builder.
 */
package com.syrara.frontier;

import android.app.AlertDialog;

import com.syrara.frontier.fragment.BaseFragment;

/**
 * 메인화면 콜백용  인터페이스 
 */

public interface MainActivityCallbacks {
    public abstract void replaceFragment(int id, BaseFragment fragment, String name);
    public abstract AlertDialog.Builder createAlertBuilder();
}
