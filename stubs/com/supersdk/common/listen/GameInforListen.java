// Stand-in for a listener of the channel platform SDK, which is not rebuilt here.
package com.supersdk.common.listen;

public interface GameInforListen {

	void game_info_success(String data);

	void game_info_defeat(String data);

	void defeat(String data);
}
