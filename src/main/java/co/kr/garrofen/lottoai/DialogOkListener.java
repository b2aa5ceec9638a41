/*
 * Dialog button handler tied to a Set2Act; its click method has an empty body and changes no
 * state.
 */
package co.kr.garrofen.lottoai;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {

	Set2Act activity;

	DialogOkListener(Set2Act activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {


	}
}
