/*
 * Wraps one BaseMediaPlayer, created in the constructor, and passes on the playback, surface,
 * snapshot and recording calls. After destroy() clears the player, these calls return -1, false,
 * an empty string or null instead. Recording is toggled by videoRecord(). The first call checks
 * external storage, starts writing a timestamp-named MP4 under the SD card path and runs this
 * object on a thread that checks free space every second. The next call, or stopRecorder(), ends
 * the recording and broadcasts a media-scanner request for the file. The shared name field links
 * the start and the stop, so a stop must follow a start on the same instance.
 */
package com.raltania.meidaplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raltania.util.Contants;
import com.raltania.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 视频播放控制类
 * 
 */
public class ViewMediaController implements Runnable{

	private static final String MP4 = ".mp4";

	/**
	 * Gives a 14-digit file name built from the year, month, day, hour, minute and second, so two
	 * starts within one second produce the same name.
	 */
	private static final String IMAGE_TIME_FORMATE = "yyyyMMddHHmmss";

	private BaseMediaPlayer mediaPlayer;

	/**
	 * Shared between the recording methods and the thread in run(); setting it false ends that
	 * thread's polling loop.
	 */
	private boolean isCheckFree = false;

	/**
	 * Held by run() for its whole loop; no other method in this class locks it.
	 */
	private Object dex = new Object();

	public SdardStateCallback mSdardStateCallback;
	
	/**
	 * Set when a recording starts and read again at the stop to rebuild the same file path for the
	 * media-scanner broadcast.
	 */
	private String name;
	
	public ViewMediaController() {
		
		intItMediaPlayer();
	}

	public void intItMediaPlayer() {
		mediaPlayer = new BaseMediaPlayer();

	}

	public void setOnMediaEventChangedListener(
			BaseMediaPlayer.OnMediaEventChangedListener onMediaEventChangedListener) {
		if (mediaPlayer != null) {
			mediaPlayer
					.setOnMediaEventChangedListener(onMediaEventChangedListener);
		}
	}

	public String getVideoPath() {
		return mediaPlayer != null ? mediaPlayer.getPlayUrl() : null;
	}
	
	/**
	 * 暂停播放预览流
	 */
	public void pausePlay() {
		if (null != mediaPlayer) {
			mediaPlayer.pause();
		}
	}

	/**
	 *  开始播放预览流
	 * 
	 * @param aMediaUrl
	 *            媒体播放的地址，本地文件，rtsp请求
	 * @param surFace
	 *            显示视频的surfaceView
	 */
	public void startPlay(String aMediaUrl, Object surFace) {

		if (null != mediaPlayer)
			mediaPlayer.setSource(aMediaUrl, surFace);
	}

	public void setMute(boolean mute) {
		if (mediaPlayer != null) {
			mediaPlayer.setMute(mute);
		}
	}
	

	public void stopPlay() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}


	public boolean isPlaying() {
		return null == mediaPlayer ? false : mediaPlayer.isPlaying();
	}

	/**
	 * Resumes only when the player exists and is not already playing, and the call does not come
	 * from activity creation.
	 */
	public void rePlay(boolean isActivityCreate) {
		if (null != mediaPlayer && !mediaPlayer.isPlaying() && !isActivityCreate) {
			mediaPlayer.play();
		}
	}

	/**
	 * Returns -1 without calling the player when the player is null or not playing. Unlike
	 * snapScreen() below, this method is not synchronized.
	 */
	public int captureSnap(String path) {
		int snap = -1;
		if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
			snap = mediaPlayer.snapScreen(path);
		}
		return snap;
	}

	public String getVersion() {
		String mVersion = "";
		if (null != mediaPlayer)
			mVersion = mediaPlayer.getVersion();

		return mVersion;
	}

	public void destroy() {
		if (null != mediaPlayer) {
			mediaPlayer.release();
			// Clearing the field makes every later call take its null branch, so a destroyed
			// controller needs intItMediaPlayer() before reuse.
			mediaPlayer = null;
		}
	}

	public synchronized int reSetSurface(Object aSurface) {
		return null == mediaPlayer ? -1 : mediaPlayer.reSetSurface(aSurface);
	}

	public synchronized int lockSurface() {
		return null == mediaPlayer ? -1 : mediaPlayer.lockSurface();

	}

	public synchronized int snapScreen(String filename) {

		return null == mediaPlayer ? -1 : mediaPlayer.snapScreen(filename);
	}

	/**
	 * The card and free-space checks run before the recording state is read, so a call meant to
	 * stop recording reports no card or no space instead when a check fails.
	 */
	@SuppressLint("SimpleDateFormat") public void videoRecord(Context cont) {
		String sdcardPath = FileUtils.getSDPath();
		if (sdcardPath == null) {
			mSdardStateCallback.noSdcard();
		} else if(!FileUtils.sdcardSizeEnoug()){
			mSdardStateCallback.noFreeSize();
		}else if (null != mediaPlayer) {
			try {
				if (mediaPlayer.isRecording()) {
				
					int code = mediaPlayer.stopRecord();

					// Only a zero return code clears the monitoring flag; the scanner broadcast is
					// sent whatever the code.
					if (code == 0) {
						isCheckFree = false;
					}

					cont.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
									.fromFile(new File(FileUtils.getSDPath()
											+ Contants.PACTURE_VD + name
											+ MP4))));

				} else {
					
 					SimpleDateFormat df = new SimpleDateFormat(
							IMAGE_TIME_FORMATE);
					name = df.format(new Date());
					File savePathFile = new File(FileUtils.getSDPath()
							+ Contants.PACTURE_VD);
					if (!savePathFile.exists()) {
						savePathFile.mkdirs();
					}
					// The path must match the one rebuilt at the stop, which uses the same SD
					// path, folder constant, name and extension.
					int code = mediaPlayer.startRecord(FileUtils.getSDPath()
							+ Contants.PACTURE_VD + name + MP4);
					
					// The free-space thread is started only when startRecord returns 0, so a
					// failed start leaves isCheckFree false.
					if (code == 0) {
						isCheckFree = true;
						
						new Thread(this).start();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	public void stopRecorder(Context cext){
		// Cleared before the player check, so the monitoring thread stops even when nothing is
		// recording.
		isCheckFree = false;
		if (null != mediaPlayer && mediaPlayer.isRecording()) {
			mediaPlayer.stopRecord();
			cext.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
							.fromFile(new File(FileUtils.getSDPath()
									+ Contants.PACTURE_VD + name
									+ MP4))));
		}
	}
	
	public boolean isRecording(){
		return null!= mediaPlayer&&mediaPlayer.isRecording();
	}
	
	public void setSdardStateCallback(SdardStateCallback mSdardStateCallback) {
		this.mSdardStateCallback = mSdardStateCallback;
	}

	public interface SdardStateCallback {
		void noSdcard();

		void noFreeSize();
	}

	/**
	 * Sleeps one second per pass while isCheckFree stays true. When sdcardSizeEnoug() turns false,
	 * it clears the flag and calls noFreeSize(), which ends the loop; the recording itself is not
	 * stopped here.
	 */
	@Override
	public void run() {
		synchronized (dex) {
			while (isCheckFree) {
                boolean isEnght = FileUtils.sdcardSizeEnoug();
                // isCheckFree is tested again so that a stop made during the size check skips the
                // sleep.
                if (isEnght&&isCheckFree) {
                	try {
                		
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					isCheckFree = false;
					if (mSdardStateCallback != null) {
						mSdardStateCallback.noFreeSize();
					}
				}

			}

		}
	}

}
