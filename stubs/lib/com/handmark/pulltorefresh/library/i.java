// Stand-in for PullToRefresh's PullToRefreshBase.OnRefreshListener (obfuscated name i).
package com.handmark.pulltorefresh.library;

public interface i {

    /** onRefresh */
    void a(e refreshView);
}
