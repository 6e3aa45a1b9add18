// Stand-in for the GM store SDK's top-up listener; the store is not rebuilt here.
package com.qipa.gmsupersdk.base;

public interface IGmTopupListen {

	void onTopupClick();
}
