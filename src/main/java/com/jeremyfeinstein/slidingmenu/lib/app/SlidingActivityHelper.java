package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import kr.co.lanridex.maskchat.R;

/**
 * Wraps one SlidingMenu. onCreate() must run before onSaveInstanceState or onKeyUp, since both
 * dereference the menu without checks.
 */
public final class SlidingActivityHelper
{
    private Activity activity;
    private boolean d;
    private View contentView;
    private boolean e;
    private SlidingMenu slidingMenu;

    public SlidingActivityHelper(Activity activity)
    {
        d = false;
        e = true;
        this.activity = activity;
    }

    /**
     * Searches only inside the inflated menu. Returns null before onCreate() has run or when the id is
     * not found there.
     */
    public final View findViewById(int id)
    {
        if (slidingMenu != null)
        {
            View view = slidingMenu.findViewById(id);
            if (view != null)
            {
                return view;
            }
        }
        return null;
    }

    public final void onCreate()
    {
        slidingMenu = (SlidingMenu)LayoutInflater.from(activity).inflate(R.layout.slidingmenumain, null);
    }

    /**
     * Writes two booleans under fixed keys, so restoring code must use the same key strings.
     */
    public final void onSaveInstanceState(Bundle bundle)
    {
        bundle.putBoolean("SlidingActivityHelper.open", slidingMenu.isMenuShowing());
        bundle.putBoolean("SlidingActivityHelper.secondary", slidingMenu.isSecondaryMenuShowing());
    }

    public final void registerAboveContentView(View view)
    {
        contentView = view;
    }

    public final SlidingMenu getSlidingMenu()
    {
        return slidingMenu;
    }

    /**
     * The key is reported as handled only when isMenuShowing() is true, after showContent() has
     * been called.
     */
    public final boolean onKeyUp(int keyCode)
    {
        boolean flag1;
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing())
        {
            slidingMenu.showContent();
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        return flag1;
    }
}
