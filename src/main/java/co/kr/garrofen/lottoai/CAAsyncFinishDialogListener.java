/*
 * Click handler for a dialog button that finishes the given CAAsync activity. It ignores which
 * button was pressed, so any button ends the job screen.
 */
package co.kr.garrofen.lottoai;

import android.content.DialogInterface;

class CAAsyncFinishDialogListener implements DialogInterface.OnClickListener {
    final CAAsync async;
    CAAsyncFinishDialogListener(CAAsync a) {
        async=a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button, including a negative one, ends the activity.
        async.finish();
    }
}
