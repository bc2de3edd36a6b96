// Stand-in for the ad SDK's banner, which can't be had here: an empty view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** There is no ad server here, so nothing is loaded. */
	public void loadAd(AdRequest adRequest) {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
