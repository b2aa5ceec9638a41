/*
 * Slot 6 click: opens function tab 10, copies verdict label 6 into button text 6 and redraws the
 * button texts.
 */
package co.kr.garrofen.lottoai;

import android.view.View;

class RumorSlot6Listener implements View.OnClickListener {
	RumorAct owner;

	RumorSlot6Listener(RumorAct owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openFunctionTab(10);

		owner.buttonTexts[6] = owner.verdictLabels[6];
		owner.updateButtonTexts();
	}
}
