// Stand-in for TalkingData analytics' player profile; the analytics service is not rebuilt here.
package com.tendcloud.tenddata;

public class TalkingDataProfile {

	public static TalkingDataProfile createProfile() {
		return new TalkingDataProfile();
	}
}
