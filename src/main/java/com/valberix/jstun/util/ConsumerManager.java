/*
 * Fans received datagrams out to a fixed pool of ConsumerThread workers that all take from one
 * shared unbounded queue and pass each packet to the same OnPacketDeliver. Callers build it, call
 * start to submit the workers to a thread pool, feed packets with add2Queue, and call stop to halt
 * the workers and drop pending packets; a later start re-arms the same workers.
 */
package com.valberix.jstun.util;

import com.valberix.jstun.minterface.OnPacketDeliver;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class ConsumerManager {

	private LinkedBlockingQueue<DatagramPacket> linkedBlockingQueue = null;
	private ExecutorService service = null;
	private int capacity = 1;
	private List<ConsumerThread> poolList = null;
	private OnPacketDeliver onPacketDeliver = null;
	private boolean start = false;
	int size = 0;

	public ConsumerManager(int capacity, OnPacketDeliver onPacketDeliver) {
		this.capacity = capacity;
		this.onPacketDeliver = onPacketDeliver;
		// A capacity of zero or less falls back to one worker, so at least one consumer exists.
		if (this.capacity <= 0) {
			this.capacity = 1;
		}
		init();
	}

	private void init() {
		linkedBlockingQueue = new LinkedBlockingQueue<DatagramPacket>();
		poolList = new ArrayList<ConsumerThread>(capacity);
		for (int i = 0; i < capacity; i++) {
			ConsumerThread consumerThread = new ConsumerThread(
					linkedBlockingQueue);
			consumerThread.setOnPacketDeliver(onPacketDeliver);
			poolList.add(consumerThread);
		}
	}

	public void start() {
		if (start) {
			return;
		}
		try {
			if (service != null) {
				service.shutdownNow();
				service = null;
			}
			service = Executors.newCachedThreadPool();
			for (ConsumerThread consumerThread : poolList) {
				// The worker's stop flag must be cleared before it is resubmitted, because a prior
				// stop leaves it set and run would exit at once.
				consumerThread.start();
				if (service != null) {
					service.execute(consumerThread);
				}
			}
			start = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		try {
			for (ConsumerThread consumerThread : poolList) {
				consumerThread.stop();
			}
			linkedBlockingQueue.clear();
			if (service != null) {
				// shutdownNow interrupts workers blocked in take, which setting the flag alone
				// cannot wake.
				service.shutdownNow();
				service = null;
			}
			start = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isStart() {
		return start;
	}

	public void add2Queue(DatagramPacket packet) {
		if (packet != null) {
			try {
				// The queue is unbounded, so put does not wait, and packets added before start
				// stay queued until workers run.
				linkedBlockingQueue.put(packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
