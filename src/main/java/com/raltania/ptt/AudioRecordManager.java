/*
 * Captures microphone PCM through AudioRecord on a worker thread and hands it to a
 * RecordAudioCallback in a form set by the send type. startRecord() builds the recorder and a
 * fresh raw.pcm file, then starts run(). run() reads buffer-sized chunks until stopRecord() clears
 * isRecord or releases the recorder. Each chunk goes to the file: P2PNAT passes chunks straight
 * on, RELAY batches them into packets prefixed with a counter every sendTime milliseconds, and
 * NORMAL delivers the whole file after recording ends. The recorder is used by run() and
 * stopRecord() only under the instance lock, so a read and a release never overlap.
 */
package com.raltania.ptt;

import android.media.AudioRecord;
import android.os.Environment;

import com.raltania.ptt.tool.RecordUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 
 * 音频录制，以流的形式回调
 * 
 */

public class AudioRecordManager implements Runnable {

	private static final String FILE_NAME = "/raw.pcm";

	/**
	 * Matches MediaRecorder.AudioSource.MIC.
	 */
	private static final int AUDIO_SOURCE = 1;

	/**
	 * Matches AudioFormat.ENCODING_PCM_16BIT, so each sample takes two bytes.
	 */
	private static final int AUDIO_FORMAT = 2;
	
	private volatile boolean isRecord = false;

	
	private int bufferSizeInBytes = 0;

	private AudioRecord audioRecord;
	
	private AudioSendType  audioType = AudioSendType.P2PNAT;
	
    private File filePath;
    
    /**
     * RELAY batching interval in milliseconds. A batch is sent only after a read completes, so
     * packets come at least this far apart.
     */
    private long sendTime = 500;
	
	private  File file;
	
	private ByteArrayOutputStream out;
	
	private RecordAudioCallback recordAudioCallback;
	
	/**
	 * Bytes reserved at the front of each RELAY packet for the counter from RecordUtil.intToByte;
	 * the audio starts right after them.
	 */
	private static int NUM_SIZE = 4;

	//default audio's properties
	private int sampleRateInHz = 8000;
	
	/**
	 * Matches the legacy AudioFormat.CHANNEL_CONFIGURATION_MONO.
	 */
	private int channelConfig = 2;

	public enum  AudioSendType{
		
		NORMAL,RELAY,P2PNAT
	}
	
	public AudioRecordManager(){
		 
	}
	
	public AudioRecordManager(String path){
		this.filePath = new File(path);
	}
	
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
	
	public AudioSendType getAudioType() {
		return audioType;
	}

	public void setAudioSendType(AudioSendType s) {
		this.audioType = s;
	}
 
	public boolean isRecord() {
		return isRecord;
	}
	
	
    public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	
	
	private void   inItRecordSource(){
		
		 out = new ByteArrayOutputStream();
		
		 // Every read in run() asks for exactly this many bytes, so this size also sets the chunk
		 // size passed to callbacks.
		 bufferSizeInBytes =  AudioRecord.getMinBufferSize(sampleRateInHz,
					channelConfig, AUDIO_FORMAT);

		 audioRecord=new AudioRecord(AUDIO_SOURCE, sampleRateInHz,channelConfig,AUDIO_FORMAT, bufferSizeInBytes);
			
		
	}
	
	
	/**
	 * 录音就开始
	 */
	public void startRecord(){
		
		// The recorder and file must exist before startRecording(). isRecord must be true before
		// the thread starts, or the loop in run() would exit at once.
		inItRecordSource();
		
		initPCMFile();
		
		audioRecord.startRecording();
		
		isRecord = true;
		
		new Thread(this).start();
	}
	
	/**
	 * Clearing isRecord ends the loop in run(); releasing audioRecord and setting it to null waits
	 * for any read in progress, and the loop then ends with the final flush and the stream close.
	 */
	public void stopRecord(){
		
		isRecord = false;
		
		synchronized(this){
		if(audioRecord!=null){
			
			audioRecord.stop();
			
			audioRecord.release();
			
			audioRecord = null;
		}
		}
		
	}

