/*
 * Builds the sliding menu during onCreate through a helper, then routes view lookups, back-key
 * handling and state saving through it. Each setContentView overload funnels into the two-argument
 * form, which also records the view in the helper. onPostCreate checks that the menu exists and
 * that the window already has a decor view.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Activity base that adds a sliding menu through SlidingActivityHelper. Every override below
 * dereferences helper, so onCreate must have run first.
 */
public class SlidingFragmentActivity extends FragmentActivity
{
    private SlidingActivityHelper helper;

    public SlidingFragmentActivity()
    {
    }

    public final SlidingMenu getSlidingMenu()
    {
        return helper.getSlidingMenu();
    }

    public View findViewById(int i)
    {
        // Activity views win. The menu is searched only when the content hierarchy has no match,
        // so an id present in both resolves to the content view.
        View view = super.findViewById(i);
        if (view != null)
        {
            return view;
        }
        view = helper.findViewById(i);
        return view;
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        helper = new SlidingActivityHelper(this);
        helper.onCreate();
    }

    public boolean onKeyUp(int i, KeyEvent keyevent)
    {
        // A back press that closes an open menu is consumed here. Any other key, or back with the
        // menu hidden, goes to the default handling.
        boolean flag = helper.onKeyUp(i);
        return !flag ? super.onKeyUp(i, keyevent) : flag;
    }

    /**
     * Throws once super.onPostCreate returns if onCreate left no menu or no content view.
     */
    public void onPostCreate(Bundle bundle)
    {
        super.onPostCreate(bundle);
        if (helper.getSlidingMenu() == null || getWindow().peekDecorView() == null)
        {
            throw new IllegalStateException("Both setBehindContentView must be called in onCreate in addition to setContentView.");
        }
    }

    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        helper.onSaveInstanceState(bundle);
    }

    public void setContentView(int i)
    {
        // Inflated with no parent, so the layout root's own params are dropped and replaced by
        // match-parent in the next overload.
        setContentView(getLayoutInflater().inflate(i, null));
    }

    public void setContentView(View view)
    {
        // A view set without params fills the window both ways.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        helper.registerAboveContentView(view);
    }
}
