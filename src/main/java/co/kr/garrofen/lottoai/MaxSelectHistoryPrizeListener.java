/*
 * Spinner handler that keeps the chosen past-prize option position on the owning MaxSelect.
 */
package co.kr.garrofen.lottoai;

import android.view.View;
import android.widget.AdapterView;

class MaxSelectHistoryPrizeListener implements AdapterView.OnItemSelectedListener {
	final MaxSelect owner;

	MaxSelectHistoryPrizeListener(MaxSelect outer) {
		owner = outer;
	}

	/**
	 * Stores the position and persists it immediately, with no separate save step.
	 */
	public void onItemSelected(AdapterView<?> av, View v, int position, long id) {
		owner.historyPrizeIndex = position;
		owner.saveSettings();
	}

	/**
	 * When nothing is selected, the stored position stays as it was.
	 */
	public void onNothingSelected(AdapterView<?> av) {
	}
}
