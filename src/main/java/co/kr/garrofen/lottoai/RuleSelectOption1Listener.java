/*
 * Click handler that sets prize mode 1 on its RuleSelect owner, for any clicked view.
 */
package co.kr.garrofen.lottoai;

import android.view.View;

class RuleSelectOption1Listener implements View.OnClickListener {

	RuleSelect owner;

	RuleSelectOption1Listener(RuleSelect owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.setPrizeMode(1);
	}
}
