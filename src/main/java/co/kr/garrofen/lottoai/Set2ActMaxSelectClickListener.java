/*
 * Button handler that resets Set2Act's simulation preferences and then opens MaxSelect for a
 * result under request code 16, the same code the checkbox path uses.
 */
package co.kr.garrofen.lottoai;

import android.content.Intent;
import android.view.View;

class Set2ActMaxSelectClickListener implements View.OnClickListener {
    final Set2Act activity;
    Set2ActMaxSelectClickListener(Set2Act a) {
        activity=a;
    }
    @Override
    public void onClick(View v) {
        activity.resetSimulationPrefs();
        Intent i = new Intent(activity, co.kr.garrofen.lottoai.MaxSelect.class);
        activity.startActivityForResult(i, 16);
    }
}
