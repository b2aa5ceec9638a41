/*
 * Builds the rumor tab screen. onCreate wires the seven slot buttons, starts billing setup with
 * the buy buttons disabled, and binds an external service. Slot listeners call openFunctionTab,
 * which passes the group through shared preferences before it starts FunctionOldTab. Purchases go
 * through buyPoints to the billing helper, and grantPoints adds to plusMoney and writes the total
 * back. onResume reads the same key again and redraws the points and premium line through
 * onBillingReady. The helper gets activity results through onActivityResult, and onDestroy
 * disposes of it and sets it to null.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import co.kr.garrofen.aa.lottoai.billing.BillingHelper;
import co.kr.garrofen.aa.lottoai.billing.PurchaseRecord;

import com.remote.service.binding.RemoteServiceStub;

/**
 * The 검증결과 tab: seven rumor slots, each opening FunctionOldTab on its analysis group, and the
 * points shop. Bought points are stored as iPlusMoney in "LottoAI"; StartGenerate.checkPremium
 * spends 200 of them a round for premium.
 */
public class RumorAct extends Activity {

	/** Slot i opens group 5, 1, 0, 6, 3, 4, 10 (RuleSelect.groupNames). */
	String[] buttonTexts = { "총합 소문", "차가운1 소문", "뜨거운수 소문", "연속갯수 소문",
			"동반출현 소문", "보너스수 소문", "신경망4 소문" };
	/** What a slot shows once it was looked at. */
	String[] verdictLabels = { "총합 : 검증결과 봄", "차가운1 : 검증결과 봄", "뜨거운수 : 검증결과 봄",
			"연속갯수 : 검증결과 봄", "동반출현 : 검증결과 봄", "보너스수 : 검증결과 봄", "신경망4 : 검증결과 봄" };

	/** Sent with every purchase; handleBillingResult accepts only purchases that carry it. */
	static final String DEVELOPER_PAYLOAD = "LottoAI-points";
	/**
	 * Request code passed to launchPurchaseFlow; onActivityResult offers every result to the
	 * helper before the default handling.
	 */
	static final int PURCHASE_REQUEST = 10001;

	BillingHelper billingHelper;
	InventoryQueryListener queryListener;
	ConsumeFinishedListener consumeListener;
	boolean premiumNotified = false;
	/**
	 * In-memory point balance that mirrors iPlusMoney. onResume reloads it and grantPoints raises
	 * it.
	 */
	int plusMoney = 0;

	RemoteServiceStub checker;
	RumorServiceConnection serviceConnection;
	/**
	 * Set only from the result of bindService, so onDestroy never unbinds a connection that failed
	 * to bind.
	 */
	boolean serviceBound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rumoract);

		findViewById(R.id.bnRumor0).setOnClickListener(new RumorSlot0Listener(this));
		findViewById(R.id.bnRumor1).setOnClickListener(new RumorSlot1Listener(this));
		findViewById(R.id.bnRumor2).setOnClickListener(new RumorSlot2Listener(this));
		findViewById(R.id.bnRumor3).setOnClickListener(new RumorSlot3Listener(this));
		findViewById(R.id.bnRumor4).setOnClickListener(new RumorSlot4Listener(this));
		findViewById(R.id.bnRumor5).setOnClickListener(new RumorSlot5Listener(this));
		findViewById(R.id.bnRumor6).setOnClickListener(new RumorSlot6Listener(this));
		updateButtonTexts();

		queryListener = new InventoryQueryListener(this);
		consumeListener = new ConsumeFinishedListener(this);
		billingHelper = new BillingHelper();
		// The buy buttons stay disabled while setup runs. setBusy looks the buttons up, so it must
		// come after setContentView.
		setBusy(true);
		billingHelper.startSetup(new BillingSetupListener(this));

		// The remote service is another package; without it bindService returns false.
		serviceConnection = new RumorServiceConnection(this);
		Intent service = new Intent().setClassName("com.remote.service",
				"com.remote.service.RemoteService");
		serviceBound = bindService(service, serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// StartGenerate.checkPremium spends points while this tab waits, so reload them.
		plusMoney = getSharedPreferences("LottoAI", MODE_PRIVATE).getInt("iPlusMoney", 0);
		// Redraws the text with the reloaded balance; onBillingReady only reads prefs and sets
		// text, so it can run before billing setup completes.
		onBillingReady();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}

		if (billingHelper != null)
			billingHelper.dispose();
		// Set to null so a late onActivityResult goes to the superclass instead of reaching a
		// disposed helper.
		billingHelper = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the helper is gone or does not claim the request code, the result gets the default
		// handling.
		if (billingHelper == null
				|| !billingHelper.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	void updateButtonTexts() {
		int[] ids = { R.id.bnRumor0, R.id.bnRumor1, R.id.bnRumor2, R.id.bnRumor3, R.id.bnRumor4,
				R.id.bnRumor5, R.id.bnRumor6 };
		// Index i pairs bnRumor i with buttonTexts[i], so both arrays must keep seven entries.
		for (int i = 0; i < 7; i++)
			((Button) findViewById(ids[i])).setText(buttonTexts[i]);
	}

	/**
	 * Shows the group's rumor and records in FunctionOldTab, through the "LottoAI" prefs as
	 * RuleSelect.openFunctionTab does for FunctionTab.
	 */
	void openFunctionTab(int group) {
		SharedPreferences.Editor editor = getSharedPreferences("LottoAI", MODE_PRIVATE).edit();
		// The keys are committed before startActivity, so the new screen can read them when it
		// starts.
		editor.putInt("IsAdd", 0);
		editor.putInt("Function_sub", group);
		editor.commit();
		startActivity(new Intent(this, FunctionOldTab.class));
	}

	public void MyBuy1(View view) {
		buyPoints("money1");
	}

	public void MyBuy10(View view) {
		buyPoints("money10");
	}

	public void MyBuy100(View view) {
		buyPoints("money100");
	}

	void buyPoints(String sku) {
		setBusy(true);
		// setBusy(true) runs first, so a second tap cannot start another flow while this one is
		// open. The payload comes back with the purchase for handleBillingResult to check.
		billingHelper.launchPurchaseFlow(this, sku, PURCHASE_REQUEST,
				new PurchaseFinishedListener(this), DEVELOPER_PAYLOAD);
	}

	boolean handleBillingResult(PurchaseRecord purchase) {
		return DEVELOPER_PAYLOAD.equals(purchase.getDeveloperPayload());
	}

	void grantPoints(int points) {
		// Adds to the in-memory balance, then commits the total so every reader of iPlusMoney sees
		// it; for example, 150 plus 100 stores 250.
		plusMoney += points;

		SharedPreferences.Editor editor = getSharedPreferences("LottoAI", MODE_PRIVATE).edit();
		editor.putInt("iPlusMoney", plusMoney);
		editor.commit();
	}

	void onBillingReady() {
		// Any IsPremium value above zero counts as premium in use. A missing key reads as 0 and
		// shows as not in use.
		boolean premium = getSharedPreferences("LottoAI", MODE_PRIVATE).getInt("IsPremium", 0) > 0;
		((TextView) findViewById(R.id.txtPoints)).setText("포인트 : " + plusMoney
				+ "\n프리미엄 : " + (premium ? "사용 중" : "사용 안 함"));
	}

	void setBusy(boolean busy) {
		// A true argument disables all three buy buttons and false enables them.
		findViewById(R.id.bnBuy1).setEnabled(!busy);
		findViewById(R.id.bnBuy10).setEnabled(!busy);
		findViewById(R.id.bnBuy100).setEnabled(!busy);
	}

	void showError(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}
}
