/*
 * Keeps the set of unread notification ids in an ACache entry and mirrors its size onto the app
 * badge through BadgeUtil. Each public method loads the cached MessageIds, edits its list, writes
 * it back and wakes one waiter. All of this happens while holding the notify lock, so the
 * read-modify-write steps of concurrent callers do not interleave.
 */
package com.raltania.baidu.push;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.zenroro.simplecache.ACache;

/**
 * 消息数量管理
 */
public class MsgCountManager {

	private final static String TAG = "MsgMg";
	private static  MsgCountManager msgManager;
	private Context cext;
	private NotificationManager notifyManager;
	private Object notify = new Object();
	private ACache mCache;
	public MsgCountManager(Context cext) {
		super();
		this.cext = cext;
		notifyManager = (NotificationManager) cext.getSystemService(Context.NOTIFICATION_SERVICE);
		mCache = ACache.get(cext);
	}
	
	/**
	 * Lazily creates one shared instance; the Context passed on the first call is kept and later
	 * arguments are ignored.
	 */
	public static MsgCountManager getInetance(Context cext){
		if(msgManager == null){
			msgManager = new MsgCountManager(cext);
		}
		
		return msgManager;
	}
	
	/**
	 * 设置badge
	 * @param msgId
	 */
	public  void setBadge(int  msgId){
		
		synchronized (notify) {
			MessageIds msgIds = (MessageIds) mCache.getAsObject("badge_count");
			if(msgIds == null){
				msgIds = new MessageIds();
			}
			List<String> Ids = msgIds.getMsIds();
			if(Ids == null){
				Ids =new ArrayList<String>();
			}
			
			// Ids are stored as strings without duplicates, so the badge counts distinct ids: with
			// ["5"], setBadge(5) keeps the count at 1 and setBadge(7) makes it 2.
			if(!Ids.contains(Integer.toString(msgId))){
				Ids.add(Integer.toString(msgId));
			}
			
			msgIds.setMsIds(Ids);
			int cont = Ids.size();
			Log.e(TAG,"msgIds size ------>"+cont);
			BadgeUtil.setBadge(cext.getApplicationContext(), cont);
			mCache.put("badge_count", msgIds);
			notifyNext();
		}
		
	}
	
	
	
	public  void reSetBadge(int  msgId){
	
		synchronized (notify) {
			Log.e(TAG,"reSetBadge-msgId--"+msgId);
			MessageIds msgIds = (MessageIds) mCache.getAsObject("badge_count");
			if(msgIds == null){
				msgIds = new MessageIds();
			}
			List<String> Ids = msgIds.getMsIds();
			if(Ids == null){
				Ids =new ArrayList<String>();
			}
			
			// Passing a String selects List.remove(Object), which matches by equals; an absent id
			// leaves the list unchanged.
			Ids.remove(Integer.toString(msgId));
			msgIds.setMsIds(Ids);
			int cont = Ids.size();
			BadgeUtil.setBadge(cext.getApplicationContext(), cont);
			mCache.put("badge_count", msgIds);
			notifyManager.cancel(msgId);
			notifyNext();
		}
		
	}
	
	
	public  void clearAllBadge(){
		
		synchronized (notify) {
			MessageIds msgIds = (MessageIds) mCache.getAsObject("badge_count");
			if(msgIds == null){
				msgIds = new MessageIds();
			}
			List<String> Ids = msgIds.getMsIds();
			if(Ids == null){
				Ids =new ArrayList<String>();
			}
			Ids.clear();
			msgIds.setMsIds(Ids);
			mCache.put("badge_count", msgIds);
			notifyNext();
		}
		
	}
	
	
	private void notifyNext(){
		
		if(notify !=null){
			// Object.notify requires the caller to hold the monitor, and every caller invokes this
			// from inside synchronized (notify).
			notify.notify();
		}
	}
	
	
}
