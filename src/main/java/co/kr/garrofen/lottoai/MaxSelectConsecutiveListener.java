/*
 * Copies each picked spinner position into the owner's consecutiveIndex and calls saveSettings, so
 * every pick is saved at once; clearing the selection does nothing.
 */
package co.kr.garrofen.lottoai;

import android.view.View;
import android.widget.AdapterView;

class MaxSelectConsecutiveListener implements AdapterView.OnItemSelectedListener {
	final MaxSelect owner;

	MaxSelectConsecutiveListener(MaxSelect outer) {
		owner = outer;
	}

	public void onItemSelected(AdapterView<?> av, View v, int position, long id) {
		owner.consecutiveIndex = position;
		owner.saveSettings();
	}

	public void onNothingSelected(AdapterView<?> av) {
	}
}
