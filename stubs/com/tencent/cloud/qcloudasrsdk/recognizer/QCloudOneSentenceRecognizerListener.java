// Stand-in for Tencent Cloud's one-sentence speech recognizer SDK (its callback); not rebuilt here.
package com.tencent.cloud.qcloudasrsdk.recognizer;

public interface QCloudOneSentenceRecognizerListener {

	void recognizeResult(QCloudOneSentenceRecognizer recognizer, String result, Exception exception);

	void didStartRecord();

	void didStopRecord();
}
