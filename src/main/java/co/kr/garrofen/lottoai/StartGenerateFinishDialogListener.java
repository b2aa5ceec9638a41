/*
 * Dialog button handler that closes StartGenerate only when hasCachedFile returns 0 for
 * currentRound; any other return keeps the activity open.
 */
package co.kr.garrofen.lottoai;

import android.content.DialogInterface;

class StartGenerateFinishDialogListener implements DialogInterface.OnClickListener {
    final StartGenerate generate;
    StartGenerateFinishDialogListener(StartGenerate a) {
        generate=a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (generate.hasCachedFile(generate.currentRound)==0) generate.finish();
    }
}
