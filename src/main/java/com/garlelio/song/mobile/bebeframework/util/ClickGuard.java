/*
 * Holds a locked flag that its ClickGuardResetTask clears when run.
 */
package com.garlelio.song.mobile.bebeframework.util;

public class ClickGuard {
	boolean locked = false;

	private Runnable resetTask = new ClickGuardResetTask(this);
}
