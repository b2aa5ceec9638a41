/*
 * Dialog button handler with an empty onClick: a press runs no StartGenerate code, and the stored
 * reference is never used.
 */
package co.kr.garrofen.lottoai;

import android.content.DialogInterface;

class StartGenerateEmptyDialogListener implements DialogInterface.OnClickListener {
    final StartGenerate generate;
    StartGenerateEmptyDialogListener(StartGenerate a) {
        generate=a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
