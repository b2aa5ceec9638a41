/*
 * Reads the count typed into ev_Count2make and accepts it only as a positive whole number. The
 * value is capped at the activity's maxLimit, shown in tv_Count2make and stored under iCoun4Make.
 */
package co.kr.garrofen.lottoai;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The input is trimmed and commas and spaces are stripped, so "1,000" becomes 1000. Any other
 * non-digit, such as a sign or a decimal point, makes the click do nothing. Requiring fewer than
 * 10 digits keeps Integer.valueOf from overflowing. Empty input, 0 and values above 1234567 are
 * ignored. For example, 5000 with a maxLimit of 1000 is saved as 1000.
 */
class Set2ActCountClickListener implements View.OnClickListener { final Set2Act activity; Set2ActCountClickListener(Set2Act a){activity=a;} @Override public void onClick(View v) { EditText et = (EditText)activity.findViewById(R.id.ev_Count2make); String st = et.getText().toString(); st=st.trim(); st=st.replace(",", ""); st=st.replace(" ", ""); boolean isN = true; for (int i=0;i<st.length();i++) { char c = st.charAt(i); if(c<'0') isN=false; if(c>'9') isN=false; } if(st.length()>0 && st.length()<10 && isN==true) { int x = Integer.valueOf(st); if (x>0 && x<=1234567) { if (x>activity.maxLimit) x=activity.maxLimit; TextView tv = (TextView)activity.findViewById(R.id.tv_Count2make); tv.setText("만들 갯수" + ":" + x + " "); SharedPreferences.Editor editor = activity.getSharedPreferences("LottoAI", Context.MODE_PRIVATE).edit(); editor.putInt("iCoun4Make", x); editor.commit(); } } } }
