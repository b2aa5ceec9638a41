/*
 * Round-selection spinner listener for StartSims. It resets the statistics when the chosen
 * position differs from the stored one, and it records the matching round in preferences. It also
 * labels tv_Option4generate with the round and the mode name.
 */
package co.kr.garrofen.lottoai;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class StartSimsSpinnerListener implements AdapterView.OnItemSelectedListener {
    final StartSims sims;
    StartSimsSpinnerListener(StartSims a) {
        sims=a;
    }
    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        SharedPreferences prefs = sims.getSharedPreferences("LottoAI", Context.MODE_PRIVATE);
        int storedPosition = prefs.getInt("SimOrder4Select",0);
        int mode = prefs.getInt("IsEven_CheckBox", 3);
        // The position is compared with SimOrder4Select before that key is overwritten below. This
        // is what detects a real change; for example, a stored 0 with a selected position of 0
        // keeps the statistics.
        if (storedPosition!=position)
        {
            sims.resetSimStats();
        }
        prefs = sims.getSharedPreferences("LottoAI", Context.MODE_PRIVATE);
        int iNowOrder = prefs.getInt("iNowOrder", 610);
        SharedPreferences.Editor editor = sims.getSharedPreferences("LottoAI", Context.MODE_PRIVATE).edit();
        // The stored value is iNowOrder + position - (simOrder + 1), with iNowOrder defaulting to
        // 610 when unset. For example, iNowOrder 610, simOrder 609 and position 3 give 613 - 610 =
        // 3.
        editor.putInt("SimOrder4Historylotto", iNowOrder+position-(sims.simOrder+1));
        editor.putInt("SimOrder4Select", position);
        editor.commit();

        // mode comes from IsEven_CheckBox (default 3) and indexes these six labels, so it must
        // stay within 0 to 5.
        String[] modeLabels={"랜덤","균등", "랜덤 알파", "균형예측", "파워예측", "강한한방"};
        TextView tv = (TextView)sims.findViewById(R.id.tv_Option4generate);
        // The label shows simOrder - position, so each later spinner position names a round one
        // lower.
        tv.setText("AI 번호        "+(sims.simOrder-position)+"회차: "+modeLabels[mode]);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
