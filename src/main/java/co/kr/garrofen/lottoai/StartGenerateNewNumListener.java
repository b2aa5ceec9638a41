/*
 * Click handler that puts StartGenerate back into single-run state and then opens NewNumTab. It
 * stores iIsMultiSims as 0, sets simulationFlag to 0, loads the chaos state for that flag and
 * saves it, in the same order as the check handler. NewNumTab is started without expecting a
 * result.
 */
package co.kr.garrofen.lottoai;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class StartGenerateNewNumListener implements View.OnClickListener {
    final StartGenerate generate;
    StartGenerateNewNumListener(StartGenerate a) {
        generate=a;
    }
    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = generate.getSharedPreferences("LottoAI", Context.MODE_PRIVATE).edit();
        editor.putInt("iIsMultiSims",0);
        editor.commit();
        generate.simulationFlag=0;
        generate.loadChaosState(generate.simulationFlag);
        generate.saveSimulationState();
        Intent myIntent = new Intent(generate, NewNumTab.class);
        generate.startActivity(myIntent);
    }
}
