/*
 * Click handler that starts a single simulation run. It sets simState to 1, commits iIsMultiSims
 * as 0 and then calls startSimulation, so the flag is already stored when the run begins.
 */
package co.kr.garrofen.lottoai;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class StartSimsStartClickListener implements View.OnClickListener {
    final StartSims sims;
    StartSimsStartClickListener(StartSims a) {
        sims=a;
    }
    @Override
    public void onClick(View v) {
        sims.simState = 1;
        SharedPreferences.Editor editor = sims.getSharedPreferences("LottoAI", Context.MODE_PRIVATE).edit();
        editor.putInt("iIsMultiSims",0);
        editor.commit();
        sims.startSimulation();
    }
}
