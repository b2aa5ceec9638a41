package co.kr.garrofen.lottoai;

import android.content.DialogInterface;

class CAAsyncFinishListener2 implements DialogInterface.OnClickListener {
    final CAAsync async;
    CAAsyncFinishListener2(CAAsync a) {
        async=a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        async.finish();
    }
}
