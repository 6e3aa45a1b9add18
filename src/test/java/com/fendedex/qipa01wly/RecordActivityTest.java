/*
 * Tests the voice path. Recording reads from a fake microphone source into a WAV file, and the
 * file's header and samples are checked byte by byte. The recognizer is checked on local files,
 * missing or empty files, and two overlapping downloads served from a raw socket. The Lua answers
 * are read in order from the engine bridge's log.
 */
package com.fendedex.qipa01wly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;

/** Voice: recording a WAV file, and sending it to the recognizer. */
public class RecordActivityTest extends GameTestSupport {

	/**
	 * Every Lua answer begins with this prefix, followed by a table and ");".
	 */
	private static final String QUEUE = "local uiqueue=require'uiqueue';uiqueue.setresponsetoui(";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void recordingWritesAWavFileAndTellsLua() throws Exception {
		Robolectric.buildActivity(WuLongYuan.class).setup();
		final byte[] samples = new byte[3200];
		for (int i = 0; i < samples.length; i++) {
			// 3200 bytes are 1600 16-bit samples, 0.1 s at 16 kHz. The varying pattern makes any
			// misplaced copy show in the array comparison.
			samples[i] = (byte) (i * 7);
		}
		final CountDownLatch heard = new CountDownLatch(1);
		// Hands out the samples once and returns 0 on every later read. It counts down the latch
		// when the last byte is given.
		final ShadowAudioRecord.AudioRecordSource microphone = new ShadowAudioRecord.AudioRecordSource() {
			private int read = 0;

			@Override
			public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
				int len = Math.min(size, samples.length - read);
				System.arraycopy(samples, read, buffer, offset, len);
				read += len;
				if (read == samples.length) {
					heard.countDown();
				}
				return len;
			}
		};
		ShadowAudioRecord.setSourceProvider(audioRecord -> microphone);
		String path = new File(folder.getRoot(), "voice1").getPath();
		RecordActivity.startRecordListener(path);
		// Waiting for the latch ensures every sample was read before stop, so the data chunk holds
		// exactly 3200 bytes.
		assertEquals(true, heard.await(5, TimeUnit.SECONDS));
		// The id contains a quote, which must be escaped as \" inside the Lua string.
		RecordActivity.stopRecordListener("id\"1", 1);

		// The recording is written to the given path plus ".wav".
		byte[] wav = Files.readAllBytes(new File(path + ".wav").toPath());
		ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
		// The file length is 44 + 3200 = 3244, so the RIFF size must be 3236.
		assertEquals(wav.length - 8, header.getInt(4));
		assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
		assertEquals(1, header.getShort(22));
		assertEquals(16000, header.getInt(24));
		assertEquals(16, header.getShort(34));
		assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
		assertEquals(samples.length, header.getInt(40));
		assertArrayEquals(samples, Arrays.copyOfRange(wav, 44, wav.length));
		assertEquals(Arrays.asList(QUEUE + "{type=3333,audioID = \"id\\\"1\"});"), lua());
	}

	/**
	 * Writes a file of zeros made of 44 header bytes plus the given number of data bytes.
	 */
	private File wav(String name, int dataBytes) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), new byte[44 + dataBytes]);
		return file;
	}

	@Test
	public void voiceUrlIsRecognizedOrFallsBack() throws Exception {
		// The backslash in the id is doubled in Lua. The description counts the data bytes, which
		// is the file length minus 44.
		RecordActivity.sendVoiceUrl(wav("speech.wav", 6400).toURI().toString(), "v\\1");
		assertEquals(QUEUE + "{type=3334,audioID = \"v\\\\1\",audioDesc = \"6400 bytes of audio\"});", awaitLua(1));
		RecordActivity.sendVoiceUrl(new File(folder.getRoot(), "missing.wav").toURI().toString(), "v2");
		// A missing file and a file with no data both get the same fallback text.
		assertEquals(QUEUE + "{type=3334,audioID = \"v2\",audioDesc = \"[识别失败]\"});", awaitLua(2));
		RecordActivity.sendVoiceUrl(wav("silence.wav", 0).toURI().toString(), "v3");
		assertEquals(QUEUE + "{type=3334,audioID = \"v3\",audioDesc = \"[识别失败]\"});", awaitLua(3));
	}

	@Test
	public void overlappingRecognitionsKeepTheirIdsAndEndTheirThreads() throws Exception {
		// A raw ServerSocket lets the test hold both requests open and answer them in a chosen
		// order.
		try (ServerSocket server = new ServerSocket(0)) {
			String url = "http://localhost:" + server.getLocalPort() + "/voice.wav";
			RecordActivity.sendVoiceUrl(url, "first");
			// accept blocks until the first recognition thread connects, so both requests are in
			// flight at once.
			Socket first = server.accept();
			RecordActivity.sendVoiceUrl(url, "second");
			Socket second = server.accept();
			reply(first, 100);
			assertEquals(QUEUE + "{type=3334,audioID = \"first\",audioDesc = \"100 bytes of audio\"});", awaitLua(1));
			reply(second, 200);
			assertEquals(QUEUE + "{type=3334,audioID = \"second\",audioDesc = \"200 bytes of audio\"});", awaitLua(2));
		}
		// Waits up to 5 s for every thread running RecordActivity's nested or anonymous classes to
		// end.
		for (int i = 0; i < 100 && voiceThreadRunning(); i++) {
			Thread.sleep(50);
		}
		assertFalse(voiceThreadRunning());
	}

	/** Answers the recognizer's request for the audio with a WAV file of the given data size. */
	private static void reply(Socket socket, int dataBytes) throws Exception {
		// Closing the socket after the reply marks the end of the HTTP/1.0 response.
		try (Socket client = socket) {
			BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), "US-ASCII"));
			// Skips the request line and headers up to the blank line that ends them.
			while (!request.readLine().isEmpty()) {
			}
			OutputStream out = client.getOutputStream();
			out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + (44 + dataBytes) + "\r\n\r\n").getBytes("US-ASCII"));
			out.write(new byte[44 + dataBytes]);
		}
	}

	private static boolean voiceThreadRunning() {
		// Scans every live thread's stack for a frame whose class name is RecordActivity's
		// followed by '$'.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().startsWith(RecordActivity.class.getName() + "$")) {
					return true;
				}
			}
		}
		return false;
	}
}
