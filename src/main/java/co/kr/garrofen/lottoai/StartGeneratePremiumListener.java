/*
 * Click handler that builds a new StartGenerateLoadTask on every press and executes it. The
 * IsPremium value read beforehand does not change the outcome, since the task starts whatever that
 * value is.
 */
package co.kr.garrofen.lottoai;

import android.content.SharedPreferences;
import android.view.View;

class StartGeneratePremiumListener implements View.OnClickListener {
    final StartGenerate generate;
    StartGeneratePremiumListener(StartGenerate a) {
        generate=a;
    }
    @Override
    public void onClick(View v) {
        int IsPremium=0;
        SharedPreferences prefs_app = generate.getSharedPreferences("LottoAI", 0);
        IsPremium=prefs_app.getInt("IsPremium",0);
        if(IsPremium==0)
        {
        }

        StartGenerateLoadTask task = new StartGenerateLoadTask(generate);
        task.execute();

    }
}
