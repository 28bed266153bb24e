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
	private static String base;

	public static synchronized String start() throws IOException {
		if (base == null) {
			final Process server = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
					.redirectErrorStream(true).start();
			String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			if (line == null || !line.startsWith("listening on ")) {
				throw new IOException("server stand-in did not start: " + line);
			}
			base = line.substring("listening on ".length());
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		}
		System.setProperty(ApiClient.BASE_SETTING, base);
		return base;
	}
}
