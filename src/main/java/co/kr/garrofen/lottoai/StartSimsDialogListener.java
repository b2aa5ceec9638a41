/*
 * Dialog button handler with an empty onClick; a press runs no StartSims code, and the stored
 * reference is unused.
 */
package co.kr.garrofen.lottoai;

import android.content.DialogInterface;

class StartSimsDialogListener implements DialogInterface.OnClickListener {
    final StartSims sims;
    StartSimsDialogListener(StartSims a) {
        sims=a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
