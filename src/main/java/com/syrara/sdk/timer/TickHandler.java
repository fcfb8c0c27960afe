/*
 * Runs on the Looper of the thread that built the PeriodicTimer and turns message 1 from TickTask
 * into an onTick call, catching anything onTick throws.
 */
package com.syrara.sdk.timer;

import android.os.Handler;
import android.os.Message;

final class TickHandler extends Handler
{
    private PeriodicTimer owner;

    public TickHandler(PeriodicTimer owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 1:
                try {
                    if (owner.mListener != null) {
                        owner.mListener.onTick();
                    }
                } catch (Exception ex) {
                }
                break;
        }
    }
}
