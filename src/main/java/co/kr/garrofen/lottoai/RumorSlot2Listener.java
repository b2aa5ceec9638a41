/*
 * Slot 2 click: opens function tab 0, copies verdict label 2 into button text 2 and redraws the
 * button texts.
 */
package co.kr.garrofen.lottoai;

import android.view.View;

class RumorSlot2Listener implements View.OnClickListener {
	RumorAct owner;

	RumorSlot2Listener(RumorAct owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openFunctionTab(0);

		owner.buttonTexts[2] = owner.verdictLabels[2];
		owner.updateButtonTexts();
	}
}
