/*
 * Click handler that sets prize mode 4 on its RuleSelect owner, for any clicked view.
 */
package co.kr.garrofen.lottoai;

import android.view.View;

class RuleSelectOption4Listener implements View.OnClickListener {
	RuleSelect owner;

	RuleSelectOption4Listener(RuleSelect owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		owner.setPrizeMode(4);
	}
}
