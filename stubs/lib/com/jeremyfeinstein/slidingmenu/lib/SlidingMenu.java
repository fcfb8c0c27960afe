// Stand-in for SlidingMenu's SlidingMenu (real name): a RelativeLayout whose first child is the menu, shown over the content or hidden.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {
    private View menu;

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content shows first; the menu waits hidden.
        menu = getChildAt(0);
        e();
    }

    /** showMenu */
    public void d() {
        if (menu != null) {
            menu.setVisibility(View.VISIBLE);
            menu.bringToFront();
        }
    }

    /** showContent */
    public void e() {
        if (menu != null) {
            menu.setVisibility(View.GONE);
        }
    }

    /** isMenuShowing */
    public boolean f() {
        return menu != null && menu.getVisibility() == View.VISIBLE;
    }

    /** isSecondaryMenuShowing: this menu has one side only, so never. */
    public boolean g() {
        return false;
    }
}
