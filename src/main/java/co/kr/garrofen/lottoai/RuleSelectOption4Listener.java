package co.kr.garrofen.lottoai;

import android.view.View;

/**
 * Click handler that puts the rule screen in prize mode 4.
 */
class RuleSelectOption4Listener implements View.OnClickListener {
	RuleSelect um;

	RuleSelectOption4Listener(RuleSelect um) {
		this.um = um;
	}

	@Override
	public void onClick(View v) {

		um.setPrizeMode(4);
	}
}
