/*
 * Checkbox click handler for Set2Act. Every click first resets the simulation preferences. A
 * checked box then opens MaxSelect for a result, and an unchecked box clears the check
 * preferences.
 */
package co.kr.garrofen.lottoai;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

class Set2ActCheckClickListener implements View.OnClickListener {
    final Set2Act activity;
    Set2ActCheckClickListener(Set2Act a) {
        activity=a;
    }
    @Override
    public void onClick(View v) {
        activity.resetSimulationPrefs();
        CheckBox cb = (CheckBox)v;
        if (cb.isChecked())
        {
            // Default settings are initialised only when isDefaultSettings returns exactly 1, and
            // this happens before MaxSelect opens.
            if (activity.isDefaultSettings()==1) activity.initDefaultSettings();
            Intent i = new Intent(activity, co.kr.garrofen.lottoai.MaxSelect.class);
            // Request code 16 is the same one the max-select button uses, so Set2Act cannot tell
            // these two launches apart by request code.
            activity.startActivityForResult(i, 16);
        }else
        {
            activity.clearCheckPrefs();
        }
    }
}
