// Stand-in for SlidingMenu's SlidingMenu: a RelativeLayout whose first child is the menu, shown over the content or hidden.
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
        showContent();
    }

    public void showMenu() {
        if (menu != null) {
            menu.setVisibility(View.VISIBLE);
            menu.bringToFront();
        }
    }

    public void showContent() {
        if (menu != null) {
            menu.setVisibility(View.GONE);
        }
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == View.VISIBLE;
    }

    /** This menu has one side only, so never. */
    public boolean isSecondaryMenuShowing() {
        // SlidingMenu can have a secondary menu on the right and reports it here; this stub has
        // none, so it is always false.
        return false;
    }
}
