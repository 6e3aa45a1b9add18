// Stand-in for Tencent Cloud's one-sentence speech recognizer SDK (audio formats); not rebuilt here.
package com.tencent.cloud.qcloudasrsdk.common;

public enum QCloudAudioFormat {
	QCloudAudioFormatWav
}
