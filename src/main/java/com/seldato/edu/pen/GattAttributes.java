/*
 * Holds the pen's service, data characteristic and notification descriptor UUIDs as lowercase
 * strings. It maps each one to a display name in a static table, which is filled once when the
 * class loads.
 */
package com.seldato.edu.pen;

import java.util.HashMap;
import java.util.Map;

/**
 * The GATT UUIDs of the BLE pen, and readable names for the ones this app knows.
 */
public class GattAttributes {
	public static final String SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
	public static final String CHARACTERISTIC = "0000fff1-0000-1000-8000-00805f9b34fb";
	public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
	private static final Map<String, String> NAMES = new HashMap<String, String>();

	static {
		NAMES.put(SERVICE, "Pen Service");
		NAMES.put(CHARACTERISTIC, "Pen Data");
		NAMES.put(CLIENT_CHARACTERISTIC_CONFIG, "Client Characteristic Configuration");
	}

	/**
	 * The lookup is exact, so letter case must match the lowercase keys. Any UUID not in the
	 * table, null included, gives back defaultName.
	 */
	public static String lookup(String uuid, String defaultName) {
		String name = NAMES.get(uuid);
		return name == null ? defaultName : name;
	}
}
