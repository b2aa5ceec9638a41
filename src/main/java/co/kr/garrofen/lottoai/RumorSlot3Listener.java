/*
 * Slot 3 click: opens function tab 6, copies verdict label 3 into button text 3 and redraws the
 * button texts.
 */
package co.kr.garrofen.lottoai;

import android.view.View;

class RumorSlot3Listener implements View.OnClickListener {
	RumorAct owner;

	RumorSlot3Listener(RumorAct owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openFunctionTab(6);

		owner.buttonTexts[3] = owner.verdictLabels[3];
		owner.updateButtonTexts();
	}
}
