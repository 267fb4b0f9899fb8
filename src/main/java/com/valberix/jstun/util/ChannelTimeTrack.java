/*
 * Logs wall-clock timestamps for two stream milestones, channel build and first packet, through
 * SessionManager.molog, with a shared tag prefix so the two lines can be matched in the log.
 */
package com.valberix.jstun.util;

import com.valberix.jstun.p2pconnect.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChannelTimeTrack {

	private static final String TAG = "_stream_time_";
	/**
	 * Set by the first call to timeTackOnFirstPacket and never cleared here, so later calls log
	 * nothing.
	 */
	public static boolean hasPrintFirstPacket = false;
	
	private static String currentTime(){
		long curr = System.currentTimeMillis();
		Date date = new Date(curr);
		SimpleDateFormat fmater = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
		return fmater.format(date);
	}
	
	public static void timeTrackOnChannelBuild(){
		String str = new StringBuffer().append(TAG).append("CHANNEL_BUILD:").append(currentTime()).toString();
		SessionManager.molog.i("[NAT] ", str);
	}

	
	public static void timeTackOnFirstPacket(){
		if (!hasPrintFirstPacket){
			hasPrintFirstPacket = true;
			String str = new StringBuffer().append(TAG).append("FIRST_PACKET:").append(currentTime()).toString();
			SessionManager.molog.i("[NAT] ", str);
		}
	}
	
	
}
