/*
 * Shows the stored pair list in a ListView. loadList reads the count and the pairs from the
 * LottoAI preferences into listStore and fills the row texts. onCreate then trims the array to
 * that count, gives it to an adapter and wires the OK button.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class SubAct extends Activity {

	int firstCounter = 0;
	int secondCounter = 0;
	int thirdCounter = 0;

	/**
	 * Cleared at the start of each loadList call, so rows never pile up across loads.
	 */
	DrawHistory listStore = new DrawHistory();
	int maxListSize = 1000;

	/**
	 * Loads iListCount pairs from 1-based keys List1_1/List2_1 up to List1_n/List2_n into
	 * listStore, puts each pair's number row in strs and returns the count. Returns 0 when nothing
	 * is stored.
	 */
	public int loadList(String strs[]) {

		SharedPreferences pref = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);

		int listCount = pref.getInt("iListCount", 0);

		listStore.clearAll();

		for (int i = 0; i < listCount; i++) {
			int num1 = pref.getInt("List1_" + (i + 1), 0);
			int num2 = pref.getInt("List2_" + (i + 1), 0);

			listStore.appendPair(num1, num2);
			strs[i] = listStore.rowText(i);
		}

		return listCount;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub);

		// Holds up to maxListSize rows; loadList needs at least as many slots as the stored count.
		String strs[] = new String[maxListSize];

		// Trimming drops the unused null slots, so the list shows exactly the loaded rows; a count
		// of 0 gives an empty list.
		strs = java.util.Arrays.copyOf(strs, loadList(strs));

		ListView lv = (ListView) findViewById(R.id.listView_NewNum);

		lv.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, strs));

		Button bt = (Button) findViewById(R.id.subOk);
		bt.setOnClickListener(new SubActOkListener(this));
	}
}
