/*
 * Dialog button handler that moves spinnerAutoSetting to position 1. Changing the selection lets
 * any attached OnItemSelectedListener react to the new position.
 */
package co.kr.garrofen.lottoai;

import android.content.DialogInterface;
import android.widget.Spinner;

class Set2ActSettingDialogListener implements DialogInterface.OnClickListener {
    final Set2Act activity;
    Set2ActSettingDialogListener(Set2Act a) {
        activity=a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Spinner spinAutoSet = activity.findViewById(R.id.spinnerAutoSetting);
        spinAutoSet.setSelection(1);
    }
}
