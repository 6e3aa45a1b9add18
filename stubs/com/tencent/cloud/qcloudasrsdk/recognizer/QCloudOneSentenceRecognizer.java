// Stand-in for Tencent Cloud's one-sentence speech recognizer, a cloud service not rebuilt here.
// It reads the audio at the url and answers in the service's reply form, with the amount of
// audio it heard as the text: "N bytes of audio", or empty when the audio holds no samples.
package com.tencent.cloud.qcloudasrsdk.recognizer;

import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFrequence;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class QCloudOneSentenceRecognizer {

	private static final int WAV_HEADER_SIZE = 44;
	private QCloudOneSentenceRecognizerListener callback;

	public QCloudOneSentenceRecognizer(String appId, String secretId, String secretKey) {
	}

	public void setCallback(QCloudOneSentenceRecognizerListener callback) {
		this.callback = callback;
	}

	public void recognize(String url, QCloudAudioFormat format, QCloudAudioFrequence frequence) {
		String reply;
		try {
			int audioBytes;
			try (InputStream in = new URL(url).openStream()) {
				audioBytes = in.readAllBytes().length;
			}
			if (format == QCloudAudioFormat.QCloudAudioFormatWav) {
				audioBytes -= WAV_HEADER_SIZE;
			}
			String text = audioBytes > 0 ? audioBytes + " bytes of audio" : "";
			reply = new JSONObject().put("Response", new JSONObject().put("Result", text)).toString();
		} catch (Exception e) {
			callback.recognizeResult(this, null, e);
			return;
		}
		callback.recognizeResult(this, reply, null);
	}
}
