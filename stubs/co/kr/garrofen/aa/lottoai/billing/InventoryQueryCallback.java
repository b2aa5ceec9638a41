// Stand-in for the billing service (in-app purchases): told when BillingHelper.queryInventory ends.
package co.kr.garrofen.aa.lottoai.billing;

public interface InventoryQueryCallback {
	void onQueryFinished(BillingResult result, PurchaseInventory inventory);
}
