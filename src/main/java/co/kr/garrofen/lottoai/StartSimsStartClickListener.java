package co.kr.garrofen.lottoai;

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
        SharedPreferences.Editor editor = sims.getSharedPreferences("LottoAI", 0).edit();
        editor.putInt("iIsMultiSims",0);
        editor.commit();
        sims.startSimulation();
    }
}
