package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen even mode, which StartSims reads as IsEven_CheckBox.
 */
class Set2ItemSelectedListener implements AdapterView.OnItemSelectedListener {
	Set2Act um;

	Set2ItemSelectedListener(Set2Act um) {
		this.um = um;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		// The spinner position is stored as the mode, so mode numbers follow the order of the
		// spinner items.
		um.evenMode = pos;
		// Simulation preferences are reset before the new mode is saved.
		um.resetSimulationPrefs();

		SharedPreferences pref = um.getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("IsEven_CheckBox", um.evenMode);
		editor.commit();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
