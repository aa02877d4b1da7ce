// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): only what VictoryActivity uses.
// No ad server is reachable, so every load ends in an error reported to the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

	private AdListener mAdListener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/** Answers later on the main thread, as a network reply would. */
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if( mAdListener != null ) {
					mAdListener.onError(AdView.this, new AdError());
				}
			}
		});
	}

	public void destroy() {
		mAdListener = null;
	}
}
