// Stand-in for the billing service (in-app purchases): told when BillingHelper.consume ends.
package co.kr.garrofen.aa.lottoai.billing;

public interface ConsumeFinishedCallback {
	void onConsumeFinished(PurchaseRecord purchase, BillingResult result);
}
