/*
 * Runs background jobs on one process-wide cached thread pool, reached through the lazily created
 * getInstance; execute hands each Runnable straight to that pool.
 */
package com.garlelio.song.mobile.beberhymes.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool for background jobs. Cached, so a job that blocks (CacheCheckRunnable waits on a
 * lock) never holds up the others.
 */
public class TaskExecutor {

	private static TaskExecutor instance;

	private final ExecutorService pool = Executors.newCachedThreadPool();

	private TaskExecutor() {
	}

	/**
	 * Synchronized so two threads calling at once cannot each create an instance with its own
	 * pool.
	 */
	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public void execute(Runnable task) {
		pool.execute(task);
	}
}
