// Stand-in for the billing service (in-app purchases): one purchase, its SKU and the developer
// payload the app sent with it.
package co.kr.garrofen.aa.lottoai.billing;

public class PurchaseRecord {
	private final String sku;
	private final String developerPayload;

	public PurchaseRecord(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
