/*
 * Dialog button handler whose onClick is empty, so a press runs no CAAsync code; the stored
 * CAAsync reference is never read.
 */
package co.kr.garrofen.lottoai;

import android.content.DialogInterface;

class CAAsyncNoopDialogListener implements DialogInterface.OnClickListener {
    final CAAsync async;
    CAAsyncNoopDialogListener(CAAsync a) {
        async=a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
