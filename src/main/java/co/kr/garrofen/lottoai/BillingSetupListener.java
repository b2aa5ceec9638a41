/*
 * Ends billing setup for a RumorAct. A failed result is reported through showError; a successful
 * one starts the inventory query, but only while the activity still holds a billing helper.
 */
package co.kr.garrofen.lottoai;

import co.kr.garrofen.aa.lottoai.billing.BillingResult;
import co.kr.garrofen.aa.lottoai.billing.SetupFinishedCallback;

class BillingSetupListener implements SetupFinishedCallback {
	RumorAct um;

	BillingSetupListener(RumorAct um) {
		this.um = um;
	}

	@Override
	public void onSetupFinished(BillingResult result) {
		if (!result.isSuccess()) {
			um.showError("Problem setting up in-app billing: " + result);
			return;
		}

		if (um.billingHelper != null)
			um.billingHelper.queryInventory(um.queryListener);
	}
}
