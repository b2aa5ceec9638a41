/*
 * Dialog click listener that holds a NumSelect reference; pressing its button runs no code here.
 */
package co.kr.garrofen.lottoai;

import android.content.DialogInterface;

class NumSelectCloseListener implements DialogInterface.OnClickListener {
	final NumSelect owner;

	NumSelectCloseListener(NumSelect outer) {
		owner = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
