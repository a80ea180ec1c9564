/*
 * Creates plain threads one step above minimum priority, so work run through this factory is
 * scheduled below default-priority threads.
 */
package com.garlelio.song.mobile.beberhymes.util;

import java.util.concurrent.ThreadFactory;

public class LowPriorityThreadFactory implements ThreadFactory {

	int threadCount = 0;

	public Thread newThread(Runnable r) {
		Thread th = new Thread(r);
		th.setPriority(Thread.MIN_PRIORITY + 1);
		return th;
	}

}
