/*
 * Decides from the startup inventory query what the user already owns. A held money1 item that
 * passes handleBillingResult is consumed, and the method returns at once, leaving the consume
 * callback to finish the flow. Otherwise money10 and then money100 are checked, and the first that
 * passes sets premiumNotified. That path then marks billing ready and clears the busy state.
 */
package co.kr.garrofen.lottoai;

import android.util.Log;

import co.kr.garrofen.aa.lottoai.billing.BillingResult;
import co.kr.garrofen.aa.lottoai.billing.InventoryQueryCallback;
import co.kr.garrofen.aa.lottoai.billing.PurchaseInventory;
import co.kr.garrofen.aa.lottoai.billing.PurchaseRecord;

class InventoryQueryListener implements InventoryQueryCallback {
	RumorAct um;

	InventoryQueryListener(RumorAct um) {
		this.um = um;
	}

	@Override
	public void onQueryFinished(BillingResult result, PurchaseInventory inventory) {

		if (um.billingHelper == null)
			return;

		if (result.isFailure())
			um.showError("Failed to query inventory: " + result);
		else {
			PurchaseRecord gasPurchase = inventory.getPurchase("money1");
			if (gasPurchase != null && um.handleBillingResult(gasPurchase)) {
				Log.d("LottoAI", "We have gas. Consuming it.");

				um.premiumNotified = true;

				um.billingHelper.consume(inventory.getPurchase("money1"), um.consumeListener);

				return;
			}

			PurchaseRecord heartPurchase = inventory.getPurchase("money10");
			// Each later check runs only while premiumNotified is still false, so an earlier match
			// is never overwritten.
			if (!um.premiumNotified)
				um.premiumNotified = heartPurchase != null
						&& um.handleBillingResult(heartPurchase);

			PurchaseRecord premiumPurchase = inventory.getPurchase("money100");
			if (!um.premiumNotified)
				um.premiumNotified = premiumPurchase != null
						&& um.handleBillingResult(premiumPurchase);

			Log.d("LottoAI", "User is " + (um.premiumNotified ? "PREMIUM" : "NOT PREMIUM"));

			um.onBillingReady();

			um.setBusy(false);

			Log.d("LottoAI", "Initial inventory query finished; enabling main UI.");
		}
	}
}
