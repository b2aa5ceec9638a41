/*
 * OK button handler that sets RESULT_OK with INPUT_TEXT "OK" on the result intent before calling
 * finish. Setting the result first is what lets it reach the launching activity.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SubActOkListener implements View.OnClickListener {
    final SubAct activity;
    SubActOkListener(SubAct a) {
        activity=a;
    }
    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("INPUT_TEXT", "OK");
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
