/*
 * Slot 1 click: opens function tab 1, copies verdict label 1 into button text 1 and redraws the
 * button texts.
 */
package co.kr.garrofen.lottoai;

import android.view.View;

class RumorSlot1Listener implements View.OnClickListener {
	RumorAct owner;

	RumorSlot1Listener(RumorAct owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openFunctionTab(1);

		owner.buttonTexts[1] = owner.verdictLabels[1];
		owner.updateButtonTexts();
	}
}
