/*
 * Click handler that starts a multi-run simulation in StartSims. It hides both generate buttons,
 * shows a preparing message and the stop button, and marks the run as multi before starting it.
 */
package co.kr.garrofen.lottoai;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

class StartSimsGenerateManyListener implements View.OnClickListener {
    final StartSims sims;
    StartSimsGenerateManyListener(StartSims a) {
        sims=a;
    }
    @Override
    public void onClick(View v) {
        View btn;
        btn = sims.findViewById(R.id.bnGenerateMany);
        btn.setVisibility(View.INVISIBLE);
        btn = sims.findViewById(R.id.bnGenerateNums);
        btn.setVisibility(View.INVISIBLE);
        TextView tv = (TextView) sims.findViewById(R.id.tv_Option4generate);
        tv.setText("생성  준비중...");
        btn = sims.findViewById(R.id.bnStopGenerate);
        btn.setVisibility(View.VISIBLE);
        // simState is set to one past maxSims. This differs from the 1 set by the start button and
        // the 2 set by the stop button.
        sims.simState = sims.maxSims + 1;

        SharedPreferences.Editor editor = sims.getSharedPreferences("LottoAI", Context.MODE_PRIVATE).edit();
        // The multi-run flag is committed before startSimulation is called, so it is already
        // stored when the run begins.
        editor.putInt("iIsMultiSims",1);
        editor.commit();

        sims.startSimulation();
    }
}
