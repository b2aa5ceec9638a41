// Stand-in for the billing service (in-app purchases): told when BillingHelper.startSetup ends.
package co.kr.garrofen.aa.lottoai.billing;

public interface SetupFinishedCallback {
	void onSetupFinished(BillingResult result);
}
