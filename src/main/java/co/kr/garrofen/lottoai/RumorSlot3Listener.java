package co.kr.garrofen.lottoai;

import android.view.View;

/**
 * Slot 3 opens function tab 6; slot and tab numbers differ.
 */
class RumorSlot3Listener implements View.OnClickListener {
	RumorAct um;

	RumorSlot3Listener(RumorAct um) {
		this.um = um;
	}

	@Override
	public void onClick(View v) {
		um.openFunctionTab(6);

		um.buttonTexts[3] = um.verdictLabels[3];
		um.updateButtonTexts();
	}
}
