/*
 * Worker loop that blocks on a shared queue, shrinks each datagram's buffer to its received
 * length, then passes the packet to an optional OnPacketDeliver callback. The stop flag is checked
 * only between packets, so an idle worker needs an interrupt to leave take.
 */
package com.valberix.jstun.util;

import com.valberix.jstun.minterface.OnPacketDeliver;

import java.net.DatagramPacket;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class ConsumerThread implements Runnable {

	private LinkedBlockingQueue<DatagramPacket> linkedBlockingQueue = null;
	private boolean stop = true;
	private DatagramPacket packet = null;
	private OnPacketDeliver onPacketDeliver = null;

	public ConsumerThread(
			LinkedBlockingQueue<DatagramPacket> linkedBlockingQueue) {
		this.linkedBlockingQueue = linkedBlockingQueue;
		if (linkedBlockingQueue != null) {
			// With a null queue the flag stays set and run returns immediately.
			stop = false;
		}
	}

	@Override
	public void run() {
		while (!stop) {
			try {
				packet = linkedBlockingQueue.take();
				dealwithPacket();
				if (onPacketDeliver != null) {
					onPacketDeliver.deliver(packet);
				}
			} catch (InterruptedException e) {
				// An interrupt is logged and ends this worker.
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	public void start() {
		stop = false;
	}

	public void stop() {
		stop = true;
	}

	// Trims the packet's backing buffer to the received length
	public void dealwithPacket() {
		if (packet != null) {
			int max = packet.getLength();
			if (max > 0) {
				byte[] b = packet.getData();
				// Example: a 1024-byte buffer that received 100 bytes becomes a new 100-byte array
				// holding bytes 0 to 99; copying starts at index 0, not at the packet's offset.
				b = Arrays.copyOf(b, max);
				packet.setData(b, 0, max);
			}
		}
	}

	public void setOnPacketDeliver(OnPacketDeliver onPacketDeliver) {
		this.onPacketDeliver = onPacketDeliver;
	}
}
