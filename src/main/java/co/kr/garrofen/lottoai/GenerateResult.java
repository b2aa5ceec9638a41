/*
 * Lists generated number rows that were stored in the "LottoAI" preferences, taken from the
 * simulation set or the list set depending on iIsSimulation. onCreate calls loadListData to fill
 * the model, ruleDataFlag, diffOrder and gradeCounts, then builds the list strings. A click calls
 * openNumberDetail, which writes the chosen row into the same preferences and starts HistoryNum.
 * When HistoryNum returns RESULT_OK, onActivityResult opens the next row, so the user can step
 * through the rows in order. loadListData must run before openNumberDetail, because the flags it
 * sets decide what gets written.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GenerateResult extends Activity implements AdapterView.OnItemClickListener{

	// 1이면 첫 줄에 그레이드별 개수를 덧붙여 보여준다
	int showCounts=0;


	/**
	 * Cleared and refilled by each loadListData call; row indexes into it are zero-based.
	 */
	DrawHistory model = new DrawHistory();

    int ruleDataFlag=0;    // 저장된 데이터에 Rule 데이터가 있는지
    /**
     * In simulation mode this is iNowOrder minus iSimsOrder, for example 630 - 624 = 6; in list
     * mode it is 0.
     */
    int diffOrder=0;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
		openNumberDetail(position);

    }

	/**
	 * Zero-based index of the row last opened, which onActivityResult uses to move to the next
	 * one.
	 */
	int selectedIndex = 0;

	public void openNumberDetail(int idx) {
		// Out-of-range positions are ignored, including the four blank padding entries after the
		// last row.
		if (idx < 0 || idx >= model.size()) {
			return;
		}
		selectedIndex = idx;

        int[] t_aryNums = new int [6]; //로또
        model.decodeRow(idx, t_aryNums);

        SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE | MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();

        // The label is one-based, so idx 0 is stored as " 1.   ".
        editor.putString("Tag", " " + (idx+1) + ".   ");// online가 1,2,3 형태로

        editor.putInt("rumorNew", 1);
        for (int j = 0; j < 6; j++) {
            editor.putInt("NewNum" + j, t_aryNums[j]);    // 예측된 새로운 값 로또
        }



        editor.putInt("IsExist_Rule4His", ruleDataFlag);
        editor.putInt( "iDifOrder", diffOrder);
        // HistoryNum receives the same diffOrder value under both iDifOrder and pos.
        editor.putInt( "pos",  diffOrder);

        if(ruleDataFlag==1) {

        	// Refreshes the model's weights from preferences so that describeRow uses the current
        	// scores.
        	loadAiScores();
        	
            editor.putString("rumorNew_Rule", model.describeRow(idx) );


        }else{
            //rumorNew_Rule
            editor.putString("rumorNew_Rule", ""  );

        }


        // Rows without rule data get ten zeros, so no Rule4His values are left over from a row
        // opened earlier.
        if(ruleDataFlag==1) {
            for (int j = 0; j < 10; j++) {
                editor.putInt("Rule4His" + j,  model.marks[idx][j]);    // 예측된 새로운 값 룰기록
            }
        }else{
            for (int j = 0; j < 10; j++) {
                editor.putInt("Rule4His" + j,  0);    // 예측된 새로운 값 룰기록
            }

        }
        // commit writes synchronously, so the values are stored before HistoryNum is started
        // below.
        editor.commit();

		Intent intent = new Intent(GenerateResult.this, HistoryNum.class);
		// onActivityResult does not check this request code; it only checks RESULT_OK.
		startActivityForResult(intent, 17);
    }



	/**
	 * A missing IsPremium key reads as 0, which counts as not premium.
	 */
	boolean isPremium() {

		SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);

		int premium_purchased = prefs.getInt("IsPremium", 0);
		
		if(premium_purchased>0)
			return true;
		else
			return false;

	}

    public void loadAiScores() {
        // 시뮬레이션이면 SIM 가중치를 쓰고 플래그를 항상 1로 둔다
        int skipGSC = isPremium() ? 1 : 0;
        {
            SharedPreferences prefs = getSharedPreferences("LottoAI",
                    MODE_PRIVATE);
            // Both branches overwrite all five 1s; missing score keys become 0.
            int[] nums = new int[5];
            for (int i = 0; i < 5; i++)
                nums[i] = 1;
            if (prefs.getInt("iIsSimulation", 0) == 0) {
                for (int i = 0; i < 5; i++) {
                    nums[i] = prefs.getInt("iNew_AiScore" + i, 0);
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    nums[i] = prefs.getInt("iSims_AiScore" + i, 0);
                }
                skipGSC = 1;
            }
            // skipGSC is 1 when the user is premium or the simulation weights are used, and 0
            // otherwise.
            model.setWeights(nums, skipGSC);
        }
    }

    /**
     * Rebuilds the model from preferences and returns the row count, capped at model.capacity; for
     * example iListCount 120 with a capacity of 100 gives 100.
     */
    public int loadListData() {
        for (int i = 0; i < 10; i++) {
            this.gradeCounts[i] = 0;
        }

        int nRows = 0;
        char grid[] = new char[10]; // now we use the discrete classification.
        model.clearAll();

        SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);

        if (prefs.getInt("iIsSimulation", 0) == 1) {
            // Both keys default to 624, so if either is missing its default cancels out in the
            // subtraction.
            int neworder = prefs.getInt("iNowOrder", 624);
            int oldorder = prefs.getInt("iSimsOrder", 624);
            diffOrder =	neworder - oldorder;


            nRows = prefs.getInt("iSimsCount", 0);
            if (nRows > model.capacity) {
                nRows = model.capacity;
            }

            ruleDataFlag=prefs.getInt("Sims_IsRuleData", 0);
            // 시뮬레이션 목록에 의해
            for (int j = 0; j < nRows; j++) {

                for (int i = 0; i < 10; i++) {
                    // Keys are one-based, so row j=0, cell i=0 reads Sims_Neuron_1_1; a missing
                    // cell reads as 'M'.
                    grid[i] = (char) prefs.getInt("Sims_Neuron_"+(j+1)+"_"+(i+1), 'M');
                }

                if (ruleDataFlag == 1) {
                    model.appendRow(grid);

                    // Grades are counted only in simulation mode with rule data. currentGrade must
                    // stay below 10 to index gradeCounts.
                    gradeCounts[model.currentGrade()]++;
                } else {
                    // Without rule data, no grid is appended; only markCurrent is called for the
                    // row.
                    model.markCurrent();
                }

                // Each row also gets a pair of values from Sims1_n and Sims2_n, which default to
                // 0.
                int l1 = prefs.getInt("Sims1_" + (j+1), 0);
                int l2 = prefs.getInt("Sims2_" + (j+1), 0);
                model.appendPair(l1,l2);
            }

        } else {

            ruleDataFlag=prefs.getInt("List_IsRuleData", 0);


            nRows = prefs.getInt("iListCount", 0);
            if (nRows > model.capacity) {
                nRows = model.capacity;
            }

            // :::: List에 의해

            for (int j = 0; j < nRows; j++) {
                for (int i = 0; i < 10; i++) {

                    // Same layout as the simulation branch, but under the List_ prefixes and
                    // without grade counting.
                    grid[i] = (char) prefs.getInt("List_Neuron_"+(j+1)+"_"+(i+1), 'M');
                }

                if (ruleDataFlag == 1) {
                    model.appendRow(grid);
                } else {
                    model.markCurrent();
                }

                int l1 = prefs.getInt("List1_" + (j+1), 0);
                int l2 = prefs.getInt("List2_" + (j+1), 0);
                model.appendPair(l1,l2);

            }

            diffOrder =0;

        }

        return nRows;
    }





    /**
     * On RESULT_OK, opens the row after selectedIndex; after the last row nothing more is opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
        if (resultCode == RESULT_OK) {

            ListView listView = (ListView) findViewById(R.id.listView_1prizes);

            if ((selectedIndex + 1) < this.model.size()) {
                openNumberDetail(selectedIndex+1);

            }
        }
    }

    /**
     * Ten buckets, filled only in simulation mode with rule data; onCreate prints only buckets 0
     * to 5.
     */
    int[] gradeCounts = new int[10];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generateresult);

        model.clearAll();
        loadListData();
        int totalCount = model.size();

        // Four extra blank entries follow the rows; clicks on them fall outside openNumberDetail's
        // range check.
        String listdata[] = new String[totalCount + 4];//

        for (int i = 0; i < model.size(); i++)
        {
            // Entries are labelled one-based, for example "[1] " for row 0.
            listdata[i] = "[" + (i + 1) + "] " + model.rowText(i);
            if(ruleDataFlag==1) {
                // The weights are reloaded from preferences for each row before its description is
                // appended.
                loadAiScores();
                listdata[i] += model.describeRow(i);
            }
        }

        for (int i = model.size(); i < model.size() + 4; i++) {
            listdata[i] = "";
        }

        // 그레이드별 개수 출력
        if(showCounts==1) {
            for (int i = 0; i < 6; i++) {
                // The counts are appended to the first entry's text, for example ", 0:3, 1:5, …".
                listdata[0] += ", " + i + ":" + gradeCounts[i];
            }
        }

        String countText = "::iallCount"+totalCount;

        ListView listView = (ListView) findViewById(R.id.listView_NewNum);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listdata);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        // An ad request is only built and loaded for users who are not premium.
        if(!isPremium()){
            AdView adView = (AdView)this.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        if(isPremium()){
            findViewById(R.id.adView).setVisibility(View.GONE);
        }else{
            findViewById(R.id.adView).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.adView).setVisibility(View.VISIBLE);

    }




}
