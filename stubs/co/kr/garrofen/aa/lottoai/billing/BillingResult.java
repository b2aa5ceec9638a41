// Stand-in for the billing service (in-app purchases): the result of a billing call, a response
// code (0 = success) and its message.
package co.kr.garrofen.aa.lottoai.billing;

public class BillingResult {
	public static final int OK = 0;
	public static final int BILLING_UNAVAILABLE = 3;

	private final int response;
	private final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "BillingResult: " + message + " (response " + response + ")";
	}
}
