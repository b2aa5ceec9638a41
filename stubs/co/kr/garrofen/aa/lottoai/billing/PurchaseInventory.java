// Stand-in for the billing service (in-app purchases): the purchases the user owns. The stand-in
// answers unpaid, so its inventory holds no purchase.
package co.kr.garrofen.aa.lottoai.billing;

public class PurchaseInventory {

	/** The owned purchase of sku, or null; the stand-in owns none. */
	public PurchaseRecord getPurchase(String sku) {
		return null;
	}
}
