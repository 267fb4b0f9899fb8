/*
 * Holds the four octets of an IPv4 address. They are built either from four ints or from dotted
 * text, and each part is range-checked to 0..255. getBytes hands out a copy of the octets, and
 * getInetAddress turns them into a java.net address.
 */
package com.valberix.jstun.ibase;

import com.valberix.jstun.exception.UtilityException;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * An IPv4 address as the four octets carried in a STUN address attribute.
 */
public class Address {
    private final byte[] octets = new byte[4];

    public Address(int first, int second, int third, int fourth) throws UtilityException {
        int[] parts = {first, second, third, fourth};
        for (int i = 0; i < 4; i++) {
            // Checked before the cast, because (byte) 256 would quietly become 0.
            if (parts[i] < 0 || parts[i] > 255) {
                throw new UtilityException("Address part " + parts[i] + " out of range");
            }
            // Values above 127 are stored as negative bytes, for example 200 as -56. getBytes
            // returns the same bit pattern.
            octets[i] = (byte) parts[i];
        }
    }

    /**
     * Takes dotted text such as "192.0.2.1".
     */
    public Address(String address) throws UtilityException {
        // A null address throws NullPointerException here, before the try block, and not
        // UtilityException.
        String[] parts = address.split("\\.");
        try {
            if (parts.length != 4) {
                // A wrong part count, a non-number and an out-of-range value are all thrown as
                // NumberFormatException. This lets the one catch below turn every case into a
                // UtilityException.
                throw new NumberFormatException(address);
            }
            for (int i = 0; i < 4; i++) {
                int v = Integer.parseInt(parts[i]);
                if (v < 0 || v > 255) {
                    throw new NumberFormatException(address);
                }
                octets[i] = (byte) v;
            }
        } catch (NumberFormatException e) {
            throw new UtilityException("Address " + address + " is not dotted IPv4");
        }
    }

    public byte[] getBytes() {
        // Returns a copy, so a caller that changes the array cannot change this address.
        return octets.clone();
    }

    public InetAddress getInetAddress() throws UnknownHostException {
        return InetAddress.getByAddress(octets);
    }
}
