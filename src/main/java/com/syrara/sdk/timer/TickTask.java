/*
 * Runs on the Timer thread each period, adds one interval to the owner's elapsed time and posts
 * message 1 so the handler's thread calls onTick.
 */
package com.syrara.sdk.timer;

import android.os.Message;

import java.util.TimerTask;

final class TickTask extends TimerTask
{
    private PeriodicTimer owner;

    TickTask(PeriodicTimer owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        try {
            owner.mElapsedMs += owner.mIntervalMs;
            Message msg = owner.mHandler.obtainMessage(1, null);
            owner.mHandler.sendMessage(msg);
        } catch (Exception e) {
        }
    }
}
