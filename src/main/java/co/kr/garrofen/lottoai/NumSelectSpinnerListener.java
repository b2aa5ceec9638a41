/*
 * Turns a spinner pick into NumSelect's shared selectCountIn and editMode, may move the spinner
 * back, then calls saveState.
 */
package co.kr.garrofen.lottoai;

import android.view.View;
import android.widget.AdapterView;

class NumSelectSpinnerListener implements AdapterView.OnItemSelectedListener {
	final NumSelect owner;

	NumSelectSpinnerListener(NumSelect outer) {
		owner = outer;
	}

	public void onItemSelected(AdapterView<?> av, View v, int position, long id) {
		int previousSelectCountIn;
		previousSelectCountIn = NumSelect.selectCountIn;
		// A position outside 0 to goodCount-1 clears the selection.
		if (position >= 0 && position < owner.goodCount) {
			NumSelect.selectCountIn = position;
			NumSelect.editMode = 1;
		} else {
			NumSelect.editMode = 0;
			NumSelect.selectCountIn = owner.goodCount;
		}
		// Values of 5 or more are capped at 5 with editing off: position 7 with goodCount 9 stores
		// 5 and editMode 0.
		if (NumSelect.selectCountIn >= 5) {
			NumSelect.editMode = 0;
			NumSelect.selectCountIn = 5;
		}
		// When countCombos gives fewer than 100, the spinner moves back to the position read
		// before this pick.
		if (owner.countCombos() < 100)
			owner.countSpinner.setSelection(previousSelectCountIn);
		owner.saveState();
	}

	public void onNothingSelected(AdapterView<?> av) {
	}

}
