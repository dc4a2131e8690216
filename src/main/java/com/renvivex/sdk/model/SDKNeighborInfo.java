/*
 * Holds a match flag and a raw byte array in public fields; toString prints the bytes as hex.
 */
package com.renvivex.sdk.model;

public class SDKNeighborInfo {
    public boolean isMatch;
    public byte[] data;

    private SDKNeighborInfo() { }

    public SDKNeighborInfo(boolean isMatch, byte[] data) {
        this();
        this.isMatch = isMatch;
        this.data = data;
    }

    @Override
    public String toString() {
        return "{ isMatch: " + isMatch + " top: " + changeByteArrayToString(data) + " }";
    }

    private static String changeByteArrayToString(byte[] macAddress) {
        StringBuilder result = new StringBuilder();
        // Each byte is masked with 0xFF so negative bytes print as two hex digits, e.g. -1 gives
        // ff, and single digits get a leading 0. A null data array throws NullPointerException
        // here.
        for (int i = 0; i < macAddress.length; i++) {
            String temp = Integer.toHexString(macAddress[i] & 0xFF);
            result.append("0x");
            if (temp.length() == 1) {
                result.append("0");
            }
            result.append(temp);
            result.append(" ");
        }
        // The upper-casing also covers the prefix, so byte 10 prints as 0X0A followed by a space,
        // and the last byte keeps its trailing space too.
        return result.toString().toUpperCase();
    }
}
