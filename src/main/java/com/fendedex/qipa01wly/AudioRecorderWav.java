/*
 * Captures microphone audio on a background thread into a WAV file, through one shared instance.
 * startRecordAndFile opens the recorder and the file, reserves a blank 44-byte header and starts a
 * thread that appends every buffer it reads. stopRecordAndFile clears the recording flag, stops
 * the recorder and waits for that thread. The thread then seeks back and writes the real header
 * with the data size before the recorder is released. Start and stop are synchronized on the
 * instance.
 */
package com.fendedex.qipa01wly;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Records the microphone as 16 kHz mono 16-bit PCM into a WAV file, the format the recognizer is
 * called with. The PCM is written while recording; the header's sizes are filled in on stop.
 */
public class AudioRecorderWav {

	/**
	 * Status codes returned by startRecordAndFile: started, already recording, or recorder or file
	 * setup failed.
	 */
	public static final int SUCCESS = 1000;
	public static final int E_STATE_RECORDING = 1001;
	public static final int E_RECORDER = 1002;

	private static final String TAG = "AudioRecorderWav";
	private static final int SAMPLE_RATE = 16000;
	private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
	private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	/**
	 * Size of the canonical PCM WAV header, which is reserved at the start of the file and
	 * overwritten on stop.
	 */
	private static final int HEADER_SIZE = 44;

	private static AudioRecorderWav instance;

	private AudioRecord audioRecord;
	private Thread recordThread;
	/**
	 * Volatile because it is written under the instance lock but read by the writer thread's loop
	 * without that lock.
	 */
	private volatile boolean isRecording = false;
	private String filePath;

	public static synchronized AudioRecorderWav getInstance() {
		if (instance == null) {
			instance = new AudioRecorderWav();
		}
		return instance;
	}

	public synchronized int startRecordAndFile(Context context, String path) {
		if (isRecording) {
			return E_STATE_RECORDING;
		}
		// The writer's buffer has this minimum size, so each read returns at most that many bytes.
		final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
		final RandomAccessFile file;
		audioRecord = null;
		try {
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
			if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
				throw new IllegalStateException("microphone not available");
			}
			file = new RandomAccessFile(path, "rw");
			// Truncating first keeps bytes from an older file at the same path from lying past the
			// new data and inflating the size the header reports.
			file.setLength(0);
			// Zeros hold the header's place because the data size is unknown until recording
			// stops.
			file.write(new byte[HEADER_SIZE]);
			audioRecord.startRecording();
		} catch (Exception e) {
			Log.e(TAG, "startRecordAndFile failed", e);
			if (audioRecord != null) {
				audioRecord.release();
			}
			return E_RECORDER;
		}
		// These fields are set only after a successful start, so a failed start leaves isRecording
		// false and start can be called again.
		filePath = path;
		isRecording = true;
		recordThread = new Thread() {
			@Override
			public void run() {
				writeAudio(file, bufferSize);
			}
		};
		recordThread.start();
		return SUCCESS;
	}

	private void writeAudio(RandomAccessFile file, int bufferSize) {
		byte[] buffer = new byte[bufferSize];
		try {
			while (isRecording) {
				// A read that returns 0 or a negative error code writes nothing, and the flag is
				// checked again on the next pass.
				int len = audioRecord.read(buffer, 0, buffer.length);
				if (len > 0) {
					file.write(buffer, 0, len);
				}
			}
			file.seek(0);
			// For example, 3200 bytes of samples give a file length of 3244, so the data size is
			// 3200.
			file.write(wavHeader(file.length() - HEADER_SIZE));
			file.close();
		} catch (IOException e) {
			Log.e(TAG, "writeAudio failed", e);
		}
	}

	private static byte[] wavHeader(long dataSize) {
		ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
		// The RIFF size counts everything after its own first 8 bytes, which is dataSize + 36, or
		// 3236 for 3200 data bytes.
		header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) (dataSize + HEADER_SIZE - 8));
		header.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16);
		// The values are format 1 (PCM), 1 channel, the sample rate, and a byte rate of 16000
		// samples × 2 bytes = 32000.
		header.putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2);
		// Each frame is one 2-byte sample (block align), and each sample has 16 bits.
		header.putShort((short) 2).putShort((short) 16);
		header.put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) dataSize);
		return header.array();
	}

	public synchronized void stopRecordAndFile() {
		if (!isRecording) {
			return;
		}
		// Clearing the flag ends the writer's loop. The join waits until the header is written, so
		// the recorder is released only after the thread has stopped reading from it.
		isRecording = false;
		try {
			audioRecord.stop();
			recordThread.join();
		} catch (InterruptedException e) {
			// The interrupt status is restored, and the recorder is still released below.
			Thread.currentThread().interrupt();
		}
		audioRecord.release();
	}

	public long getRecordFileSize() {
		// This is 0 before any start. Otherwise it is the file's current length including the
		// header, which holds zeros while recording runs.
		return filePath == null ? 0 : new File(filePath).length();
	}
}
