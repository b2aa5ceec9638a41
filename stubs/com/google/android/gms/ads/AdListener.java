// Stand-in for the ad service's listener (com.google.android.gms.ads.AdListener). The stand-in
// ads never load or close, so these methods are never called by it.
package com.google.android.gms.ads;

/**
 * Only onAdClosed is declared, unlike the library's AdListener, which also has onAdLoaded,
 * onAdFailedToLoad and onAdOpened.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}
}
