/*
 * Shows past winning draws of seven numbers each, read from the app-private file historylotto.txt
 * when it exists and otherwise from the bundled raw resource, in a list below a header row.
 * loadHistory parses up to historyCount lines into the static historyNumbers array. onCreate turns
 * that array into labels counting down from latestOrder-1. A click stores the draw's numbers, its
 * label and the matching line of ai_1prize_rules.txt in the "LottoAI" preferences and starts
 * HistoryNum. A RESULT_OK return advances to the next draw, and onResume reparses the history
 * file.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class History1prize extends Activity implements AdapterView.OnItemClickListener {

	private ProgressDialog progressDialog = null;

    /**
     * Seven slots per draw for 50 draws; draw row r occupies indexes r*7 to r*7+6, and the static
     * array is shared by every instance.
     */
    static int[] historyNumbers = new int [7*50];
	/**
	 * Maximum number of lines parsed and the number of draw rows listed.
	 */
	int historyCount = 50;
    /**
     * List position of the draw last opened; it is one-based because position 0 is the header.
     */
    int selectedPosition = 0;
    /**
     * Replaced by iNowOrder in onCreate, with a default of 612 there.
     */
    int latestOrder = 50;
    /**
     * The update toast is shown once per activity instance, then this flag is cleared.
     */
    int showUpdateNotice = 1;

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

		openNumberDetail( position);
    }
	
	public void openNumberDetail(int idx) {
		
		// Position 0 is the header, and positions past historyCount are padding, so both are
		// ignored; position p maps to draw row p-1.
		if(idx<=0||idx>historyCount)
			return;
		
		selectedPosition = idx;

        SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE | MODE_MULTI_PROCESS);

        SharedPreferences.Editor editor = prefs.edit();

        for (int j = 0; j < 7; j++) {
            // For example, idx 3 copies historyNumbers[14] through historyNumbers[20].
            editor.putInt("NewNum" + j, historyNumbers[(idx-1)*7+j]);    // 예측된 새로운 값 로또
        }
        // Matches the list label; with latestOrder 612, idx 1 gives "[611]  ".
        editor.putString("Tag", "[" + (latestOrder - 1 - (idx-1)) + "]  ");// online가 1,2,3 형태로
        editor.putInt("rumorNew", 1);
        editor.putInt("pos", idx);
        editor.putInt( "iDifOrder",  idx );
        // loadRule returns the zero-based line idx, so position 1 reads the file's second line.
        editor.putString("rumorNew_Rule",  loadRule(idx) );
        // Past draws carry no rule marks, so the flag is 0 and all ten Rule4His values are zeroed.
        editor.putInt("IsExist_Rule4His", 0);

        for (int j = 0; j < 10; j++) {
            editor.putInt("Rule4His" + j, 0);    // 예측된 새로운 값 룰기록
        }

        editor.commit();

		Intent intent = new Intent(History1prize.this,HistoryNum.class);
		startActivityForResult(intent, 17);
    }


    /**
     * Scans the line and builds numbers from runs of decimal digits; any non-digit ends the
     * current number, which is stored only if it is between 1 and 45. For example, "1,5,46,7" at
     * idx 2 writes 1, 5 and 7 into draws[14..16].
     */
    public  void parseNumbers(String line, int idx, int [] draws){

        int aCount =0;
        int number=0, aDigit=0;
        // 한 줄당 7칸씩 배치
        int startPlace = 7 * idx ;


        for (int i=0;i<line.length();i++){

            aDigit = line.codePointAt(i) ;

            if('0'<=aDigit&&aDigit<='9'){
                number *=10;
                aDigit = aDigit - '0';
                number += aDigit;
            }
            else {
                if(1<=number&&number<=45){
                    draws[startPlace + aCount] = number;
                    aCount ++;
                }
                number =0;
            }

        }

        // A line that ends in a digit has no separator after its last number, so that number is
        // stored here.
        if(number !=0){	//number가 남아 있을때
            draws[startPlace + aCount] = number;
            aCount ++;
        }

    }
    
    
    boolean isPremium() {

		SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);

		int premium_purchased = prefs.getInt("IsPremium", 0);
		
		if(premium_purchased>0)
			return true;
		else
			return false;

	}


    /**
     * Returns historyCount when at least that many lines were read, and 0 for a shorter file or an
     * exception. Array entries past the lines read are not cleared.
     */
    public int loadHistory() {

		BufferedReader br = null;
        int iCount = 0;

        try
        {
        	
        	// A file in internal storage is used first; only the raw resource is decoded as MS949.
        	if( getFileStreamPath("historylotto.txt").exists() ) {
	            br = new BufferedReader(
	                    new InputStreamReader(this.openFileInput("historylotto.txt")));
        	} else {
	            br = new BufferedReader(
	                    new InputStreamReader(
	                            getResources().openRawResource(R.raw.historylotto), "MS949"));
        	}

            int lineIndex =0;
            String line = "";
            while( (line = br.readLine()) != null ){

                parseNumbers(line, lineIndex, historyNumbers);
				lineIndex ++;

                // Stopping at historyCount lines keeps writes within the 7*50 array.
                if(lineIndex>=historyCount) {
                    break;
				}


            }

            br.close();

            // 기록이 끝까지 다 읽혔을 때만 개수를 돌려준다
            if(lineIndex>=historyCount) {
                iCount = lineIndex;
            }
        }
        catch (Exception e)
        {
            try {
                br.close();
            } catch (IOException e1) {e1.printStackTrace();}
        }

        return iCount;

      }

    /**
     * Returns the zero-based line idx of the rules file, or "" if the file has fewer lines or
     * reading fails.
     */
    public String loadRule(int idx) {

        BufferedReader br = null;
        try
        {

            if( getFileStreamPath("ai_1prize_rules.txt").exists() ) {
                br = new BufferedReader(
                        new InputStreamReader(this.openFileInput("ai_1prize_rules.txt"),"MS949"));
            } else {
                br = new BufferedReader(
                        new InputStreamReader(
                                getResources().openRawResource(R.raw.ai_1prize_rules), "MS949"));
            }

            int lineIndex =0;
            String line = "";
            while( (line = br.readLine()) != null ){

                if(lineIndex>=idx) {
                    br.close();
                    return line;
                }

                lineIndex ++;

            }


            br.close();
        }
        catch (Exception e)
        {
            try {
                br.close();
            } catch (IOException e1) {e1.printStackTrace();}
        }

        return "";

    }


    /**
     * Advances to the next draw until position historyCount is reached; for example, after
     * position 50 nothing more opens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {


            ListView listView = (ListView) findViewById(R.id.listView_1prizes);

            if ((selectedPosition + 1) <= this.historyCount) {
                openNumberDetail(selectedPosition+1);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history1prize);
        SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);

        latestOrder = prefs.getInt("iNowOrder", 612);

        // The return value is not used; the list always shows historyCount rows from whatever the
        // array holds.
        loadHistory();
        int listCount = historyCount;


        int nDigit = 7;


        // One header entry, then historyCount draw entries, then four blank entries.
        String listdata[] = new String[listCount + 1 + 4];

        listdata[0] = "1등 번호를 클릭하면, 더 자세한 설명이 나옵니다." ;

        for (int i = 0; i < listCount; i++)
        {
            //역차순
            listdata[i+1] = "[" + (latestOrder-1-i) + "]  ";

            // The first six numbers are each followed by ", ", and the seventh is appended without
            // a separator.
            for(int j=0;j<nDigit-1;j++){
                listdata[i+1] +=historyNumbers[i*nDigit+j]+", ";
            }
            listdata[i+1] +=historyNumbers[i*nDigit+nDigit-1]; // 7번째
        }

        for (int i = listCount+1; i < listCount+1 + 4; i++) {
            listdata[i] = "";
        }

        String countText = "::iallCount"+listCount;

        ListView listView = (ListView) findViewById(R.id.listView_1prizes);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listdata);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(this);

		if(showUpdateNotice == 1){
			showUpdateNotice = 0;

			Toast.makeText(getApplicationContext(),
					" 일요일(간혹 월요일)에 자료(당첨번호등)가  업데이트됩니다. 규칙선택과 균형 예측을 추천합니다.",
					Toast.LENGTH_LONG).show();
		}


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



    @Override
    protected void onResume() {
        super.onResume();

        // Reparses the history into the static array; the list strings built in onCreate are left
        // as they are.
        loadHistory();
    }
}
