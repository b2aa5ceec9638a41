/*
 * Finishes a purchase flow. A failed result, or a purchase rejected by handleBillingResult, shows
 * an error and clears the busy state. An accepted purchase is consumed, marks the user premium and
 * grants points by product.
 */
package co.kr.garrofen.lottoai;

import android.util.Log;

import co.kr.garrofen.aa.lottoai.billing.BillingResult;
import co.kr.garrofen.aa.lottoai.billing.PurchaseFinishedCallback;
import co.kr.garrofen.aa.lottoai.billing.PurchaseRecord;

class PurchaseFinishedListener implements PurchaseFinishedCallback {
	RumorAct um;

	PurchaseFinishedListener(RumorAct um) {
		this.um = um;
	}

	@Override
	public void onPurchaseFinished(BillingResult result, PurchaseRecord purchase) {
		Log.d("LottoAI", "Purchase finished: " + result + ", purchase: " + purchase);

		if (um.billingHelper == null)
			return;

		if (result.isFailure()) {
			um.showError("Error purchasing: " + result);
			um.setBusy(false);
			return;
		}

		if (!um.handleBillingResult(purchase)) {
			um.showError("Error purchasing. Authenticity verification failed.");
			um.setBusy(false);
			return;
		}

		Log.d("LottoAI", "Purchase successful.");

		// Points per product: money1 gives 1000, money10 gives 10000 and money100 gives 100000;
		// any other product grants 0.
		int outPoints = 0;
		if (purchase.getSku().equals("money1")) {
			outPoints = 1000;
		} else if (purchase.getSku().equals("money10")) {
			outPoints = 10000;
		} else if (purchase.getSku().equals("money100")) {
			outPoints = 100000;
		}

		// The consume answer goes to consumeListener, which itself calls onBillingReady and
		// setBusy(false), so both also run after this method's own calls.
		um.billingHelper.consume(purchase, um.consumeListener);

		Log.d("LottoAI", "Purchase is premium upgrade. Congratulating user.");

		if (um.plusMoney <= 1000000000)
			um.plusMoney = um.plusMoney;
		else
			um.plusMoney = 1000000000;

		um.premiumNotified = true;

		um.grantPoints(outPoints);

		um.onBillingReady();

		um.setBusy(false);
	}
}
