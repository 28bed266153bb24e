/*
 * Both strings are set only in the constructor, and no method changes them afterwards.
 */
package com.seldato.edu.model;

/**
 * A name and a value shown together, such as a Bluetooth device's name and address.
 */
public class TitledPair {
	private String key;
	private String value;

	public TitledPair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
