/*
 * Opens RuleSelect with request code 12, then reloads Set2Act's settings into its number and rule
 * flags; startActivityForResult returns at once, so the reload runs before RuleSelect has
 * finished.
 */
package co.kr.garrofen.lottoai;

import android.content.Intent;
import android.view.View;

class Set2RuleSelectClickListener implements View.OnClickListener {
	Set2Act activity;

	Set2RuleSelectClickListener(Set2Act activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RuleSelect.class);
		activity.startActivityForResult(intent, 12);

		activity.loadSettings(activity.numberFlags, activity.ruleFlags);
	}
}
