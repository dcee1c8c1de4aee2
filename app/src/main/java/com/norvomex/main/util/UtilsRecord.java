package com.norvomex.main.util;

import android.media.AmrInputStream;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.model.ContentVo;
import com.norvomex.main.model.WaveHeader;
import com.norvomex.main.task.FileUploadTask;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UtilsRecord {
	
	private static final int MAIN_VIEW = 110; //main页面临时用的type
	
	private static final String TAG = "UtilsRecord";
	
	public static boolean needRecordSound = false;
	
	private static UtilsRecord instance = null;
	
	private static int SAMPLE_RATE_IN_HZ = 8000;
	
	private AudioRecord mAudioRecord = null;
	
	private int dB = 0;
	
	private int minBuffSize;
	
	private short[] checkDbBuffer;
	
	private int checkDbBufferResult;
	
	private boolean isRecording = false;
	
	private String storageDirName = null;
	
	private int storageFileNum = 0;
	
	private String storageFilePath = null;
	
	private boolean canBeginWrite = false; // 调用startWriteData后才开始写数据
	
	public boolean haveHighSound = false; 
	
	private UtilsRecord() {}
	
	public static UtilsRecord getInstance() {
		if (instance == null) {
			instance = new UtilsRecord();			
		}
		return instance;
	}
	
	/**
	 * 开始录取
	 * @param  contentType
	 * @param  contentId
	 * @param  tipAudio
	 */
	public void start(int contentType, String contentId, String tipAudio ) {
		canBeginWrite = false; 
		haveHighSound = false; //重置一下
		Log.i(TAG, "WriteFileRunnable4- " + needRecordSound);
		if (needRecordSound) {
			// One directory is shared by every start until the storage is reset. Each further
			// start only gets the next file number.
			if (storageDirName == null) {
				String recordTime = String.valueOf(System.currentTimeMillis() / 1000);
				String pubTime    = "0";
				if (contentType != MAIN_VIEW) { //不是主页
					ContentVo contentVo = BaseApplication.INSTANCE.getContentVo(contentType, contentId);
					if (contentVo != null) {
						long rlsTime = contentVo.getCfgReleaseTime();
						// Negative release times are stored as 0.
						rlsTime = rlsTime < 0 ? 0 : rlsTime;
						pubTime = String.valueOf(rlsTime);
					}
				}
				// The "_tmp" suffix marks an unfinished directory. uploadAfterSuccessPlay strips
				// it before upload.
				storageDirName = contentType + "_" + contentId + "_" + recordTime + "_" + pubTime + "_tmp";
				File dir = new File(AppConst.USER_FILES_FOLDER + storageDirName);
				Log.i(TAG + " ", "make dir--->" + storageDirName);
				dir.mkdir();
				storageFileNum = 0;
			} else {
				storageFileNum += 1;
			}
			// The file is named .amr up front. The writer derives its .pcm and .wav names from
			// this path by replacing the extension.
			storageFilePath = AppConst.USER_FILES_FOLDER + storageDirName + "/" + contentId + "_" + storageFileNum + "_" + "1" + "_" + tipAudio + ".amr" ;
			Log.i(TAG + " ", "start record file--->" + storageFilePath);
		} else {
			storageDirName = null;
			storageFilePath = null;
			storageFileNum = 0;
		}
		if (mAudioRecord == null) {
			createAr();
		}
		// Only one writer thread is started per recording session. isRecording stays true until
		// release.
		if (!isRecording && mAudioRecord != null){
			try{
				Log.i(TAG + " ", "startRecording--->");
				mAudioRecord.startRecording();
				isRecording = true;
				checkDbBufferResult = 0;
				new Thread(new WriteFileRunnable()).start();						
			}catch(Exception e){
				e.printStackTrace();
				Log.e(TAG, "UtilsRecord error1");
			}
		}
	}
	
	public int getdB() {
		// Returns -2 when there is no recorder and -1 before any successful read.
		return mAudioRecord == null ? -2 : 
			(checkDbBufferResult == 0 ? -1 : dB);		
	}
	
	public void startWriteData() {
		canBeginWrite = true;
	}
	
	/**
	 * 播放成功后,改文件名，上传
	 */
	public void uploadAfterSuccessPlay() {
		// The name is captured now so the delayed rename still targets this directory even if
		// fields change within the 1000 ms.
		final String storageDirNameTmp = storageDirName;
		AppConst.getUIHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (needRecordSound && storageDirNameTmp != null) {
					String realDir = storageDirNameTmp.replace("_tmp", "");
					BaseApplication.changeFileName(
						AppConst.USER_FILES_FOLDER + storageDirNameTmp, AppConst.USER_FILES_FOLDER + realDir);
					FileUploadTask.getInstance().scanAndUpload();
					// Cleared after the rename so the next start creates a new directory.
					storageDirName = null;
					storageFilePath = null;
					storageFileNum = 0;
				}				
			}
		}, 1000);
	}
	
	public void prepareAmrStorage() {
		storageDirName = null;
		storageFilePath = null;
		storageFileNum = 0;
	}
	
	public void release() {
		// Clearing isRecording ends the writer loop, which then closes and converts its file.
		isRecording = false;
		canBeginWrite = false;
		haveHighSound = false; 
		try {
			if (mAudioRecord != null) {
				mAudioRecord.stop();
				mAudioRecord.release();
				mAudioRecord = null;
			}
		} catch(Exception e) {
			e.printStackTrace();
			Log.e(TAG + " ", "UtilsRecord error2"); 
		}		
	}
	
	public void stop(boolean saveFlag) {
		// Recording is released first so the writer stops before the file is deleted.
		release();
		if (!saveFlag) { // 不保存,直接删除之前存的文件
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						if (!TextUtils.isEmpty(storageFilePath)) {
							File file = new File(storageFilePath);
							if (file != null && file.exists()) {
								Utils.clear(file);
								Thread.sleep(200);
							}
							storageFilePath = null;								
						}
					} catch(Exception e) {
						//ignore
					}
				}
			}).start();
		}
	}
   
	private byte[] getBytes(short s) {
	    byte[] buf = new byte[2];
	    for (int i = 0; i < buf.length; i++) {
	        // Low byte first (little-endian), the byte order the WAV data written later expects.
	        buf[i] = (byte) (s & 0x00ff);
	        s >>= 8;
	    }
	    return buf;
	}

	private byte[] getBytesList(short[] s, int length) {
	    byte[] buf = new byte[length * 2];
	    int index = 0;
	    for (int i = 0; i < length; i++) {
	    	index = i / 2;
		    buf[i++] = (byte) (s[index] & 0x00ff);
		    s[index] >>= 8;
		    buf[i] = (byte) (s[index] & 0x00ff);
	    }
	    return buf;
	}
	
	private void createAr() {
		// The read buffer holds minBuffSize shorts, and each read asks for that many.
		minBuffSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		checkDbBuffer = new short[minBuffSize];
		Log.e("minBuffSize ", "createAr minBuffSize " + minBuffSize);
		try {
			mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, minBuffSize);
		} catch(Exception e) {
			e.printStackTrace();
			// Left null on failure, so start skips recording and getdB returns -2.
			mAudioRecord = null;
		}
	}
	
	private class WriteFileRunnable implements Runnable {
		
		@Override
		public void run() {
			FileOutputStream outputStream = null;
			BufferedOutputStream buffOutputStream = null;
			DataOutputStream dataOutputStream = null;
			String pcmPath = null;
			if(storageFilePath != null ) {
				pcmPath = storageFilePath.replace(".amr", ".pcm");
				File file = new File(pcmPath);
				try {						
					file.createNewFile();
					outputStream = new FileOutputStream(file);
					buffOutputStream = new BufferedOutputStream(outputStream);
					dataOutputStream = new DataOutputStream(buffOutputStream);
				} catch(Exception e) {
					e.printStackTrace();
					Log.e("WriteFileRunnable ", "WriteFileRunnable 1");
					return;
				}
			}
			Log.e("WriteFileRunnable ", "WriteFileRunnable2- " + isRecording);
			// Caps how many buffers one file may take. For example, with minBuffSize 640 the cap
			// is 6553600 / (640 * 16) = 640 reads. Reads past it stop writing, and the file is
			// then not converted.
			int maxRecordCount = 6553600 / (minBuffSize * 16); // 最多写入的buffer个数
			int recordCount = 0;
			boolean canFlush = false; //有高音时才存数据
			short[] historyBuffer = new short[minBuffSize];
			boolean hasOutputHistoryBuffer = false;
			Log.i(TAG + " ", "isRecording--->" + isRecording);
			// Every read updates dB, even when nothing is written, so getdB works before
			// startWriteData.
			while (isRecording) {
				try {
					if (!hasOutputHistoryBuffer) {
						// Copied before the next read overwrites checkDbBuffer, so historyBuffer
						// keeps the previous read. It is written once ahead of the first written
						// read so the sound just before writing starts is kept. After that the
						// copy stops.
						System.arraycopy(checkDbBuffer, 0, historyBuffer, 0, minBuffSize); // 保留上一个buffer的声音, 作为小声到高声时的缓冲
					}
					checkDbBufferResult = mAudioRecord.read(checkDbBuffer, 0, minBuffSize);
					long sumSquares = 0;
					for(int i=0; i<checkDbBuffer.length; i++) {
						// Each square of a short is at most 32768 * 32768 = 1073741824, which fits
						// in an int. The running total is kept in a long so it cannot overflow.
						sumSquares += checkDbBuffer[i] * checkDbBuffer[i];
					}
					if (checkDbBuffer.length > 0 ) {
						sumSquares /= checkDbBuffer.length;
					} else {
						sumSquares = 0;
					}
					// A mean square of 0 or 1 is reported as 0 dB, which keeps log10 away from
					// zero.
					if (sumSquares <= 1) {
						dB = 0;
					} else {
						// Level is 10 * log10 of the mean square. For example, a mean square of
						// 10000 gives 40.
						dB = (int)(10 * (float)Math.log10(sumSquares));
					}								
					// Data is written only after startWriteData, only when a target file was
					// opened, and only while under the cap.
					if (canBeginWrite && dataOutputStream != null && recordCount <= maxRecordCount) {
						if (haveHighSound) {
							canFlush = true;
						}
						if (!hasOutputHistoryBuffer) {
							for(int i=0; i<historyBuffer.length; i++) {
								dataOutputStream.write(getBytes(historyBuffer[i]));
							}
							hasOutputHistoryBuffer = true;
						}
						for(int i=0; i<checkDbBufferResult; i++) {
							dataOutputStream.write(getBytes(checkDbBuffer[i]));
						}
					}
					recordCount += 1;
				} catch(Exception e) {
					e.printStackTrace();
					// A failed read is reported through getdB as -1 until the next good read.
					checkDbBufferResult = 0;
					Log.e(TAG + " ", "WriteFileRunnable error1 ");
				}
			}
			if (dataOutputStream != null) {
				try {
					dataOutputStream.close();
					if (buffOutputStream != null) {
						buffOutputStream.close();
					}
					if (outputStream != null) {
						outputStream.close();
					}
					Log.i(TAG + " ", "canFlush:" + canFlush + ",recordCount:" + recordCount + ",maxRecordCount:" + maxRecordCount);
					// Conversion runs only if haveHighSound was seen while writing and the cap was
					// not passed. Otherwise only the .pcm file is left.
					if (canFlush && recordCount <= maxRecordCount) {
						Log.e(TAG + " ", "WriteFileRunnable convert ");
						Thread.sleep(200);
						String wavPath = storageFilePath.replace(".amr", ".wav");
						Log.i(TAG + " ", "convertAudioFiles--->"); 
						convertAudioFiles(pcmPath, wavPath);
						Thread.sleep(200);
						wav2amr(wavPath);
						new File(pcmPath).delete();
					}
				} catch(Exception e) {
					e.printStackTrace();
					Log.e(TAG + " ", "WriteFileRunnable error2 ");
				} 
			}
		}	
	}
	
	public void wav2amr(String wavFileName) throws IOException {
        InputStream inStream = new FileInputStream(wavFileName); // read raw data in
        AmrInputStream aStream = new AmrInputStream(inStream); // convert in the stream
        File file = new File(wavFileName.replace(".wav", ".amr"));
        file.createNewFile();
        OutputStream out = new FileOutputStream(file);
        byte b[] = new byte[1024];
        int len = 0;
        
        // write the AMR file header
        out.write('#');
        out.write('!');
        out.write('A');
        out.write('M');
        out.write('R');
        out.write('\n');
        
        // Stops when the encoder returns 0 or -1 bytes.
        while ((len = aStream.read(b)) > 0) {
         out.write(b, 0, len); // write in to the file
        }
        out.close();
        aStream.close();
    }

	public static void convertAudioFiles(String src, String target) throws Exception {
		final String FILE_PATH = src;
		final String RESULT_PATH = target;
		
		// The PCM file is read twice: first to get its size for the header, then to copy the data
		// after the header.
		FileInputStream fis = new FileInputStream(FILE_PATH);
		FileOutputStream fos = new FileOutputStream(RESULT_PATH);
		byte[] buf = new byte[1024 * 4];
		int size = fis.read(buf);
		int PCMSize = 0;
		while (size != -1) {
			PCMSize += size;
			size = fis.read(buf);
		}
		fis.close();
		
		WaveHeader header = new WaveHeader();
		// 长度字段 = 内容的大小（PCMSize) + 头部字段的大小(不包括前面4字节的标识符RIFF以及fileLength本身的4字节)
		header.fileLength = PCMSize + (44 - 8);
		header.FmtHdrLeth = 16;
		header.BitsPerSample = 16;
		header.Channels = 1;
		header.FormatTag = 0x0001;
		header.SamplesPerSec = 8000;
		// Mono 16-bit gives 1 * 16 / 8 = 2 bytes per frame, so AvgBytesPerSec = 2 * 8000 = 16000.
		// This matches SAMPLE_RATE_IN_HZ used for recording.
		header.BlockAlign = (short) (header.Channels * header.BitsPerSample / 8);
		header.AvgBytesPerSec = header.BlockAlign * header.SamplesPerSec;
		header.DataHdrLeth = PCMSize;

		byte[] h = header.getHeader();
		
		assert h.length == 44; // WAV标准，44个字节
		fos.write(h, 0, h.length);
		// 将fis中的数据放入到fos中
		fis = new FileInputStream(FILE_PATH);
		size = fis.read(buf);
		while (size != -1) {
			fos.write(buf, 0, size);
			size = fis.read(buf);
		}
		fis.close();
		fos.close();
		System.out.println("Convert OK!");
	}
}
