/*
 * Handles the end of a consume request. It logs the request, reports a failed result through
 * showError, and in either case marks billing ready and clears the busy state, as long as the
 * billing helper still exists.
 */
package co.kr.garrofen.lottoai;

import android.util.Log;

import co.kr.garrofen.aa.lottoai.billing.BillingResult;
import co.kr.garrofen.aa.lottoai.billing.ConsumeFinishedCallback;
import co.kr.garrofen.aa.lottoai.billing.PurchaseRecord;

class ConsumeFinishedListener implements ConsumeFinishedCallback {
	RumorAct um;

	ConsumeFinishedListener(RumorAct um) {
		this.um = um;
	}

	@Override
	public void onConsumeFinished(PurchaseRecord purchase, BillingResult result) {
		Log.d("LottoAI", "Consumption finished. Purchase: " + purchase + ", result: " + result);

		// Once the activity's billing helper is null, nothing past this point runs.
		if (um.billingHelper == null)
			return;

		if (result.isSuccess())
			Log.d("LottoAI", "Consumption successful. Provisioning.");
		else
			um.showError("Error while consuming: " + result);

		um.onBillingReady();
		um.setBusy(false);
		Log.d("LottoAI", "End consumption flow.");
	}
}
