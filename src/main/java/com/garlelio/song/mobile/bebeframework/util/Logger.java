/*
 * Appends log entries to log.txt under a bebe directory on external storage. The static block
 * opens the file in append mode once at class load, if storage is mounted; if opening fails the
 * stream stays null and nothing is written. Each entry is a timestamp and the caller's simple
 * class name on one line, then the message, both lines ending in CRLF.
 */
package com.garlelio.song.mobile.bebeframework.util;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;

public class Logger {
	private static String timeFormat = "yyyy-MM-dd HH:mm:ss";
	private static String logDir;
	private static File logFile;
	private static FileOutputStream logStream;

	private static int logLevel = 3;

	static {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bebe/";
			File logDirFile = new File(logDir);
			if (!logDirFile.exists()) {
				logDirFile.mkdirs();
			}

			logFile = new File(new File(logDir), "log.txt");
			try {
				logStream = new FileOutputStream(logFile, true);
			} catch (FileNotFoundException e) {
			}
		}
	}

	public static void log(Class cl, String message) {
		// Only levels 1 and 2 reach the write.
		switch (logLevel) {
		case 1:
		case 2:
			String timeStr = DateFormatUtils.format(new Date(), timeFormat);
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && logStream != null) {
				try {
					logStream.write(timeStr.getBytes());
					String className = cl != null ? cl.getSimpleName() : "";
					logStream.write(("    " + className + "\r\n").getBytes());
					logStream.write(message.getBytes());
					logStream.write("\r\n".getBytes());
					logStream.flush();
				} catch (IOException e) {
				}
			}
		}
	}
}
