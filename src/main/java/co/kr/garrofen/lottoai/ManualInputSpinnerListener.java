/*
 * On each spinner pick, records the position, decodes that stored combo into the owner's
 * currentNums, rebuilds the shared 45 selection flags from those six numbers and calls
 * updateSelection. If decodeRow rejects the row, the previous numbers are flagged again.
 */
package co.kr.garrofen.lottoai;

import android.view.View;
import android.widget.AdapterView;

class ManualInputSpinnerListener implements AdapterView.OnItemSelectedListener {
	final ManualInput owner;

	ManualInputSpinnerListener(ManualInput outer) {
		owner = outer;
	}

	public void onItemSelected(AdapterView<?> av, View v, int position, long id) {
		int i;
		owner.spinnerIndex = position;
		owner.store.decodeRow(position, owner.currentNums);
		// Number n sets flag n-1, so each decoded number must be 1 to 45.
		for (i = 0; i < 45; i++)
			ManualInput.selected[i] = 0;
		for (i = 0; i < 6; i++)
			ManualInput.selected[owner.currentNums[i] - 1] = 1;
		owner.updateSelection();
	}

	public void onNothingSelected(AdapterView<?> av) {
	}

}
