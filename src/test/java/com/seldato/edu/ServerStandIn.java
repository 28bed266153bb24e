/*
 * Runs stubs/server/server.py with python3 as a child process and publishes its URL through the
 * ApiClient.BASE_SETTING system property. start keeps one shared server and points the property
 * back at it on every call. launch always starts another server and points at that one, leaving
 * the shared base unchanged.
 */
package com.seldato.edu;

import com.seldato.edu.imageloader.ApiClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Starts the backend stand-in (stubs/server/server.py) on a free port of this machine, once per
 * test class loader, and points ApiClient's base setting at it.
 */
public final class ServerStandIn {
	/**
	 * URL of the shared server, null until the first start.
	 */
	private static String base;

	public static synchronized String start() throws IOException {
		if (base == null) {
			base = launch();
		}
		System.setProperty(ApiClient.BASE_SETTING, base);
		return base;
	}

	/** Starts another server with the given options (such as --version 9.9) and points ApiClient at it. */
	public static String launch(String... options) throws IOException {
		java.util.List<String> command = new java.util.ArrayList<String>(
				java.util.Arrays.asList("python3", "stubs/server/server.py", "--port", "0"));
		command.addAll(java.util.Arrays.asList(options));
		final Process server = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Blocks until the first line arrives. stderr is merged into stdout, so a startup error
		// appears in the exception message.
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		if (line == null || !line.startsWith("listening on ")) {
			throw new IOException("server stand-in did not start: " + line);
		}
		// The process is only destroyed when the JVM exits, so launched servers stay up for the
		// rest of the run.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Everything after the prefix, untrimmed, becomes the base URL.
		String url = line.substring("listening on ".length());
		System.setProperty(ApiClient.BASE_SETTING, url);
		return url;
	}
}
