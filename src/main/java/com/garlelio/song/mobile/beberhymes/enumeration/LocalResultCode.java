/*
 * Outcome codes: success, or an HTTP, JSON or other failure.
 */
package com.garlelio.song.mobile.beberhymes.enumeration;

public enum LocalResultCode {
	ERR_OK,
	ERR_HTTP,
	ERR_JSON,
	ERR_OTHER
}
