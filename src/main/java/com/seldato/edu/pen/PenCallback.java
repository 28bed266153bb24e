/*
 * A single-method callback: whoever implements it receives each byte array a pen delivers,
 * undecoded.
 */
package com.seldato.edu.pen;

/**
 * Takes the bytes a pen sends.
 */
public interface PenCallback {
	void onDataReceived(byte [] data);
}
