package co.kr.garrofen.lottoai;

import android.view.View;

/**
 * Slot 5 opens function tab 4; slot and tab numbers differ.
 */
class RumorSlot5Listener implements View.OnClickListener {
	RumorAct um;

	RumorSlot5Listener(RumorAct um) {
		this.um = um;
	}

	@Override
	public void onClick(View v) {
		um.openFunctionTab(4);

		// The label is replaced before the refresh so the new text appears.
		um.buttonTexts[5] = um.verdictLabels[5];
		um.updateButtonTexts();
	}
}
