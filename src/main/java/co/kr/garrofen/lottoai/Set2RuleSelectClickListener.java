package co.kr.garrofen.lottoai;

import android.content.Intent;
import android.view.View;

class Set2RuleSelectClickListener implements View.OnClickListener {
	Set2Act um;

	Set2RuleSelectClickListener(Set2Act um){
		this.um = um;
	}

	@Override
	public void onClick(View v) {
		Intent o = new Intent(um, RuleSelect.class);
		um.startActivityForResult(o, 12);

		// startActivityForResult returns at once, so this reload reads the settings from before
		// RuleSelect runs.
		um.loadSettings(um.numberFlags, um.ruleFlags);
	}
}
