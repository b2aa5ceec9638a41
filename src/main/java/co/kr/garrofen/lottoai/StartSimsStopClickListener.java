/*
 * Click handler that sets simState to 2 and hides the stop button. The value 2 differs from the
 * start values 1 and maxSims + 1; the handler makes no other call into StartSims.
 */
package co.kr.garrofen.lottoai;

import android.view.View;

class StartSimsStopClickListener implements View.OnClickListener {
    final StartSims sims;
    StartSimsStopClickListener(StartSims a) {
        sims=a;
    }
    @Override
    public void onClick(View v) {
        sims.simState = 2;
        View btn = sims.findViewById(R.id.bnStopGenerate);
        btn.setVisibility(View.INVISIBLE);
    }
}
