/*
 * Stores a spinner choice as Set2Act's even mode. The selected position becomes evenMode, the
 * simulation preferences are reset, and the position is committed under IsEven_CheckBox in the
 * LottoAI preferences, where StartSims reads it back.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class Set2ItemSelectedListener implements AdapterView.OnItemSelectedListener {
	Set2Act activity;

	Set2ItemSelectedListener(Set2Act activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		activity.evenMode = pos;
		activity.resetSimulationPrefs();

		SharedPreferences pref = activity.getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("IsEven_CheckBox", activity.evenMode);
		editor.commit();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
