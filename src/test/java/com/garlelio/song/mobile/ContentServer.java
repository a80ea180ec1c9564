/*
 * Keeps a single stub content server process for the JVM: ensureStarted() launches the Python
 * script only when this class has not started one and nothing accepts connections on PORT, then
 * waits for it to answer; stop() ends only a process this class started.
 */
package com.garlelio.song.mobile;

import java.io.File;
import java.net.Socket;

/** Starts stubs/server/server.py on the port of R.string.content_server_url unless one already answers there. */
public final class ContentServer {

	public static final int PORT = 8765;
	private static Process process;

	private ContentServer() {
	}

	public static synchronized void ensureStarted() throws Exception {
		if (process != null || answers()) {
			return;
		}
		// Standard output is discarded and errors go to target/content-server.log; the shutdown
		// hook destroys the process if stop() is never called.
		process = new ProcessBuilder("python3", "stubs/server/server.py", String.valueOf(PORT))
				.redirectOutput(ProcessBuilder.Redirect.DISCARD)
				.redirectError(new File("target/content-server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		// Polls up to 100 times at 100 ms, about 10 s, and returns even if the server never
		// answers.
		for (int i = 0; i < 100 && !answers(); i++) {
			Thread.sleep(100);
		}
	}

	public static synchronized void stop() throws Exception {
		if (process != null) {
			process.destroy();
			process.waitFor();
			process = null;
		}
	}

	/**
	 * True when a TCP connect to localhost on PORT succeeds, whichever process is listening.
	 */
	private static boolean answers() {
		try (Socket socket = new Socket("127.0.0.1", PORT)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
