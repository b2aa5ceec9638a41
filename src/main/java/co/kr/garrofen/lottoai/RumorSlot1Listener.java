package co.kr.garrofen.lottoai;

import android.view.View;

/**
 * Slot 1 opens function tab 1, then shows its verdict label.
 */
class RumorSlot1Listener implements View.OnClickListener {
	RumorAct um;

	RumorSlot1Listener(RumorAct um) {
		this.um = um;
	}

	@Override
	public void onClick(View v) {
		um.openFunctionTab(1);

		um.buttonTexts[1] = um.verdictLabels[1];
		um.updateButtonTexts();
	}
}
