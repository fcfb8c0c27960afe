/*
 * Calls a listener's onTick every interval: start replaces any running Timer with a new one whose
 * TickTask fires at once and then every mIntervalMs, and each tick reaches the listener through
 * TickHandler on the constructing thread's Looper. stop cancels both timer and task.
 */
package com.syrara.sdk.timer;

import java.util.Timer;
import java.util.TimerTask;

public final class PeriodicTimer
{
	private Timer mTimer = null;

	private TimerTask mTask;

	TickHandler mHandler = null;

	TickListener mListener = null;

	/** 주기. 밀리초 단위 */
	int mIntervalMs = 0;

	/** 그동안 진행된 시간 */
	long mElapsedMs = 0;

	public PeriodicTimer(int intervalMs, TickListener listener)
	{
		mHandler = new TickHandler(this);
		mListener = listener;
		mIntervalMs = intervalMs;
	}

	public final void start()
	{
		try {
			if (mTimer != null) {
				mTimer.cancel();
				mTimer.purge();
			}

			mTask = new TickTask(this);

			mTimer = new Timer();
			mTimer.schedule(mTask, 0, mIntervalMs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void stop()
	{
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		if (mTask != null) {
			try {
				mTask.cancel();
			} catch (Exception e) {
			}
		}
	}
}
