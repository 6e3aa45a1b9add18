// Stand-in for a listener of the channel platform SDK, which is not rebuilt here.
package com.supersdk.common.listen;

public interface LoginListen {

	void login_success(String data);

	void login_defeat(String data);

	void defeat(String data);
}
