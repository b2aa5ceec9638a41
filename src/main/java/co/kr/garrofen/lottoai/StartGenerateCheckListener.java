/*
 * Starts a single, non-multi generation run from StartGenerate and launches CAAsync for a result
 * under request code 15. It then reveals the check and manual-input buttons and, for non-premium
 * users with ads allowed, shows an interstitial.
 */
package co.kr.garrofen.lottoai;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

class StartGenerateCheckListener implements View.OnClickListener {
    final StartGenerate generate;
    StartGenerateCheckListener(StartGenerate a) {
        generate=a;
    }
    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = generate.getSharedPreferences("LottoAI", Context.MODE_PRIVATE).edit();
        editor.putInt("iIsMultiSims",0);
        editor.commit();
        // simulationFlag must be set before loadChaosState, which receives it, and the state is
        // saved only after loading.
        generate.simulationFlag=0;
        generate.loadChaosState(generate.simulationFlag);
        generate.saveSimulationState();

        // Only modes 2 and 5 advance the selection before CAAsync starts; every other mode keeps
        // the current selection.
        if (generate.selectMode==2) generate.nextChaosSelection(generate.selectMode);
        if (generate.selectMode==5) generate.nextChaosSelection(generate.selectMode);
        Intent intent = new Intent(generate, CAAsync.class);
        generate.startActivityForResult(intent, 15);
        Button btn;
        btn = (Button)generate.findViewById(R.id.bnCheckNums);
        btn.setVisibility(View.VISIBLE);
        ImageButton ibtn;
        ibtn = (ImageButton)generate.findViewById(R.id.bnManualInput);
        ibtn.setVisibility(View.VISIBLE);

        //check money
        int IsPremium=0;
        // Mode 0 is the value of Context.MODE_PRIVATE, so this reads the same LottoAI preferences
        // written above; a missing IsPremium key counts as non-premium.
        SharedPreferences prefs_app = generate.getSharedPreferences("LottoAI", 0);
        IsPremium = prefs_app.getInt("IsPremium", 0);

        // The ad is requested only when both conditions hold, and only after CAAsync has already
        // been launched.
        if (IsPremium==0 && generate.adAllowed==1)
        {
            generate.showInterstitialAd();
        }
    }
}
