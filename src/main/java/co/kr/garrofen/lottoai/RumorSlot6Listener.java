package co.kr.garrofen.lottoai;

import android.view.View;

/**
 * Slot 6 opens function tab 10; slot and tab numbers differ.
 */
class RumorSlot6Listener implements View.OnClickListener {
	RumorAct um;

	RumorSlot6Listener(RumorAct um) {
		this.um = um;
	}

	@Override
	public void onClick(View v) {
		um.openFunctionTab(10);

		um.buttonTexts[6] = um.verdictLabels[6];
		um.updateButtonTexts();
	}
}
