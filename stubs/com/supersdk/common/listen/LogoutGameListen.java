// Stand-in for a listener of the channel platform SDK, which is not rebuilt here.
package com.supersdk.common.listen;

public interface LogoutGameListen {

	void confirm();

	void cancel();
}
