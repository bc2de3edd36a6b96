// Stand-in for the ad SDK's full-screen ad. There is no ad server here: every load fails with a
// network error, so the ad is never loaded and never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		// Reports the failure at once, inside loadAd; the SDK reports it later, asynchronously.
		adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
