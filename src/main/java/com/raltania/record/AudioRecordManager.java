/*
 * Records mono 16-bit PCM from the microphone into a file on external storage on a background
 * thread, and can convert that file into one G.711 byte per sample. startRecord creates the
 * AudioRecord, sizes the read buffer and picks the file before the thread starts, because run
 * needs all three. While recording, each buffer read goes to the file and to the optional
 * callback. stopRecord and run share a lock on this object, so a read and a release never overlap.
 * file2G711Stream is meant to be called after recording has stopped and the file is complete.
 */
package com.raltania.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import com.raltania.family.utils.G711;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AudioRecordManager implements Runnable {
	private AudioRecord audioRecord;
	private static final String TAG = "Record";
	private int sampleRateInHz = 8000;
	private int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;// 单声道
	private int bufferSizeInBytes = 0;

	public int getChannelConfig() {
		return channelConfig;
	}

	public void setChannelConfig(int channelConfig) {
		this.channelConfig = channelConfig;
	}

	public int getSampleRateInHz() {
		return sampleRateInHz;
	}

	public void setSampleRateInHz(int sampleRateInHz) {
		this.sampleRateInHz = sampleRateInHz;
	}

	/**
	 * Volatile so that the recording thread sees the change made by stopRecord without waiting for
	 * the lock.
	 */
	private volatile boolean isRecord = false;// 录音线程控制标记

	public boolean isRecord() {
		return isRecord;
	}

	/**
	 * The order matters: inItRecordSource sets bufferSizeInBytes and initPCMFile sets file, and
	 * run reads both. isRecord must be true before the thread starts, or the loop would exit at
	 * once.
	 */
	public void startRecord() {
		inItRecordSource();
		initPCMFile();

		audioRecord.startRecording();
		isRecord = true;
		new Thread(this).start();
	}

	private void inItRecordSource() {
		// The buffer size is the minimum the platform reports for the current rate and channel
		// setting, so changing those through the setters only takes effect on the next
		// startRecord.
		bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
				channelConfig, AudioFormat.ENCODING_PCM_16BIT);

		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				sampleRateInHz, channelConfig,
				AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);

	}

	/**
	 * Clearing isRecord ends the loop in run(), which also ends once audioRecord is null; a read in
	 * progress is waited for. Calling this again does nothing.
	 */
	public void stopRecord() {
		synchronized (this) {
		if (audioRecord != null) {
			isRecord = false;
			audioRecord.stop();
			audioRecord.release();
			audioRecord = null;
		}
		}
	}

	public RecordAudioCallback getRecordAudioCallback() {
		return recordAudioCallback;
	}

	public void setRecordAudioCallback(RecordAudioCallback recordAudioCallback) {
		this.recordAudioCallback = recordAudioCallback;
	}

	public interface RecordAudioCallback {
		void recordAudio(byte[] datas);
	}

	private RecordAudioCallback recordAudioCallback;

	@Override
	public void run() {
		try {
			OutputStream os = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(os);
			DataOutputStream dos = new DataOutputStream(bos);

			byte[] buffer = new byte[bufferSizeInBytes];

			while (isRecord) {
				int bufferReadResult;
				// Holding the lock means stopRecord cannot release audioRecord during a read. The
				// null check ends the loop if a stop happened between two reads.
				synchronized (this) {
				if (audioRecord == null)
					break;
				bufferReadResult = audioRecord.read(buffer, 0,
						bufferSizeInBytes);
				}
				// Any result other than ERROR_INVALID_OPERATION is treated as audio, and the whole
				// buffer array is written.
				if (AudioRecord.ERROR_INVALID_OPERATION != bufferReadResult) {
					Log.i(TAG, "audioRecord---bufferReadResult---"
							+ bufferReadResult);
					dos.write(buffer);
					if (recordAudioCallback != null) {
						// The callback gets the same array that the next read overwrites, so a
						// callback that keeps the data must copy it first.
						recordAudioCallback.recordAudio(buffer);
					}

				}
			}

			dos.flush();
			dos.close();
			os.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 新建录音文件，已存在则删除
	private void initPCMFile() {
		try {
			// The file is only chosen and cleared here. run creates it when it opens the
			// FileOutputStream.
			file = new File(Environment.getExternalStorageDirectory()
					+ FILE_NAME);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private File file;
	private static final String FILE_NAME = "/raw.pcm";
	private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
	private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

	public File getFile() {
		return file;
	}

	public byte[] file2G711Stream() {
		InputStream is = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			int i = 0;
			is = new FileInputStream(getFile());
			short[] data;
			// The file holds 2 bytes per sample, so a 1600-byte file gives 800 samples and 800
			// output bytes.
			int len = (int) getFile().length() / 2;
			data = new short[len];

			DataInputStream in = new DataInputStream(new BufferedInputStream(
					is));
			while (in.available() > 0) {
				// DataInputStream reads big-endian, so the bytes are swapped to get the
				// little-endian PCM samples that were recorded.
				data[i] = Short.reverseBytes(in.readShort());
				// Each sample goes through G711.linear2alaw and then G711.alaw2ulaw.
				// ByteArrayOutputStream.write keeps only the low 8 bits of the result.
				int g711a = G711.alaw2ulaw(G711.linear2alaw(data[i++]));
				bos.write(g711a);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bos.toByteArray();

	}

}
