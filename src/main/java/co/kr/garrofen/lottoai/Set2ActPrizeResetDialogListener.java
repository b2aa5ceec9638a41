/*
 * Dialog button handler that commits 0 to ispinHistoryPrize. Set2ActSpinnerListener shows dialog 2
 * only while that value is non-zero, so this stops the prompt from showing on later selections.
 */
package co.kr.garrofen.lottoai;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class Set2ActPrizeResetDialogListener implements DialogInterface.OnClickListener {
    final Set2Act activity;
    Set2ActPrizeResetDialogListener(Set2Act a) {
        activity=a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("LottoAI", Context.MODE_PRIVATE).edit();
        editor.putInt("ispinHistoryPrize", 0);
        editor.commit();
    }
}
