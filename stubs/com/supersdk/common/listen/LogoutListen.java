// Stand-in for a listener of the channel platform SDK, which is not rebuilt here.
package com.supersdk.common.listen;

public interface LogoutListen {

	void logout_success(String data);

	void logout_defeat(String data);

	void defeat(String data);
}
