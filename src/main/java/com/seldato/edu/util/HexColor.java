package com.seldato.edu.util;

public class HexColor {

    public static String formatHex(int color) {
        String result = color == 0 ? "0" : String.format("%08X", color);

        // Example: 0xFF112233 becomes "FF112233", and dropping the first two digits gives
        // "0x112233"; eight digits always, so an alpha below 0x10 keeps them. Zero stays "0".
        return "0".equals(result) ? result : ("0x" + result.substring(2, result.length()));
    }

    public static int parseHex(String hexWithPrefix) {
        if (!"0".equals(hexWithPrefix)) {
            hexWithPrefix = hexWithPrefix.substring(2, hexWithPrefix.length());
        }
        if (hexWithPrefix.length() == 6) {
            hexWithPrefix = "FF" + hexWithPrefix;
        }
        // Example: "0x112233" becomes "FF112233", which is 4279312947; subtracting 2^32 gives
        // -15654349.
        long tmp = Long.parseLong(hexWithPrefix, 16);
        if (tmp > Math.pow(2, 31)) {
            tmp = (long) (tmp - Math.pow(2, 32));
        }
        return (int) tmp;
    }

}
