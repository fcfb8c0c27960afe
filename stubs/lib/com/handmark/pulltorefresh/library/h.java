// Stand-in for PullToRefresh's PullToRefreshBase.Mode (obfuscated name h).
package com.handmark.pulltorefresh.library;

public enum h {
    DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

    final boolean allows(h pull) {
        return this == pull || this == BOTH;
    }
}
