package com.jeremyfeinstein.slidingmenu.lib.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import kr.co.lanridex.maskchat.R;

/**
 * Wraps one SlidingMenu for an activity. a() must run before a(Bundle) or b(int), since both
 * dereference the menu without checks.
 */
public final class SlidingActivityHelper
{
    private Activity a;
    private boolean d;
    private View c;
    private boolean e;
    private SlidingMenu b;

    public SlidingActivityHelper(Activity activity1)
    {
        d = false;
        e = true;
        a = activity1;
    }

    /**
     * Searches only inside the inflated menu. Returns null before a() has run or when the id is
     * not found there.
     */
    public final View a(int i)
    {
        if (b != null)
        {
            View view = b.findViewById(i);
            if (view != null)
            {
                return view;
            }
        }
        return null;
    }

    public final void a()
    {
        b = (SlidingMenu)LayoutInflater.from(a).inflate(R.layout.slidingmenumain, null);
    }

    /**
     * Writes two booleans under fixed keys, so restoring code must use the same key strings.
     */
    public final void a(Bundle bundle)
    {
        bundle.putBoolean("SlidingActivityHelper.open", b.f());
        bundle.putBoolean("SlidingActivityHelper.secondary", b.g());
    }

    public final void a(View view)
    {
        c = view;
    }

    public final SlidingMenu getSlidingMenu()
    {
        return b;
    }

    /**
     * Key code 4 is KEYCODE_BACK. The key is reported as handled only when b.f() is true, after
     * b.e() has been called.
     */
    public final boolean b(int i)
    {
        boolean flag1;
        if (i == 4 && b.f())
        {
            b.e();
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        return flag1;
    }
}
