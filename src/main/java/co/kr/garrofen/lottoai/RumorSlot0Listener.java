package co.kr.garrofen.lottoai;

import android.view.View;

/**
 * Slot 0 opens function tab 5; slot and tab numbers differ.
 */
class RumorSlot0Listener implements View.OnClickListener {
	RumorAct um;

	RumorSlot0Listener(RumorAct um) {
		this.um = um;
	}

	@Override
	public void onClick(View v) {
		um.openFunctionTab(5);

		um.buttonTexts[0] = um.verdictLabels[0];
		um.updateButtonTexts();
	}
}
