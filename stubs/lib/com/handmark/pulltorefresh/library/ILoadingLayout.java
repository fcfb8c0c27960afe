// Stand-in for PullToRefresh's ILoadingLayout (its obfuscated name is never spelled by the code).
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** setLastUpdatedLabel */
    void a(CharSequence label);
}
