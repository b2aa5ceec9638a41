package co.kr.garrofen.lottoai;

import android.content.DialogInterface;

class StartGenerateFinishDialogListener implements DialogInterface.OnClickListener {
    final StartGenerate generate;
    StartGenerateFinishDialogListener(StartGenerate a) {
        generate=a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int x = generate.hasCachedFile(generate.currentRound);
        if (x==0) generate.finish();
    }
}
