// Stand-in for the StartApp SDK's banner (an ad service, not rebuilt): only what VictoryActivity uses.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

	public Banner(Context context) {
		super(context);
	}

	/** No ad server is reachable, so no ad arrives and the listener is never called. */
	public void setBannerListener(BannerListener bannerListener) {
	}
}
