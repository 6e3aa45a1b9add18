// Stand-in for a listener of the channel platform SDK, which is not rebuilt here.
package com.supersdk.common.listen;

public interface PayListen {

	void pay_success(String data);

	void pay_defeat(String data);

	void defeat(String data);
}
