// Stand-in for the billing service (in-app purchases): no store is reached and no key is held.
// It answers unpaid: setup succeeds, the inventory holds no purchase and a purchase flow fails
// with no purchase. Only a test's own call, allowPurchases(true), lets a purchase flow succeed
// (a purchase of the asked SKU with the given payload). Consuming succeeds. Every callback is
// called at once, on the caller's thread.
package co.kr.garrofen.aa.lottoai.billing;

import android.app.Activity;
import android.content.Intent;

public class BillingHelper {
	private static boolean purchasesAllowed = false;

	/** For tests only: lets purchase flows succeed (true) or fail unpaid again (false). */
	public static void allowPurchases(boolean allow) {
		purchasesAllowed = allow;
	}

	public void startSetup(SetupFinishedCallback listener) {
		listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful."));
	}

	public void queryInventory(InventoryQueryCallback listener) {
		listener.onQueryFinished(new BillingResult(BillingResult.OK, "Inventory refresh successful."),
				new PurchaseInventory());
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			PurchaseFinishedCallback listener, String payload) {
		if (purchasesAllowed)
			listener.onPurchaseFinished(new BillingResult(BillingResult.OK, "Success"),
					new PurchaseRecord(sku, payload));
		else
			listener.onPurchaseFinished(new BillingResult(BillingResult.BILLING_UNAVAILABLE,
					"Billing unavailable, no purchase of " + sku), null);
	}

	/** The stand-in starts no activity, so no result is ever its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consume(PurchaseRecord purchase, ConsumeFinishedCallback listener) {
		listener.onConsumeFinished(purchase, new BillingResult(BillingResult.OK,
				"Successful consume of sku " + purchase.getSku()));
	}

	/** Nothing is bound, so nothing is released. */
	public void dispose() {
	}
}
