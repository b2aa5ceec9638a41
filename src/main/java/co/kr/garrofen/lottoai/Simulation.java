/*
 * Shows a prize simulation screen. It reloads stored pairs from the LottoAI preferences into one
 * shared PrizeTable and lists every row with its index. It then sets a fixed seven-number array,
 * calls sumPrizes(0), and lists the rows the table holds after that call.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public class Simulation extends Activity {
	PrizeTable simulator = new PrizeTable();  //시뮬레이션을 위한 당첨테이블
	
	//Load the saved pairs from the preferences
	public int loadSimulationState() {
		SharedPreferences prefs = getSharedPreferences("LottoAI",MODE_PRIVATE);
		// Clearing first makes a reload replace the table contents instead of appending to them.
		simulator.clearAll(); //load or reset...
		int prizeListCount = prefs.getInt("iListCount", 0);
		// Caps the count at the table capacity, so a longer stored list loads only its first
		// capacity pairs. Keys are 1-based: List1_1 and List2_1 hold the first pair.
		if (prizeListCount > simulator.capacity) prizeListCount = simulator.capacity;
		for (int i = 0; i < prizeListCount; i++) {
			int c1 = prefs.getInt("List1_"+(i+1), 0);
			int c2 = prefs.getInt("List2_"+(i+1), 0);
			simulator.appendPair(c1, c2);
		}//end loop
		return prizeListCount;
	} 	
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {int i = 0; super.onCreate(savedInstanceState);
	   setContentView(R.layout.simulation); //prize simulation
	   simulator.clearAll();
       loadSimulationState();
       
       // All list...
       int allCount = this.simulator.size();  
       String[] allText = new String[allCount];
       // Labels are 0-based, so the first row shows as "[0] " followed by its text.
       for (int i1 = 0; i1 < allCount; i1 ++)allText[i1] = "["+i1+"] "+ this.simulator.rowText(i1);
       TextView tv;
       tv = (TextView)findViewById(R.id.textView_Result);
       tv.setText(this.simulator.frequencyReport()+"::iallCount" + allCount);
       ListView lv1 = (ListView) findViewById(R.id.listView_NewNum);
       lv1.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, allText));
       
       simulator.setNumbers(new int[]{6, 9, 18, 19, 25, 33, 40});
       simulator.sumPrizes(0);
       
       //Let's filter those who matched very well.. 
       int goodCount = simulator.rowCount;
       String[] goodText = new String[goodCount];
       for (; i < goodCount; i++) goodText[i] = simulator.rows[i];
       tv = (TextView)findViewById(R.id.textView_GoodResult);
       tv.setText(this.simulator.frequencyReport()+":prizeCount"+goodCount);
       lv1 = (ListView) findViewById(R.id.listView_GoodNum);
       lv1.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, goodText));
       //CLOSE MODE
       Button b = (Button)findViewById(R.id.bnOK);
       b.setOnClickListener(new SimulationCloseListener(this));
	}
}
