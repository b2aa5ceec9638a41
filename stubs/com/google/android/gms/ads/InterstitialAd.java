// Stand-in for the ad service's full-screen ad (com.google.android.gms.ads.InterstitialAd):
// no ad ever loads, so isLoaded() stays false, show() has nothing to show and the listener is
// never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Always false, unlike the library, where it turns true once loadAd has fetched an ad.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
