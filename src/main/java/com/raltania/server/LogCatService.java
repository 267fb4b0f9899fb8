/*
 * Copies this app's logcat output into a timestamped file under the log directory on external
 * storage, on a thread started in onCreate. The thread runs the logcat command and reads its
 * output line by line. It appends each line that contains this process's pid, with a time prefix.
 * onDestroy clears the write flag that the loop checks, and the finally block then closes the
 * streams and destroys the logcat process.
 */
package com.raltania.server;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.raltania.family.utils.Logger;
import com.raltania.util.Contants;
import com.raltania.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogCatService extends Service implements Runnable {

	private String logFormat = ".log";
	private static String LOATCAT_PATH = Contants.LOGCAT_PAT;
	private static final String Name_Format = "yyyy-MM-dd HHmmss";
	private static final String LOT_TIME_Format = "yyyy-MM-dd HH:mm:ss:SSS";
	/**
	 * Checked only between readLine calls, so after onDestroy the loop ends only once another
	 * logcat line arrives.
	 */
	private boolean write = true;
	private int pid;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		pid = android.os.Process.myPid();
		new Thread(this).start();
		super.onCreate();
	}

	@Override
	public void run() {
		startRunLogcatDown();

	}

	@SuppressLint("SimpleDateFormat")
	private void startRunLogcatDown() {

		SimpleDateFormat da = new SimpleDateFormat(Name_Format);
		// One file per service start, named from the start time, e.g. "2024-01-05 093012.log".
		final String logcatName = da.format(new Date());

		SimpleDateFormat tda = new SimpleDateFormat(LOT_TIME_Format);
		// Computed once, so every line written during this run carries the service start time and
		// not its own time.
		final String logcatTime = tda.format(new Date());

		File sdFile = FileUtils.getSdcard();
		File logFile = new File(sdFile, LOATCAT_PATH);
		if (!logFile.exists()) {
			logFile.mkdirs();
		}

		final String cmds = "logcat *:e *:i *:d";

		String mPid = Integer.toString(pid);

		Process process = null;
		BufferedReader bufferR = null;
		BufferedWriter bwriter = null;
		try {
			process = Runtime.getRuntime().exec(cmds);

			BufferedInputStream bufi = new BufferedInputStream(
					process.getInputStream());

			bufferR = new BufferedReader(
					new InputStreamReader(bufi));

			OutputStream outStream = new FileOutputStream(new File(logFile,
					logcatName + logFormat), true);

			bwriter = new BufferedWriter(
					new OutputStreamWriter(outStream));

			String outStr;
			while (write) {
				outStr = bufferR.readLine();
				// The pid is matched as a plain substring anywhere in the line, so pid 123 also
				// matches lines that contain 1234 or a timestamp with those digits.
				if ((outStr != null) && (outStr.contains(mPid))) {
					bwriter.write(logcatTime + "--" + outStr + "\n");
					bwriter.flush();
				}
			}

			bwriter.close();
			outStream.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bwriter != null) {
				try {
					bwriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufferR != null) {
				try {
					bufferR.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (process != null) {
				// Ends the logcat child process, which would otherwise keep running after the
				// reader is closed.
				process.destroy();
			}
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// Not volatile, so the logging thread is not guaranteed to see this change promptly.
		write = false;
		Logger.d("LogCatService  onDestroy");
		super.onDestroy();
	}

}
