/*
 * Slot 5 click: opens function tab 4, copies verdict label 5 into button text 5 and redraws the
 * button texts.
 */
package co.kr.garrofen.lottoai;

import android.view.View;

class RumorSlot5Listener implements View.OnClickListener {
	RumorAct owner;

	RumorSlot5Listener(RumorAct owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openFunctionTab(4);

		owner.buttonTexts[5] = owner.verdictLabels[5];
		owner.updateButtonTexts();
	}
}
