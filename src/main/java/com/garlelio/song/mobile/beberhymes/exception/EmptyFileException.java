/*
 * Checked exception whose getMessage returns its own msg field, which stays "file is empty error"
 * when the no-argument constructor is used.
 */
package com.garlelio.song.mobile.beberhymes.exception;

public class EmptyFileException extends Exception {

	private static final long serialVersionUID = 1070014196118383743L;
	
	private String msg = "file is empty error";

	public EmptyFileException() {
	}

	public EmptyFileException(String msg) {
		this.msg = msg;
	}

	@Override
	public String getMessage() {
		return msg;
	}
}
