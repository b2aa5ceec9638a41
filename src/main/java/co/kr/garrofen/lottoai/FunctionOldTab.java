/*
 * Builds a six-tab screen of lists filled from bundled text resources and lets the user open one
 * of 20 stored draws in HistoryNum. onCreate uses getPrizeImageRes with the saved Function_sub
 * value to pick a resource for each tab. It loads that resource's lines into one shared buffer and
 * gives each ListView a copy, with a header line placed over entry 0. It then reads 20 rows of
 * seven numbers from the history file into roundNo. Item clicks and RESULT_OK returns go through
 * openHistoryRound, which writes the chosen row and its label into the LottoAI preferences before
 * starting HistoryNum.
 */
package co.kr.garrofen.lottoai;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FunctionOldTab extends TabActivity implements AdapterView.OnItemClickListener {
	/**
	 * Twenty draws of seven numbers each: row r sits at indices r*7 to r*7+6, filled by
	 * loadHistoryNumbers.
	 */
	int roundNo[] = new int[140];
	
	/**
	 * Last list position opened, so a RESULT_OK return can move on to the next one.
	 */
	int selectedRound=0;
	/**
	 * Latest round number, replaced by parseLatestRound; openHistoryRound counts labels down from
	 * it.
	 */
	int maxNo=633;
	
	public int getPrizeImageRes(int i1, int i2)
	{
		int i, LstFun[]={ R.drawable.prize1_1, R.drawable.prize1_2, R.drawable.prize1_3, R.drawable.prize1_31, R.drawable.prize1_39
				, R.drawable.prize1_57, R.drawable.prize1_64, R.drawable.prize1_117, R.drawable.prize1_153, R.drawable.prize1_158
				, R.drawable.prize1_168, R.drawable.prize1_224,
					R.drawable.prize4_1, R.drawable.prize4_2, R.drawable.prize4_3, R.drawable.prize4_31, R.drawable.prize4_39
				, R.drawable.prize4_57, R.drawable.prize4_64, R.drawable.prize4_117, R.drawable.prize4_153, R.drawable.prize4_158
				, R.drawable.prize4_168, R.drawable.prize4_224,
					R.drawable.size_1, R.drawable.size_2, R.drawable.size_3, R.drawable.size_31, R.drawable.size_39
				, R.drawable.size_57, R.drawable.size_64, R.drawable.size_117, R.drawable.size_153, R.drawable.size_158
				, R.drawable.size_168, R.drawable.size_224,
					R.drawable.prize1_prize4_1, R.drawable.prize1_prize4_2, R.drawable.prize1_prize4_3, R.drawable.prize1_prize4_31
				, R.drawable.prize1_prize4_39
				, R.drawable.prize1_prize4_57, R.drawable.prize1_prize4_64, R.drawable.prize1_prize4_117, R.drawable.prize1_prize4_153
				, R.drawable.prize1_prize4_158
				, R.drawable.prize1_prize4_168, R.drawable.prize1_prize4_224,
					R.drawable.prize1_size_1, R.drawable.prize1_size_2, R.drawable.prize1_size_3, R.drawable.prize1_size_31
				, R.drawable.prize1_size_39
				, R.drawable.prize1_size_57, R.drawable.prize1_size_64, R.drawable.prize1_size_117, R.drawable.prize1_size_153
				, R.drawable.prize1_size_158
				, R.drawable.prize1_size_168, R.drawable.prize1_size_224
			};
		
		// Five groups of twelve resources are picked by i1 and i2: for example i1=2, i2=3 gives
		// 27, the fourth entry of the third group. Any index outside 0..59 falls back to the first
		// entry.
		i=i1*12+i2;
		if(i<0) i=0;
		if(i>=60) i=0;
		return LstFun[i];
	}
	
	/**
	 * Collects the lines of section i of the rumor resource, decoded as MS949, into LstFun from
	 * index 0 and returns how many were stored. Section 0 is the text before the first ### line.
	 * arrayPos is not read, and an exception returns the count stored so far.
	 */
	public int loadRumorLines(String[] LstFun, int arrayPos, int i) {
		BufferedReader in = null;
		int lineIdx = 0;
        try {
            in = new BufferedReader(new InputStreamReader(this.getResources().openRawResource(R.drawable.rumor), "MS949"));
            String line = null;
            int lineIdx2 = 0;
            while(true) {
        		line = in.readLine();
        		if (line == null) break;
            	
            	// "###" lines separate the sections; only section i is collected
            	if(line.contains("###")) lineIdx2++;
            	else if(lineIdx2==i) {
                	LstFun[lineIdx++] = line;
                }
            	// Once past the wanted section nothing more can be collected, so reading stops
            	// early.
            	if(lineIdx2>i) break;
            }
            
            in.close();
            return lineIdx;
        } catch (Exception e) {
            try {
				in.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
        }
		return lineIdx;
	}

	/**
	 * Turns the saved iNowOrder into a one-based index: the default 612 gives 1 and 615 gives 4.
	 * The other two reads do not affect the result.
	 */
	public int getCurrentRoundIndex() {
    	SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);
    	prefs.getInt("iIsSimulation", 0);
    	int iNowOrder = prefs.getInt("iNowOrder", 612);
    	prefs.getInt("iSimsOrder", 612); 
    	    	
    	return iNowOrder-611;
	}
	
	public int loadHistoryNumbers() {
		// 한번에 로딩.
		BufferedReader in = null;
		// Number of leading history lines to skip, one less than the round index.
		int currRoundInFile = getCurrentRoundIndex() - 1;
        try {
        	// A saved copy in app storage takes precedence over the bundled resource. Only the
        	// resource is decoded as MS949; the saved file uses the platform default charset.
        	if(getFileStreamPath("historylotto.txt").exists()) in = new BufferedReader(new InputStreamReader(openFileInput("historylotto.txt")));
        	else in = new BufferedReader(new InputStreamReader(this.getResources().openRawResource(R.raw.historylotto), "MS949"));
            
            String line = null;
            int i=0; // 전체 주기 i변수로 맞추기.
            for(;i<currRoundInFile;i++) {
        		line = in.readLine();
        		// A file shorter than the skip count yields 0 and leaves roundNo untouched.
        		if (line == null) { in.close(); return 0; }
            }
            
            i=0; // 회차만큼 반복.
            while((line = in.readLine()) != null) {
            	parseNumbers(line, i, roundNo);

            	// 기록 가능차수 정리
            	if(++i>=20) {
            		in.close();
            		return i;
            	}
            }
            
            in.close();
            return 0;
        } catch (Exception e) {
            try {
				in.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
        }
		return 0;
	}
	
	/**
	 * Parses a resource that begins with "AA": after the header line, each entry is a label ending
	 * in ':' followed by up to seven space-separated values, and each entry becomes one LstFun row
	 * starting at index 1. The whole resource is taken with a single read into an 8192-char
	 * buffer. The return value is one past the last row written, so it works as a count with index
	 * 0 left for the header; without the AA prefix it returns 1.
	 */
	public int loadPrizeEntries(String[] LstFun, int i1, int i2) {
		int imgRes = getPrizeImageRes(i1,i2);
		char line[] = new char[8192];
		int i, j, k, startIdx;
		int entryCount = 0;
		int row = 1;
		BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(this.getResources().openRawResource(imgRes)));
            int bytesRead = in.read(line);
            if(line[0]=='A' && line[1]=='A') {
                // Reads the decimal count after the "AA" prefix up to the carriage return;
                // startIdx then skips the \r\n pair.
                for (i = 3, entryCount = 0; line[i] != '\r' && i < bytesRead; i++) {
                	entryCount = entryCount*10 + (line[i]-'0');
            	}
                char entry[] = new char[4096];
                row = 1;
                for (startIdx = i+1+1; startIdx < bytesRead; row++) {
                	for (k = 0; line[startIdx] != ':' && startIdx < bytesRead; k++, startIdx++) {
                		entry[k] = line[startIdx];
                	}
                	// Keeps the ':' as part of the label.
                	entry[k++] = line[startIdx++];
                	LstFun[row] = "";
                	if (startIdx < bytesRead) {
                		for (j = 0; j < 7; j++) { // 주기에만 할 것.
                			for (; line[startIdx] == ' ' && startIdx < bytesRead; startIdx++);
                			entry[k++] = ' ';
                			entry[k++] = ' ';
                		
                			for (; line[startIdx] != ' ' && startIdx < bytesRead; k++, startIdx++)
                				entry[k] = line[startIdx];
                		
                			// The first value is appended after the label and later ones on their
                			// own, each preceded by two spaces and followed by 만. For example, "A:
                			// 12 3" gives "A:  12만  3만".
                			LstFun[row] += new String(entry).substring(0, k);

                    		LstFun[row] += "만";
                    		// Reaching the end of the data ends the value loop early.
                    		if(startIdx>=bytesRead) j = 7;
                    		k=0;
                		}
                	}
                }
                in.close();
                return row;
            }
            in.close();
        } 
        catch (Exception e) {
            try {
				in.close();
			} 
            catch (IOException e1) {e1.printStackTrace();}
        }
		return row;
	}

	// 문자열 int형식으로 변환
	public void parseLatestRound(String line) {
		// Joins every digit before the first ']' into one number and stores it in maxNo: "[634] 1
		// 2" gives 634, and digits after the bracket are ignored.
		int round=0, i;

        for (i = 0; i < line.length(); i++) {
        	int value = line.codePointAt(i);
        	// Pushing i past the end exits the loop after this character.
        	if(']'==value) { i = line.length() +1; }
        	if('0'<=value && value<='9') {
        		round=(value-'0')+(round*10);
        	}
    	}
        maxNo = round;
	}
	
	// 문자열 int형식으로 변환
	public void parseNumbers(String line, int row, int[] draws) {
		// Writes one line's numbers into row `row` of draws, seven per row. Each non-digit
		// character stores the pending number and moves to the next column, so "1,2,3,4,5,6,7"
		// fills columns 0 to 6 with 1..7, while two adjacent separators store a 0 and shift later
		// columns.
		int i, value, number=0, column=0;
		
        for (i = 0; i < line.length(); i++) {
        	value = line.codePointAt(i);
        	if('0'<=value && value<='9') {
        		value = (value-'0');  
        		number=value+(number*10);
        	}
        	else {
        		draws[column+(row*7)] = number;  
        		column++;
        		number=0;
        	}
    	}
        // The last number has no separator after it, so it is stored here; a trailing 0 is not
        // written.
        if(number!=0) draws[column+(row*7)] = number;
        
	}	
	
	// Copies the lines and appends four empty entries
	public void copyLines(String[] LstFun, String[] LstFinal, int newIdx) {
		// LstFinal must hold newIdx+4 entries, as setupListView allocates.
		for (int i = 0; i < newIdx; i++) {
			LstFinal[i] = LstFun[i];
		}
		for (int i = newIdx; i < (newIdx + 4) ; i++)
			LstFinal[i] = "";
	}
	
	/**
	 * Reads every line of the resource chosen by getPrizeImageRes into LstFun from index 0, with
	 * the default charset, and returns the line count. An exception, including running past the
	 * 222-slot buffer, returns the lines stored so far.
	 */
	public int loadResourceLines(String[] LstFun, int i1, int i2) {
		int imgRes = getPrizeImageRes(i1, i2);
		BufferedReader in = null;
		String line = null;
		int idx = 0;
        try {
            in = new BufferedReader(new InputStreamReader(this.getResources().openRawResource(imgRes)));
            while((line = in.readLine()) != null) {
            	LstFun[idx++] = line;
            }

            in.close();
            return idx;
        } catch (Exception e) {
            try {
				in.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
        }
		return idx;
	}
	
	/**
	 * Binds a copy of the first newIdx lines plus four blank rows to the given ListView, so later
	 * loads may reuse LstFun. A non-empty message replaces entry 0 and hides the resource's first
	 * line. Every list except listView0 gets this activity as its click listener.
	 */
	public void setupListView(int moduleId, String message, String[] LstFun, int newIdx)
	{
		String[] LstFinal = new String[newIdx+4];
		copyLines(LstFun, LstFinal, newIdx);
		
    	if(message.length()!=0) LstFinal[0] = message;

    	
        ListView list = (ListView) findViewById(moduleId); 
        list.setAdapter(new ArrayAdapter(FunctionOldTab.this,
            android.R.layout.simple_list_item_1, 
            LstFinal));
        
        if(R.id.listView0!=moduleId) list.setOnItemClickListener(this);
	}
	
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    	// List position p maps to stored row p-1 because position 0 is the header;
    	// openHistoryRound ignores positions outside 1..20.
    	openHistoryRound(position);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.functionoldtab);
		int[] SubFun=new int[7];

		SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_MULTI_PROCESS);
    	int Function_sub = prefs.getInt("Function_sub", 0);
    	String total1 = prefs.getString("Function_total_1", " " );
    	String total2 = prefs.getString("Function_total_2", " " );
    	prefs.getInt("IsAdd",0);
    	
    	// SubFun 설정.
    	for(int i=0;i<7;i++)
    	{
    		SubFun[i] = prefs.getInt("SubFun"+(i+1), 0);
    	}
    	
	      // Tab Context
	      TabHost tabHost = getTabHost();

	      // 설명
	      //프로그램 소개를 넣을 탭레이아웃, 탭 내용과 연결될 ID와, 탭의 타이틀을 정해줍니다.
	      tabHost.addTab(tabHost.newTabSpec("tab0").setIndicator("설명").setContent(R.id.listView0));
	      tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1등 기록").setContent(R.id.listView1));
	      tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("5등 기록").setContent(R.id.listView2));
	      tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("크기 기록").setContent(R.id.listView3));
	      tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("1등+5등 기록").setContent(R.id.listView4));
	      tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator("1등 +크기 기록").setContent(R.id.listView5));
    	
    	// One buffer is shared by all tabs; each tab's lines are copied out before the next load
    	// overwrites it.
    	String[] LstFun = new String[222];
    	
    	// 소문 Tab
    	int newIdx = loadRumorLines(LstFun, -1, Function_sub);
    	// The empty message keeps the first rumor line visible.
    	setupListView(R.id.listView0, "", LstFun, newIdx);
    	
    	newIdx = loadResourceLines(LstFun, 0, Function_sub);
    	setupListView(R.id.listView1, "각 회차별 1등 기록을 #로 표시\n"+total1, LstFun, newIdx);
    	
    	// 회차 정보 
		parseLatestRound(LstFun[1]);
    	
    	// The latest round was just taken from LstFun[1] of the 1st-prize tab, which had to happen
    	// before this load overwrites the buffer.
    	newIdx = loadResourceLines(LstFun, 1, Function_sub);
    	setupListView(R.id.listView2, "각 회차별 5등 확률의 증감 정도를 %를 표시 \n"+total2, LstFun, newIdx);

    	// This tab uses the AA entry format, so its rows start at index 1 and row 0 holds the
    	// header.
    	newIdx = loadPrizeEntries(LstFun, 2, Function_sub);
    	setupListView(R.id.listView3, "총조합 814만개 중 , 순서별 크기 기록. 0은 1천이하.\n", LstFun, newIdx);
    	
    	newIdx = loadResourceLines(LstFun, 3, Function_sub);
    	setupListView(R.id.listView4, "[]는 1등 구역. 숫자는 5등 확률 증감 %를 의미. *는 갯수가 1천이하라 무시.\n", LstFun, newIdx);

    	newIdx = loadResourceLines(LstFun, 4, Function_sub);
    	setupListView(R.id.listView5,"[]는 1등 구역. 숫자는 크기를 의미. 0은 1천이하.\n", LstFun, newIdx);
 
    	// Load History Numbers Storage
    	loadHistoryNumbers();

        // 실제 광고
        AdView mAdView = (AdView) findViewById(R.id.adView);
        
        // Ads are requested only when the IsPremium preference is not above zero.
        if(!isPremium()) {
            AdRequest adRequest = new AdRequest.Builder()
                   .build();
               
            mAdView.loadAd(adRequest);
        }
		
	    findViewById(R.id.adView).setVisibility(isPremium() ? View.GONE : View.VISIBLE);
	    findViewById(R.id.adView).setVisibility(View.VISIBLE);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ListView list;
		
		// Only RESULT_OK matters here: it opens the following position, and past 20
		// openHistoryRound does nothing. The request code is not checked.
		switch(resultCode){
		case RESULT_OK:
			list = (ListView) findViewById(R.id.listView_1prizes);
			openHistoryRound(selectedRound+1);
			
			break;
		case RESULT_CANCELED:
			break;
		}
	}
	
	/**
	 * True when the saved IsPremium value is above zero.
	 */
	boolean isPremium() {

        SharedPreferences prev = getSharedPreferences("LottoAI", 0);
        int iIsPremium = prev.getInt("IsPremium", 0);
        
		return iIsPremium>0;
	}
    public void openHistoryRound(int round)
    {
    	// Positions outside 1..20 have no row in roundNo and are ignored.
    	if(round>0 && round<=20) {
    	 	selectedRound=round;
    		Intent next = new Intent(FunctionOldTab.this, HistoryNum.class);
    		SharedPreferences settings = getSharedPreferences("LottoAI", MODE_MULTI_PROCESS);
    		SharedPreferences.Editor editor = settings.edit();
    		// The label counts down from maxNo: maxNo 634 and round 3 give "[632]  ".
    		editor.putString("Tag","["+(maxNo-round+1)+"]  ");
    		// Passes the seven numbers of row round-1.
    		for(int i=0;i<7;i++) editor.putInt("NewNum"+i, roundNo[((round-1)*7)+i]);
    		editor.putInt("rumorNew",0);
    		// Offsets the round index by the chosen row: index 1 and round 3 give 3.
    		editor.putInt("pos", getCurrentRoundIndex()+round-1);
    		editor.putInt("iDifOrder", getCurrentRoundIndex()+round-1);
    		editor.putString("rumorNew_Rule","");
    		editor.putInt("IsExist_Rule4His",0);
    		for(int i=0;i<10;i++)
        		editor.putInt("Rule4His"+i,0);
    		// commit writes synchronously, so HistoryNum sees these values when it starts.
    		editor.commit();
    		startActivityForResult(next, 17);
    	}
    }

}
