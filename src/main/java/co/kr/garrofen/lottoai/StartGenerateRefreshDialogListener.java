/*
 * Dialog button handler that calls fetchUpdateList on StartGenerate, so confirming the dialog runs
 * that fetch and nothing else.
 */
package co.kr.garrofen.lottoai;

import android.content.DialogInterface;

class StartGenerateRefreshDialogListener implements DialogInterface.OnClickListener {
    final StartGenerate generate;
    StartGenerateRefreshDialogListener(StartGenerate a) {
        generate=a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        generate.fetchUpdateList();
    }
}
