/*
 * Slot 0 click: opens function tab 5, copies verdict label 0 into button text 0 and redraws the
 * button texts.
 */
package co.kr.garrofen.lottoai;

import android.view.View;

class RumorSlot0Listener implements View.OnClickListener {
	RumorAct owner;

	RumorSlot0Listener(RumorAct owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openFunctionTab(5);

		owner.buttonTexts[0] = owner.verdictLabels[0];
		owner.updateButtonTexts();
	}
}
