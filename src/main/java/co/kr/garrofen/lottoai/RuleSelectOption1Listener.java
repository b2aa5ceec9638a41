package co.kr.garrofen.lottoai;

import android.view.View;

/**
 * Click handler that puts the rule screen in prize mode 1.
 */
class RuleSelectOption1Listener implements View.OnClickListener {

	RuleSelect um;

	RuleSelectOption1Listener(RuleSelect um) {
		this.um = um;
	}

	@Override
	public void onClick(View v) {
		um.setPrizeMode(1);
	}
}
