/*
 * Dialog click listener that holds a ManualInput reference; its click handler runs no code.
 */
package co.kr.garrofen.lottoai;

import android.content.DialogInterface;

class ManualInputDialogListener implements DialogInterface.OnClickListener {
	final ManualInput owner;

	ManualInputDialogListener(ManualInput outer) {
		owner = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
