package co.kr.garrofen.lottoai;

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
        SharedPreferences prefs = sims.getSharedPreferences("LottoAI", 0);
        int spinOrd = prefs.getInt("SimOrder4Select",0);
        int p = prefs.getInt("IsEven_CheckBox", 3);
        if (spinOrd!=position)
        {
            sims.resetSimStats();
        }
        prefs = sims.getSharedPreferences("LottoAI", 0);
        int iNowOrder = prefs.getInt("iNowOrder", 610);
        SharedPreferences.Editor editor2 = sims.getSharedPreferences("LottoAI", 0).edit();
        editor2.putInt("SimOrder4Historylotto", iNowOrder+position-(sims.simOrder+1));
        editor2.putInt("SimOrder4Select", position);
        editor2.commit();

        String[] arr_p={"랜덤","균등", "랜덤 알파", "균형예측", "파워예측", "강한한방"};
        TextView tv = (TextView)sims.findViewById(R.id.tv_Option4generate);
        tv.setText("AI 번호        "+(sims.simOrder-position)+"회차: "+arr_p[p]);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
