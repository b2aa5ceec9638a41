package co.kr.garrofen.lottoai;

import android.view.View;
import android.widget.AdapterView;

class NumSelectSpinnerListener implements AdapterView.OnItemSelectedListener {
	final NumSelect owner;

	NumSelectSpinnerListener(NumSelect outer) {
		owner = outer;
	}

	public void onItemSelected(AdapterView<?> av, View v, int position, long id) {
		int total;
		int at;
		at = NumSelect.selectedIndex;
		total = owner.itemCount;
		// A position outside 0 to itemCount-1 clears the selection.
		if (position >= 0 && position < total) {
			NumSelect.selectedIndex = position;
			NumSelect.hasSelection = 1;
		} else {
			NumSelect.hasSelection = 0;
			NumSelect.selectedIndex = owner.itemCount;
		}
		// The index is capped at 5, and reaching it clears the selection.
		if (NumSelect.selectedIndex >= 5) {
			NumSelect.hasSelection = 0;
			NumSelect.selectedIndex = 5;
		}
		if (owner.selectionState() < 100)
			owner.numberSpinner.setSelection(at);
		owner.refreshView();
	}

	public void onNothingSelected(AdapterView<?> av) {
	}

}
