package co.kr.garrofen.lottoai;

import android.content.Intent;
import android.view.View;

class Set2NumSelectClickListener implements View.OnClickListener {

	Set2Act um;

	Set2NumSelectClickListener(Set2Act um){
		this.um = um;
	}
	
	@Override
	public void onClick(View v) {
			Intent o = new Intent(um, NumSelect.class);
			um.startActivityForResult(o, 11);

			// startActivityForResult returns at once, so this reload reads the settings from
			// before NumSelect runs.
			um.loadSettings(um.numberFlags, um.ruleFlags);
		}
}
