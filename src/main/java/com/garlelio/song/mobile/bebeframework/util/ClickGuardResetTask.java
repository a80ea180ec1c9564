/*
 * Runnable that clears the locked flag of the ClickGuard it was given.
 */
package com.garlelio.song.mobile.bebeframework.util;

class ClickGuardResetTask implements Runnable {
	final ClickGuard guard;

	ClickGuardResetTask(ClickGuard guard) {
		this.guard = guard;
	}

	@Override
	public void run() {
		guard.locked = false;
	}
}
