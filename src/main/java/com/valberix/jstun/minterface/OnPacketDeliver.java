/*
 * Single callback that passes one DatagramPacket on to its implementer.
 */
package com.valberix.jstun.minterface;

import java.net.DatagramPacket;

public interface OnPacketDeliver {
    /**
     * 传递packet
     *
     * @param packet
     */
    void deliver(DatagramPacket packet);
}
