package co.kr.garrofen.lottoai;

import android.view.View;

/**
 * Slot 2 opens function tab 0; slot and tab numbers differ.
 */
class RumorSlot2Listener implements View.OnClickListener {
	RumorAct um;

	RumorSlot2Listener(RumorAct um) {
		this.um = um;
	}

	@Override
	public void onClick(View v) {
		um.openFunctionTab(0);

		um.buttonTexts[2] = um.verdictLabels[2];
		um.updateButtonTexts();
	}
}
