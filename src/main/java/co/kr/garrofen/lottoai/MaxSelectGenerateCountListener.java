/*
 * Spinner handler that turns the selected position into the number of tickets to generate on the
 * owning MaxSelect. It saves the new count as soon as a row is picked.
 */
package co.kr.garrofen.lottoai;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class MaxSelectGenerateCountListener implements AdapterView.OnItemSelectedListener {
	final MaxSelect owner;

	MaxSelectGenerateCountListener(MaxSelect outer) {
		owner = outer;
	}

	public void onItemSelected(AdapterView<?> a, View v, int i, long lg) {
		// Position 0 gives 5, position 1 gives 10, in steps of five.
		owner.generateCount = i * 5 + 5;
		// This runs before the extra write below, and the count it saves is already the new one.
		owner.saveSettings();
		SharedPreferences.Editor editor;
		// Also written under "iCoun4Make". commit() writes synchronously, and its result is
		// ignored.
		editor = owner.getSharedPreferences("LottoAI", Context.MODE_PRIVATE).edit();
		editor.putInt("iCoun4Make", owner.generateCount);
		editor.commit();
	}

	public void onNothingSelected(AdapterView<?> a) {
	}
}
