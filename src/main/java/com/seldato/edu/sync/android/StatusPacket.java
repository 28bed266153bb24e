/*
 * Decodes a seven-byte payload into three unsigned 16-bit axis readings and one flag byte, and
 * exposes single flag bits; PointTracker tests bits 0 and 2 together. Parsing runs in the
 * constructor after Packet's constructor, and the field initializers run before parse, so the
 * parsed values are kept.
 */
package com.seldato.edu.sync.android;

import com.seldato.edu.sync.packet.Packet;

public class StatusPacket extends Packet {
    public static final float WIDTH_LIMIT = 20280.0f;
    public static final float HEIGHT_LIMIT = 13942.0f;
    /**
     * Byte.MIN_VALUE is bit 7 and is negative, so each bit test casts its result back to byte
     * before comparing.
     */
    private static final byte FLAG_HIGH = Byte.MIN_VALUE;
    private static final byte FLAG_BIT6 = 64;
    private static final byte FLAG_BIT5 = 32;
    private static final byte FLAG_BIT4 = 16;
    private static final byte FLAG_BIT2 = 4;
    private static final byte FLAG_BIT1 = 2;
    private static final byte FLAG_BIT0 = 1;
    private long axisX = 0;
    private long axisY = 0;
    private long axisZ = 0;
    private byte flags = 0;

    public StatusPacket(byte type, byte size, byte[] payload) {
        super(type, size, payload);
        parse(payload);
    }

    private void parse(byte[] message) {
        this.axisX = 0L;
        // Each axis is two little-endian bytes masked with 255, giving 0 to 65535; e.g. bytes
        // 0x34, 0x12 give 0x1234. A payload shorter than 7 bytes throws
        // ArrayIndexOutOfBoundsException.
        this.axisX += message[0] & 255;
        this.axisX += (long) ((message[1] & 255) << 8);
        this.axisY = 0L;
        this.axisY += message[2] & 255;
        this.axisY += (long) ((message[3] & 255) << 8);
        this.axisZ = 0L;
        this.axisZ += (long) (message[4] & 255);
        this.axisZ += (long) ((message[5] & 255) << 8);
        this.flags = message[6];
    }

    protected String toHex(byte value) {
        String hexString = "0123456789ABCDEF";
        // Masking with 15 removes sign extension, so (byte) -89 gives A7.
        return "" + hexString.charAt((value >> 4) & 15) + hexString.charAt(value & 15);
    }

    public byte getFlags() {
        return this.flags;
    }

    public boolean isBit4Set() {
        return (byte) (this.flags & FLAG_BIT4) == FLAG_BIT4;
    }

    public boolean isBit5Set() {
        return (byte) (this.flags & FLAG_BIT5) == FLAG_BIT5;
    }

    public boolean isBit6Set() {
        return (byte) (this.flags & FLAG_BIT6) == FLAG_BIT6;
    }

    public boolean isBit7Set() {
        return (byte) (this.flags & FLAG_HIGH) == FLAG_HIGH;
    }

    public boolean isBit2Set() {
        return (byte) (this.flags & FLAG_BIT2) == FLAG_BIT2;
    }

    public boolean isBit1Set() {
        return (byte) (this.flags & FLAG_BIT1) == FLAG_BIT1;
    }

    public boolean isBit0Set() {
        return (byte) (this.flags & FLAG_BIT0) == FLAG_BIT0;
    }

    public long getAxisX() {
        return this.axisX;
    }

    public long getAxisY() {
        return this.axisY;
    }

    public long getAxisZ() {
        return this.axisZ;
    }
}
