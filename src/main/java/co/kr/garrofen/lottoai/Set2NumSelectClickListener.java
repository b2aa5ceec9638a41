/*
 * Opens NumSelect with request code 11, then reloads Set2Act's settings into its number and rule
 * flags; startActivityForResult returns at once, so the reload runs before NumSelect has finished.
 */
package co.kr.garrofen.lottoai;

import android.content.Intent;
import android.view.View;

class Set2NumSelectClickListener implements View.OnClickListener {

	Set2Act activity;

	Set2NumSelectClickListener(Set2Act activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
			Intent intent = new Intent(activity, NumSelect.class);
			activity.startActivityForResult(intent, 11);

			activity.loadSettings(activity.numberFlags, activity.ruleFlags);
		}
}
