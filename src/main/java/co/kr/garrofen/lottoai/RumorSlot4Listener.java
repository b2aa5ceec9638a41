package co.kr.garrofen.lottoai;

import android.view.View;

/**
 * Slot 4 opens function tab 3; slot and tab numbers differ.
 */
class RumorSlot4Listener implements View.OnClickListener {
	RumorAct um;

	RumorSlot4Listener(RumorAct um) {
		this.um = um;
	}

	@Override
	public void onClick(View v) {
		um.openFunctionTab(3);

		um.buttonTexts[4] = um.verdictLabels[4];
		um.updateButtonTexts();
	}
}
