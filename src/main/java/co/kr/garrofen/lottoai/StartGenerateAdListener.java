/*
 * Ad listener that asks StartGenerate to load a new interstitial as soon as the current ad is
 * closed, so one is ready for the next showing.
 */
package co.kr.garrofen.lottoai;

import com.google.android.gms.ads.AdListener;

class StartGenerateAdListener extends AdListener {
    final StartGenerate generate;
    StartGenerateAdListener(StartGenerate a) {
        generate=a;
    }
    @Override
    public void onAdClosed() {
        generate.loadInterstitialAd();
    }
}
