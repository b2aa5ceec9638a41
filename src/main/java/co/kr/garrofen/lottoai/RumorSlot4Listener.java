/*
 * Slot 4 click: opens function tab 3, copies verdict label 4 into button text 4 and redraws the
 * button texts.
 */
package co.kr.garrofen.lottoai;

import android.view.View;

class RumorSlot4Listener implements View.OnClickListener {
	RumorAct owner;

	RumorSlot4Listener(RumorAct owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openFunctionTab(3);

		owner.buttonTexts[4] = owner.verdictLabels[4];
		owner.updateButtonTexts();
	}
}
