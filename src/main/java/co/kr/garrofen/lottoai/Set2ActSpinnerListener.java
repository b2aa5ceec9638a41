/*
 * Spinner listener for Set2Act that applies the chosen position and may then prompt with dialog 2.
 */
package co.kr.garrofen.lottoai;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

/**
 * applySelection runs before the check, so the check sees ruleSelectCount as updated for this
 * position. Dialog 2 appears only when that count is positive and ispinHistoryPrize is non-zero; a
 * missing key counts as 0.
 */
class Set2ActSpinnerListener implements AdapterView.OnItemSelectedListener { final Set2Act activity; Set2ActSpinnerListener(Set2Act a) { activity=a; } @Override public void onItemSelected(AdapterView parent, View v, int position, long id) { activity.applySelection(position); SharedPreferences prefs = activity.getSharedPreferences("LottoAI", Context.MODE_PRIVATE); if (activity.ruleSelectCount > 0 && prefs.getInt("ispinHistoryPrize", 0) != 0) { activity.showDialog(2); } } @Override public void onNothingSelected(AdapterView parent) { } }
