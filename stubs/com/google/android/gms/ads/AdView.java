// Stand-in for the ad service's banner view (com.google.android.gms.ads.AdView): a plain, empty
// View that layouts can hold. No ad is ever requested or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View, unlike the library's AdView, which is a ViewGroup holding the banner it loads.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** The stand-in loads no ad; the view stays empty. */
	public void loadAd(AdRequest request) {
	}
}