	@Override
	public void run() {
		
			try{
				
				// Opening the stream creates raw.pcm anew, since initPCMFile() deleted any earlier
				// copy.
				OutputStream os = new FileOutputStream(file);
				
				BufferedOutputStream bos = new BufferedOutputStream(os);
				
				DataOutputStream dos = new DataOutputStream(bos);
				
				long startTime = System.currentTimeMillis();
				

				
				int num = 0;
				
				while(isRecord){
					byte[] buffers;
					int bufferReadResult;
					synchronized(this){
					// stopRecord() may release the recorder between the isRecord check and this
					// lock; the null check ends the loop instead of reading from a released
					// recorder.
					if(audioRecord==null){
						break;
					}
					
					// 新建一个byte数组用来存一些字节数据，大小为缓冲区大小

					buffers = new byte[bufferSizeInBytes];

					bufferReadResult = audioRecord.read(buffers, 0,bufferSizeInBytes);
					}


					// Any result other than ERROR_INVALID_OPERATION counts as a read, and the
					// whole array of bufferSizeInBytes is then used.
					if (AudioRecord.ERROR_INVALID_OPERATION != bufferReadResult) {
						
						// Every successful read is saved to the PCM file, whatever the send type;
						// NORMAL mode sends that file once recording stops.
						dos.write(buffers);
						
						if(audioType == AudioSendType.P2PNAT){
							
							//高采样率时分成两段回调
							if(this.sampleRateInHz == 48000){
								
								// For example, a 3840-byte buffer becomes two 1920-byte callbacks,
								// in order.
								int totalL = buffers.length;
								
								int totalL_a = totalL/2;
								
								byte[] buffers_a = new byte[totalL_a];
								
								byte[] buffers_b = new byte[totalL_a];
								
								System.arraycopy(buffers, 0, buffers_a, 0, totalL_a);
								
								System.arraycopy(buffers, totalL_a, buffers_b, 0, totalL_a);
								
								callBackData(AudioSendType.P2PNAT,buffers_a);
								
								callBackData(AudioSendType.P2PNAT,buffers_b);
								
							}else{
								
								callBackData(AudioSendType.P2PNAT,buffers);
							}
							
						}else if(audioType == AudioSendType.RELAY){
							
							out.write(buffers);
								
							// With sendTime 500, reads accumulate in out until at least 500 ms
							// have passed since the last packet; the first packet carries counter
							// 1.
							if ((System.currentTimeMillis() - startTime) >= sendTime) {
									
									num++;
									
									startTime = System.currentTimeMillis();
									
									byte[] outbytes = out.toByteArray();
									
									// The packet holds the 4-byte counter and then the batched
									// audio, so 1600 batched bytes give a 1604-byte packet.
									byte[] totlalBytes = new byte[NUM_SIZE + outbytes.length];
									
									byte[] ints = RecordUtil.intToByte(num);
									
									System.arraycopy(ints, 0, totlalBytes, 0, ints.length);
									
									System.arraycopy(outbytes, 0, totlalBytes, NUM_SIZE, outbytes.length);
									
									// Emptied so the next packet holds only audio read after this
									// one.
									out.reset();
									
									callBackData(AudioSendType.RELAY, totlalBytes);

							}
							
						
						}else if(audioType == AudioSendType.NORMAL){
							// the PCM file already holds this buffer; it is sent when recording stops
							
						}

					} 
					

				
				}
				
				// 首先将剩余的刷新出去
				
				if(audioType == AudioSendType.RELAY){
					
					// The final packet carries counter 0 instead of the next number, along with
					// whatever was batched since the last send. If nothing was batched, the packet
					// holds only the 4 counter bytes.
					byte[] outbytes = out.toByteArray();
					
					byte[] totlalBytes = new byte[NUM_SIZE + outbytes.length];
					
					byte[] ints = RecordUtil.intToByte(0);
					
					System.arraycopy(ints, 0, totlalBytes, 0, ints.length);
					
					System.arraycopy(outbytes, 0, totlalBytes, NUM_SIZE, outbytes.length);
					
					callBackData(AudioSendType.RELAY, totlalBytes);
					
				}else if(audioType == AudioSendType.NORMAL){
					
					// Flushes dos first so bytes still held in the BufferedOutputStream are included.
					dos.flush();
					
					// Reads all of raw.pcm into memory; a null result skips the callback.
					byte[] outAudios = RecordUtil.file2Bytes(file);
					
					if(outAudios!=null){
						callBackData(AudioSendType.NORMAL,outAudios);
					}
				}
				
				
				// Closing dos also closes the wrapped buffered and file streams.
				dos.flush();
				
		        dos.close();
		        
		        os.close();
				
			
			}catch(Exception e){
				
				e.printStackTrace();
			}
			
		
		
		
	}
	
	
	
	/**
	 * Falls back to the external storage root when no path was given or the given one does not
	 * exist. It deletes any old raw.pcm so each recording starts from an empty file.
	 */
	private void initPCMFile() {
        
		try{
		
		if(filePath!=null){
			
			if(!filePath.exists()){
				
				filePath = Environment.getExternalStorageDirectory();
			}
			
		}else{
			
			filePath = Environment.getExternalStorageDirectory();
		}

		file = new File(filePath + FILE_NAME);
		
		if (file.exists()) {

			file.delete();
		}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public RecordAudioCallback getRecordAudioCallback() {
		return recordAudioCallback;
	}

	public void setRecordAudioCallback(RecordAudioCallback recordAudioCallback) {
		this.recordAudioCallback = recordAudioCallback;
	}
	
	public interface RecordAudioCallback{
		
		void recordAudio(AudioSendType audioType,byte[] audios);	
	}
	
	/**
	 * With no callback set, the data is dropped, though in every mode it was already written to
	 * raw.pcm.
	 */
	private void callBackData (AudioSendType audioType,byte[] audios){
		if(recordAudioCallback!=null){
			recordAudioCallback.recordAudio(audioType, audios);
		}
	}
	

}
