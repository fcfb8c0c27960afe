package com.syrara.sdk.timer;

/**
 * Called on the thread that created the PeriodicTimer, including once right after start.
 */
public interface TickListener
{
	/**
	 * Timer에서 일정 시간이 지날 때마다 호출됨.
	 */
	void onTick();
}
