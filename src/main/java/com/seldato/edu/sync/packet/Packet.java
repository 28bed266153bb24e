/*
 * Holds one board report as read off the stream; size is a signed byte, so mask it with 0xFF to
 * get the length.
 */
package com.seldato.edu.sync.packet;

/**
 * One report from the Sync board: its type, its size and the bytes it carries.
 */
public class Packet {
	public final byte type;
	public final byte size;
	public final byte[] payload;

	public Packet(byte type, byte size, byte[] payload) {
		this.type = type;
		this.size = size;
		this.payload = payload;
	}
}
