/*
 * Tracks the resend timer for one missing sequence number: a first wait of 80, then a second of
 * 50, after which the entry is finished.
 */
package com.valberix.jctt.bean;

public class LostRtp {

	private static final String FIRST_PERIOD = "FIRST";
	private static final String SECOND_PERIOD = "SECOND";

	private static final int PERIOD_80 = 80;
	private static final int PERIOD_50 = 50;

	public static final int LOST_STATUS_RESEND = 0;
	public static final int LOST_STATUS_FINISH = 1;

	private long seqNum = -1;
	private String currentPeriod = FIRST_PERIOD;
	private int periodTime = PERIOD_80;
	private int status = LOST_STATUS_RESEND;
	/**
	 * Only stored and returned here.
	 */
	private boolean hasCount = false;

	public LostRtp(long seqNum) {
		super();
		this.seqNum = seqNum;
		this.currentPeriod = FIRST_PERIOD;
		this.periodTime = PERIOD_80;
		this.status = LOST_STATUS_RESEND;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isHasCount() {
		return hasCount;
	}

	public void setHasCount(boolean hasCount) {
		this.hasCount = hasCount;
	}

	/**
	 * Returns true each time a wait runs out. For example with 20 per call, the fourth call ends
	 * the first wait and the third call after that ends the second and sets the status to finish;
	 * every later call returns false.
	 */
	public boolean updatePeriod(int delivTime) {
		boolean needResend = false;
		if (status == LOST_STATUS_RESEND) {
			periodTime = periodTime - delivTime;
			if (periodTime <= 0) {
				needResend = true;
				if (currentPeriod == FIRST_PERIOD) {
					currentPeriod = SECOND_PERIOD;
					periodTime = PERIOD_50;
				} else {
					this.status = LOST_STATUS_FINISH;
				}
			}
		}
		return needResend;
	}
}
