// Stand-in for Tencent Cloud's one-sentence speech recognizer SDK (sample rates); not rebuilt here.
package com.tencent.cloud.qcloudasrsdk.common;

public enum QCloudAudioFrequence {
	QCloudAudioFrequence16k
}
