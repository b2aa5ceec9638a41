// Stand-in for the billing service (in-app purchases): told when a purchase flow ends; purchase
// is null when it failed.
package co.kr.garrofen.aa.lottoai.billing;

public interface PurchaseFinishedCallback {
	void onPurchaseFinished(BillingResult result, PurchaseRecord purchase);
}
