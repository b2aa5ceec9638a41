// Stand-in for the ad service's request (com.google.android.gms.ads.AdRequest and its Builder).
// A request carries nothing; the stand-in views load no ad with it.
package com.google.android.gms.ads;

public class AdRequest {

	AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
