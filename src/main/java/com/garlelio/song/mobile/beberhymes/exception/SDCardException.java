/*
 * Checked exception for an SD card problem; its only constructor replaces the default message that
 * getMessage returns.
 */
package com.garlelio.song.mobile.beberhymes.exception;

public class SDCardException extends Exception{
	
	private static final long serialVersionUID = -7086637779603573090L;

	private String msg = "SD card error";

	public SDCardException(String msg) {
		this.msg = msg;
	}

	@Override
	public String getMessage() {
		return msg;
	}
}
