/*
 * Collects the RTP packets that belong to one frame, keyed by extended sequence number, and
 * decides when the frame is whole. Packets marked start and end fix the sequence range, and the
 * frame is complete once the cache holds every number in that range, or at once for a
 * single-packet frame. updateTime counts down a time budget, and a frame still incomplete when it
 * runs out is marked discarded. add is synchronized; updateTime and the getters are not.
 */
package com.valberix.jctt.bean;

import com.valberix.jctt.util.CttLog;

import java.util.TreeMap;

public class Frame {

	public static final byte FRAME_STATE_START = 0;
	public static final byte FRAME_STATE_RELAY = 1;
	public static final byte FRAME_STATE_END = 2;
	public static final byte FRAME_STATE_SINGLE = 3;

	public static final int FRAME_STATUS_WAIT = 0;
	public static final int FRAME_STATUS_COMPLETE = 1;
	public static final int FRAME_STATUS_DISCARD = 2;

	public static final byte FRAME_TYPE_SPI = 0x00;
	public static final byte FRAME_TYPE_I = 0x01;
	public static final byte FRAME_TYPE_P = 0x02;
	public static final byte FRAME_TYPE_A = 0x03;
	public static final byte FRAME_TYPE_OTHER = 0x04;

	private long frameTag = 0;
	private byte frameType = FRAME_TYPE_OTHER;

	private boolean singleFrame = false;
	private long startSeqNum = -1;
	private long endSeqNum = -1;

	/**
	 * Extended sequence number of the packet that created the frame; lastNum tracks the highest
	 * number cached so far.
	 */
	private long index = -1;
	private long lastNum = -1;
	private long timeStmp = 0;
	private int frameStatus = FRAME_STATUS_WAIT;
	/**
	 * Remaining wait budget, lowered by updateTime in whatever time units the caller passes.
	 */
	private int period = 1000;
	private TreeMap<Long, InterlacedRtp> cacheMap = null;
	private String createTime = "";
	@SuppressWarnings("unused")
	private int rtpNum = 0;

	/**
	 * rtpInfo must already be parsed, since type, timestamp, sequence number and tag are read from
	 * it here.
	 */
	public Frame(InterlacedRtp rtpInfo) {
		frameType = rtpInfo.getFrameType();
		timeStmp = rtpInfo.getTimeStamp();
		index = rtpInfo.getEx_sequenceNumber();
		frameTag = rtpInfo.getFrameTag();
		createTime = CttLog.currentTime();
		cacheMap = new TreeMap<Long, InterlacedRtp>();
		add(rtpInfo);
	}

	public TreeMap<Long, InterlacedRtp> getCacheMap() {
		return cacheMap;
	}

	public synchronized void discard() {
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a waiting frame counts down. For example five calls with 200 bring the budget from 1000
	 * to 0; a last completeness check runs first, so a frame that became whole in time is kept.
	 */
	public void updateTime(int deliveTime) {
		if (frameStatus == FRAME_STATUS_WAIT) {
			period = period - deliveTime;
			if (period <= 0) {
				checkComplete();
				if (frameStatus != FRAME_STATUS_COMPLETE) {
					frameStatus = FRAME_STATUS_DISCARD;
				}
			}
		}
	}

	/**
	 * Duplicates are ignored, as is anything below a known start or above a known end, and once a
	 * single-packet frame is held nothing more is accepted. For example start 10 and end 13 with
	 * 11 and 12 already cached makes four entries and completes the frame.
	 */
	public synchronized void add(InterlacedRtp rtpInfo) {
		Long seqNum = rtpInfo.getEx_sequenceNumber();
		boolean canAdd = true;
		if (!cacheMap.containsKey(seqNum)) {
			if (!singleFrame) {
				if ((startSeqNum != -1) && (seqNum < startSeqNum)) {
					canAdd = false;
				}
				if ((endSeqNum != -1) && (seqNum > endSeqNum)) {
					canAdd = false;
				}
			} else {
				canAdd = false;
			}
			if (canAdd) {
				add(seqNum, rtpInfo);
				rtpNum++;
				byte frameState = rtpInfo.getFrameState();
				if (frameState == FRAME_STATE_SINGLE) {
					frameStatus = FRAME_STATUS_COMPLETE;
					endSeqNum = seqNum;
					singleFrame = true;
				} else {
					if (frameState == FRAME_STATE_START) {
						startSeqNum = seqNum;
					}
					if (frameState == FRAME_STATE_END) {
						endSeqNum = seqNum;
					}
					checkComplete();
				}
			}
		}
	}

	private void add(Long seqNum, InterlacedRtp rtpInfo) {
		cacheMap.put(seqNum, rtpInfo);
		if (seqNum > lastNum) {
			lastNum = seqNum;
		}
	}

	private void checkComplete() {
		if ((startSeqNum != -1) && (endSeqNum != -1)) {
			// Size of the inclusive range: start 10 and end 13 give 4.
			int count = (int) (endSeqNum - startSeqNum + 1);
			if (count == cacheMap.size()) {
				frameStatus = FRAME_STATUS_COMPLETE;
			}
		}
	}

	public long getIndex() {
		return index;
	}

	public void setIndex(long index) {
		this.index = index;
	}

	public long getLastNum() {
		return lastNum;
	}

	public void setLastNum(long lastNum) {
		this.lastNum = lastNum;
	}

	public long getFrameTag() {
		return frameTag;
	}

	public byte getFrameType() {
		return frameType;
	}

	public String getFrameTypeName() {
		return (frameType == FRAME_TYPE_SPI) ? "SPI" : (frameType == FRAME_TYPE_I) ? "I" : (frameType == FRAME_TYPE_P) ? "P"
				: (frameType == FRAME_TYPE_A) ? "A" : "OTHER";
	}

	public long getTimeStmp() {
		return timeStmp;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getFrameStatus() {
		return frameStatus;
	}

	public long getEndSeqNum() {
		return endSeqNum;
	}

	public long getStartSeqNum() {
		return startSeqNum;
	}

	public int getRtpNum() {
		return rtpNum;
	}
}
