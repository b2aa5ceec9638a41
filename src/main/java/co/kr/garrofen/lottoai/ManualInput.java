/*
 * Runs a manual pick screen for six numbers from 1 to 45. Taps on the 45 grid buttons toggle
 * entries in the shared selected array, and updateSelection rebuilds currentNums and redraws the
 * summaries and ball images from it. onCreate fills sets, lastSeenRow and recentFreq from the
 * first lines of the history file. onResume loads the rule settings and the full historyData once.
 * MyGenerate draws random tickets until one passes the rule checks, then stores it in store. Every
 * change to the ticket list is written back to SharedPreferences under the "LottoAI" name.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Random;

public class ManualInput extends Activity {

	/**
	 * Static, so the selection outlives a recreated activity. MyGenerate, MySave and
	 * updateSelection all read it.
	 */
	static int []selected = new int[45]; //선택하면 1, 선택안하면 0
	/**
	 * Filled by loadManualTickets from the keys "num1".."num45". MyGenerate uses 1 to mark numbers
	 * it must draw from first and -1 to mark numbers it leaves out.
	 */
	static int []savedNums = new int[45]; //1: 우선 선택, -1: 제외, 그 외: 일반
	/**
	 * How many of a generated ticket's six numbers MyGenerate takes from the priority (1) entries
	 * of savedNums before it draws from the rest.
	 */
	static int savedCount = 0;
	int debugLevel = 0;

	/**
	 * Room for 30 rows of seven values: six main numbers, then one extra value. loadHistory fills
	 * at most 20 rows, and computeStats reads the first 10.
	 */
	int []sets = new int[210];
	/**
	 * For each number (index = number - 1), the 1-based row within the first ten rows of sets
	 * where it first appears, or 0 if it appears in none of them.
	 */
	int []lastSeenRow = new int[45];
	/**
	 * For each number, how many of the first ten rows of sets hold it among their six main values.
	 * The seventh value is never counted.
	 */
	int []recentFreq = new int[45];
	/**
	 * One description line per number, in order, from loadHotColdSeq. toggleNumber shows it when
	 * that number is tapped.
	 */
	String []numberNames = new String[45];

	/**
	 * Filter levels used by validate. onResume overwrites all five from preferences, with its own
	 * defaults (0 for historyPrizeRule).
	 */
	int historyPrizeRule = 3;
	int consecutiveRule = 2;
	int sumRule = 1;
	int lowHighRule = 1;
	int oddEvenRule = 1;

	/**
	 * Holds the draws, seven values each, in the same layout as sets; loadHistoryData grows it for
	 * more than 900.
	 */
	char []historyData = new char[6300];
	int historyCount = 0;

	DrawHistory store = new DrawHistory();
	int spinnerIndex = 0;      //  저장 리스트 선택한 숫자.

	private ProgressDialog progressDialog = null;

	int colorMode = 0;
	int historyLoaded = 0;

	int []currentNums = new int[7];
	int selectCount = 0;

	/**
	 * Pixel width of one ball image. computeLayout sets it to a seventh of the screen width.
	 */
	int cellWidth = 64;

	/**
	 * Read from "iNowOrder" in loadManualTickets and written back as "iWriteOrder" by
	 * saveListState.
	 */
	int writeOrder = 628;

	/**
	 * Fills the hot/cold spinner with a title in slot 0 and up to 48 file lines after it. A copy
	 * in app storage is used ahead of the bundled MS949 resource. An exception while reading ends
	 * the read, and the spinner is still built from the slots already filled.
	 */
	public void loadHotCold(){
		int i = 0;
		String sOneLine = null;

		String []list = new String[49];
		list[0] = "뜨거운 번호와 차가운 번호";
		
		BufferedReader in = null;

		try{
			File fHot_Cold = getFileStreamPath("hot_cold.txt");

			if (fHot_Cold.exists()) {
				in = new BufferedReader(new InputStreamReader(openFileInput("hot_cold.txt")));
			}
			else {
				in = new BufferedReader( new InputStreamReader( getResources().openRawResource(R.raw.hot_cold),"MS949") ); 
			}

			while(true){
				sOneLine = in.readLine(); 
				if(sOneLine == null)
					break;

				list[i+1] = sOneLine;
				i++;
			}
			in.close();
		}
		catch(Exception e){
			try {
				in.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		Spinner spinner = (Spinner)findViewById(R.id.spinHotCold);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
	
		spinner.setAdapter(adapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}


	/**
	 * Copies the first six selected numbers, in ascending order, into currentNums. Any free slots
	 * are padded with consecutive values: selecting 7 and 20 gives 7,20,21,22,23,24 with
	 * selectCount 2. With nothing selected the padding starts at 1. Every helper called here reads
	 * only the first selectCount entries, so the padding is never reported.
	 */
	public void updateSelection(){
		TextView tv;
		int count = 0;

		for(int i = 0; i < 45; i++){
			if(selected[i] == 1 && count < 6){  //0~5
				currentNums[count] = i+1;
				count++;
			}
		}

		selectCount = count;
	
		if(count > 6){
			return;
		}

		if(count == 0){
			count++;
			currentNums[0] = 1;  // 1 ,2, 3, 4, 5, 6
		}
		for(int i = count; i < 6; i++){
			currentNums[i] = currentNums[i-1] + 1;
		}

		String stmp = " 숫자 :";
		for(int i = 0; i < selectCount; i++){
			stmp += currentNums[i] + ", ";
		}

		int iSum = 0;
		for(int i = 0; i < selectCount; i++){
			iSum += currentNums[i];
		}

		// Shows the sum of the picked numbers, the best prize rank this partial ticket would have
		// won in any past draw (6 means none), and how many slip rows it covers.
		stmp = "합:" + iSum + "[과거" + minPrizeRank(currentNums, 0) + "등 ]" + formatSlip(currentNums);

		tv = (TextView) findViewById(R.id.tvSummary);
		tv.setText(stmp);

		stmp = countConsecutive(currentNums) + formatOddEven(currentNums) + formatLowHigh(currentNums);

		tv = (TextView) findViewById(R.id.tvSummary2);
		tv.setText(stmp);
		buildSummary(0);
		drawSelectedBalls();
		drawAllBalls();
	}


	/**
	 * Numbers 1 to 22 count as low and 23 to 45 as high. This split is the same one lowHighRuleOk
	 * uses.
	 */
	String formatLowHigh(int []ball)
	{
		int iLow=0, iHigh=0;
		for(int i=0;i<selectCount;i++)
		{
			if(ball[i]<23)iLow++;
			else iHigh++;
		}
		return "  고"+iHigh+"저"+iLow;
	}



	String formatOddEven(int []ball)
	{
		int iOdd=0, iEven=0;
		for(int i=0;i<selectCount;i++)
		{
			if(ball[i] % 2==1) iOdd++;
			else iEven++;
		}

		return " 홀"+iOdd+"짝"+iEven;

	}



	/**
	 * Scans rows 0 to 9 of sets. If 7 is in row 0 and row 4, it leaves lastIndex[6] = 1 and
	 * freq[6] = 2. Each of the first six values in those rows must be in 1..45, or the index
	 * ball-1 falls outside the 45-entry arrays.
	 */
	public int computeStats(int[] sets, int[] lastIndex, int[] freq) {
		int nSetCount = 10;

		//뜨거운 수
		for(int i = 0; i < 45; i++)
			lastIndex[i] = 0;

		for(int i = 0; i < nSetCount; i++){
			for(int j = 0; j < 6; j++){
				int ball = sets[i*7+j];
				if(lastIndex[ball-1] == 0)
					lastIndex[ball-1] = i+1;
			}
	
		}

		for(int i = 0; i < 45; i++)
			freq[i] = 0;
		for(int i = 0; i < nSetCount; i++){
			for(int j = 0; j < 6; j++){
				freq[sets[i*7+j]-1]++;
			}
		}
		return 1;
	}

	public int analyze(int mode) {
		// sets must be loaded before computeStats reads it, so the two calls have to stay in this
		// order.
		loadHistory(sets,0); 
		computeStats(sets, lastSeenRow, recentFreq);
		return 1;
	}


	/**
	 * Order matters here. fillFrequencySection writes the H/C/N line at all[0], and
	 * fillRecencySection appends to that same entry. At most 6 + 6 + 2 + 6 = 20 of the 30
	 * slots are used.
	 */
	public String buildSummary(int mode) {
		String []strs = new String[7];
		formatGroups(	sets, strs);
	
		String []all = new String[30];
		int line=0;
		line = fillFrequencySection(recentFreq, all, line);
		line = fillRecencySection(lastSeenRow, all, line);
		line = appendRecent(strs, all, line);
		showSummarySpinner(all,line);
		return "";
	}

	public void showSummarySpinner(String []strs, int line){
		Spinner spinner;
		String []list = new String[line];

		for(int i = 0; i < line; i++)
			list[i] = strs[i];
		spinner = (Spinner)findViewById(R.id.spinSummary);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		spinner.setAdapter(adapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}


	/**
	 * Counts how many of the picked numbers appear in values[0..count). With values {3,9,40} and
	 * picks 3,40,41 it returns 2.
	 */
	int countMatches(int count, int[] values) {
		int hit = 0;
		for(int i = 0; i < count; i++){
			for(int j = 0; j < selectCount; j++){
				if(currentNums[j] == values[i]){
					hit++;
				}
			}
		}
		return hit;
	}

	/**
	 * The percentage uses integer division: 3 hits out of 12 gives " 3개 [25%=3/12]: ". The count >
	 * 0 test avoids dividing by zero when a bucket is empty.
	 */
	String formatCountLine(String title, int count, int[] values) {
		int hit = 0;
		String member = "";
		String head = "";

		for(int i = 0; i < count; i++){
			for(int j = 0; j < selectCount; j++){
				if(currentNums[j] == values[i]){
					hit++;
					member += currentNums[j];
					member += ", ";
				}
			}
		}

		head = "" + " " + hit +"개 [" + (count > 0 ? hit *100/count : 0) + "%=" + hit + "/" + count + "]: ";
		return title + head + member;
	}

	/**
	 * Builds one history strip per picked number over rows 0 to 14 of setBuf. Each mark is
	 * prepended, so row 0 ends up rightmost and row 14 leftmost. Two spaces are prepended after
	 * every fifth row to group the marks by five. Numbers below 10 are zero-padded, as in "[07]".
	 */
	public int formatGroups(int []setBuf, String []strs) {
		for(int i = 0; i < selectCount; i++)
			strs[i] = "";

		for(int i = 0; i < selectCount; i++){
			int value = currentNums[i];
			for(int j = 0; j < 15; j++){   
				int appearFlag = 0;
				for(int k = 0; k < 6; k++){
					if(setBuf[j*7+k] == value){
						appearFlag = 1;
					}
				}
				if(appearFlag == 1)
					strs[i] = " *" + strs[i];
				else
					strs[i] = " -" + strs[i];
				if(j%5 == 4)
					strs[i] = "  " + strs[i];
			}

			if(value < 10)
				strs[i] = "[0" + value + "]" + strs[i];
			else
				strs[i] = "[" + value + "]" + strs[i];
		}

		return 1;
	}

	/**
	 * Sorts all 45 numbers into three buckets by recentFreq: two or more, exactly one, and none.
	 * The first line it writes, at strs[line], is the one fillRecencySection later appends to.
	 */
	public int fillFrequencySection(int[] freq, String[] strs, int line) {
		int[] freq2 = new int[45];
		int[] freq1 = new int[45];
		int[] freq0 = new int[45];
		int i2=0,i1=0,i0=0;

		for(int i = 0; i < 45; i++){
			int value = freq[i];
			if(value >= 2){
				freq2[i2] = i+1;
				i2++;
			}
			else if(value >= 1){
				freq1[i1] = i+1;
				i1++;
			}
			else{
				freq0[i0] = i+1;
				i0++;
			}
		}

		strs[line++] = "H(" + countMatches(i2, freq2) + ") C(" + countMatches(i1, freq1) + ") N(" + countMatches(i0, freq0) + ")";
		strs[line++] = "### 이전 10회동안 출현 갯수 ####";
		strs[line++] = "       (뜨거운 수란? 2회이상 출현 수.)";
		strs[line++] = formatCountLine("[2회 이상]", i2, freq2);
		strs[line++] = formatCountLine("[1회 출현]", i1, freq1);
		strs[line++] = formatCountLine("[0회 출현]", i0, freq0);

		return line;
	}

	/**
	 * Adds a blank line and a heading, then the selectCount strips from formatGroups.
	 */
	public int appendRecent(String[] strs, String[] strs2, int index) {
		strs2[index++] = "";
		strs2[index++] = "### 출현 현황 ####";
		for(int i = 0; i < selectCount; i++)
			strs2[index++] = strs[i];
		return index;
	}

	/**
	 * Walks 1..45 in rows of seven, like a slip grid, and counts the rows that hold a pick. Picks
	 * 3, 9, 10, 40 touch rows 1-7, 8-14 and 36-42, so the result is 3. ball must be ascending. The
	 * loop stops once the last pick is matched.
	 */
	String formatSlip(int []ball) {
		String stmp = "";
		int isBall = 0;
		int slipRows = 0;
		int nball = 0;

		for(int j = 0; j < 45; j++){
			if(j%7== 0){
				if(isBall == 1)
					slipRows++;
				stmp += "\r\n";
				isBall = 0;
			}
			if(ball[nball] == j+1){
				stmp += " I  ";
				nball++;
				isBall = 1;
			}
			else{
				stmp += " 0 ";
			}

			if(nball == selectCount) {
				j = 45;
			}
		}

		if(isBall == 1)
			slipRows++;

		// With no picks, nball equals selectCount on the first pass. If the padded currentNums[0]
		// is 1, isBall would already be set, so the count is forced to zero here.
		if(selectCount == 0) slipRows = 0;

		stmp = "" + " [슬립:" + slipRows + "개]";
		return stmp;
	}



	/**
	 * Buckets numbers by how recently they appeared: never in ten rows, rows 1-2, rows 3-5 and
	 * rows 6-10. lastSeenRow is never above 10, so every number falls into one of the four
	 * buckets.
	 */
	public int fillRecencySection(int[] lastSeenRow,String []list, int index){

		int[] f1  = new int[45];
		int[] f0  = new int[45];
		int[] f3_5 = new int[45];
		int[] f6_10 = new int[45];
		int j=0,i0=0,i1=0,i3_5=0,i6_10=0;

		for(int i = 0; i < 45; i++){
			int value = lastSeenRow[i];
			if(value <= 0){
				f0[i0]  = i+1;
				i0++;
			}else if(value <= 2){
				f1[i1] = i+1;
				i1++;
			}else if(value <= 5){
				f3_5[i3_5]  = i+1;
				i3_5++;
			}else if(value <= 10){
				f6_10[i6_10] = i+1;
				i6_10++;
			}
		}
		list[0] += "  [이전]1,2회(" + countMatches(i1, f1) + ") 3-5회(" + countMatches(i3_5, f3_5) + ") 6-10회(" + countMatches(i6_10, f6_10) + ")";

		j=index;
		list[j++] = "";
		list[j++] = "### 이전 회차당 출현  ####";
		list[j++] = formatCountLine("[이전 1,2 회에 출현]", i1, f1);
		list[j++] = formatCountLine("[이전 3-5 회에 출현]", i3_5, f3_5);
		list[j++] = formatCountLine("[이전 6-10회에 출현]", i6_10, f6_10);
		list[j++] = formatCountLine("[이전 10회에서 없음]", i0, f0);
		return j;

	}
	
	/**
	 * Skips startIndex lines, then copies up to 20 parsed rows into setBuf. It returns 20 once
	 * those are filled. It returns 0 if the file ends first or reading fails, and in that case the
	 * rows already copied stay in setBuf.
	 */
	public int loadHistory(int[] setBuf, int startIndex) {
		BufferedReader in = null;
		String sOneLine = null;

		int nSetCount = 20;
		try{
			File fHistory = getFileStreamPath("historylotto.txt");

			if (fHistory.exists()) {
				in = new BufferedReader(new InputStreamReader(openFileInput("historylotto.txt")));
			}
			else {
				in = new BufferedReader( new InputStreamReader(
					getResources().openRawResource(R.raw.historylotto),
						"MS949") ); 
			}

			// Reused for every line. A line with fewer than seven numbers keeps the previous
			// line's values in its later slots.
			int []draw = new int[]{1,2, 3, 4, 5, 6, 7};
			int lineIndex=0;
			int rowCount=0;
			while(true){
				sOneLine = in.readLine(); 
				if(sOneLine == null){
					in.close();
					return 0;
				}

				if(startIndex <= lineIndex){
					parseNumbers(sOneLine, draw);
					for(int i = 0; i < 7; i++)
					{
						setBuf[rowCount*7+i] = draw[i];
					}
					rowCount++;
					if(rowCount >=  nSetCount) {
						in.close();
						return rowCount;
					}
				}
				lineIndex++;
			}
		}
		catch(Exception e){
			try {
				in.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		return 0;
	}

	/**
	 * Splits a line into its runs of digits: "3, 15 40" gives 3, 15, 40. A run whose value is 0 is
	 * dropped. draw has seven slots, so a line must hold at most seven numbers.
	 */
	public void parseNumbers(String sOneLine, int []draw) {
		int nCount = 0;
		int	iValue = 0;
		int ch;
		for(int i = 0; i < sOneLine.length(); i++){
			ch = sOneLine.codePointAt(i);
			if('0' <= ch && ch <= '9'){
				ch = ch - '0';
				iValue = iValue*10 + ch;
			}
			else{
				if(iValue != 0){
					draw[nCount++] = iValue;
					iValue = 0;
				}
			}
		}

		if(iValue != 0)
			draw[nCount++] = iValue;

		return ;
	}

	/**
	 * Click handlers for the 45 grid buttons. Each passes the button's zero-based number index to
	 * toggleNumber.
	 */
	public void MyClick1(View v){
		toggleNumber(v,0);
	}
	public void MyClick2(View v){
		toggleNumber(v,1);
	}
	public void MyClick3(View v){
		toggleNumber(v,2);
	}
	public void MyClick4(View v){
		toggleNumber(v,3);
	}
	public void MyClick5(View v){
		toggleNumber(v,4);
	}
	public void MyClick6(View v){
		toggleNumber(v,5);
	}
	public void MyClick7(View v){
		toggleNumber(v,6);
	}
	public void MyClick8(View v){
		toggleNumber(v,7);
	}
	public void MyClick9(View v){
		toggleNumber(v,8);
	}
	public void MyClick10(View v){
		toggleNumber(v,9);
	}
	public void MyClick11(View v){
		toggleNumber(v,10);
	}
	public void MyClick12(View v){
		toggleNumber(v,11);
	}
	public void MyClick13(View v){
		toggleNumber(v,12);
	}
	public void MyClick14(View v){
		toggleNumber(v,13);
	}
	public void MyClick15(View v){
		toggleNumber(v,14);
	}
	public void MyClick16(View v){
		toggleNumber(v,15);
	}
	public void MyClick17(View v){
		toggleNumber(v,16);
	}

	public void MyClick18(View v){
		toggleNumber(v,17);
	}
	public void MyClick19(View v){
		toggleNumber(v,18);
	}
	public void MyClick20(View v){
		toggleNumber(v,19);
	}
	public void MyClick21(View v){
		toggleNumber(v,20);
	}
	public void MyClick22(View v){
		toggleNumber(v,21);
	}
	public void MyClick23(View v){
		toggleNumber(v,22);
	}
	public void MyClick24(View v){
		toggleNumber(v,23);
	}
	public void MyClick25(View v){
		toggleNumber(v,24);
	}
	public void MyClick26(View v){
		toggleNumber(v,25);
	}
	public void MyClick27(View v){
		toggleNumber(v,26);
	}
	public void MyClick28(View v){
		toggleNumber(v,27);
	}
	public void MyClick29(View v){
		toggleNumber(v,28);
	}
	public void MyClick30(View v){
		toggleNumber(v,29);
	}
	public void MyClick31(View v){
		toggleNumber(v,30);
	}
	public void MyClick32(View v){
		toggleNumber(v,31);
	}
	public void MyClick33(View v){
		toggleNumber(v,32);
	}
	public void MyClick34(View v){
		toggleNumber(v,33);
	}
	public void MyClick35(View v){
		toggleNumber(v,34);
	}
	public void MyClick36(View v){
		toggleNumber(v,35);
	}
	public void MyClick37(View v){
		toggleNumber(v,36);
	}
	public void MyClick38(View v){
		toggleNumber(v,37);
	}
	public void MyClick39(View v){
		toggleNumber(v,38);
	}
	public void MyClick40(View v){
		toggleNumber(v,39);
	}
	public void MyClick41(View v){
		toggleNumber(v,40);
	}
	public void MyClick42(View v){
		toggleNumber(v,41);
	}
	public void MyClick43(View v){
		toggleNumber(v,42);
	}
	public void MyClick44(View v){
		toggleNumber(v,43);
	}
	public void MyClick45(View v){
		toggleNumber(v,44);
	}

	/**
	 * Deselecting always works, but selecting only works while fewer than six numbers are picked,
	 * so a seventh tap does nothing except show the description. Each change is redrawn and the
	 * ticket list is saved at once.
	 */
	public void toggleNumber(View v, int value)
	{ //  0~44
		int count = 0;
		TextView tvMsg = (TextView)findViewById(R.id.tvDescript);
		tvMsg.setText(numberNames[value]);
		count = countSelected();
		int tmp = selected[value];

		if(count < 6 || selected[value] != 0){
			if(selected[value] == 1) selected[value] = 0;
			else selected[value] = 1;
			updateSelection();
			saveListState();
		}
	}

	public int countSelected() {
		int count = 0;
		for(int i = 0; i < 45; i++){
			if(selected[i] == 1)
				count++;
		}
		return count;
	}


	/**
	 * Callers pass a zero-based index, so the yellow band covers numbers 1 to 10 and green covers
	 * 41 to 45.
	 */
	public int ballDrawable(int value) 
	{
		if(value < 10)
			return R.drawable.yellow;
		if(value < 20)
			return R.drawable.blue;
		if(value < 30)
			return R.drawable.red;
		if(value < 40)
			return R.drawable.marble;
		return R.drawable.green;
	}

	/**
	 * Draws the six ticket slots as three stacked layers: background, colour band and number
	 * image. R.id.imgFind1 + i and R.drawable.ball1 + number assume consecutive resource ids.
	 * Slots at or beyond selectCount show the blank ball and the gray band.
	 */
	public void drawSelectedBalls()
	{  //선택된 순서 부터 그림.
		ImageView iv;
		for(int i = 0; i < 6; i++){
			iv = (ImageView)findViewById(R.id.imgFind1+i);
			int number = currentNums[i] - 1; 
			Bitmap bitmap = null; 
			Bitmap bitmap2 =null; 
			Bitmap bitmap3 =null;

			if(colorMode == 0)bitmap=((BitmapDrawable)(getResources().getDrawable(R.drawable.numball46))).getBitmap();
			else //색 적용
			{
				if(selectCount<=i)  bitmap=((BitmapDrawable)(getResources().getDrawable(R.drawable.numball46))).getBitmap(); // 빈칸
				else if(lastSeenRow[number] == 0) bitmap=((BitmapDrawable)(getResources().getDrawable(R.drawable.numball46))).getBitmap(); // 안나온 수
				else if( lastSeenRow[number] <= 2) bitmap=((BitmapDrawable)(getResources().getDrawable(R.drawable.backbrown))).getBitmap();
				else if(lastSeenRow[number] <= 5) bitmap=((BitmapDrawable)(getResources().getDrawable(R.drawable.backgray))).getBitmap();
				else bitmap=((BitmapDrawable)(getResources().getDrawable(R.drawable.backwhite))).getBitmap();  //white
			}


			if(selectCount<=i) bitmap2=((BitmapDrawable)(getResources().getDrawable(R.drawable.gray))).getBitmap();
				//selected 번호
			else bitmap2 = ((BitmapDrawable)(getResources().getDrawable(ballDrawable(number)))).getBitmap();

			if(selectCount<=i) bitmap3=((BitmapDrawable)(getResources().getDrawable(R.drawable.numball46))).getBitmap(); //빈값 ball
			else bitmap3 = ((BitmapDrawable)(getResources().getDrawable(R.drawable.ball1+number))).getBitmap();

			// All three layers are scaled from the band bitmap's size into a cell cellWidth wide
			// and just as tall as the band.
			Rect rc = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
			Rect rc2 = new Rect(0, 0, cellWidth, bitmap2.getHeight());

			Canvas canvas = new Canvas();
			Bitmap bitmap_resize = Bitmap.createBitmap(cellWidth, bitmap2.getHeight(), bitmap2.getConfig());
			canvas.setBitmap(bitmap_resize);
			canvas.drawBitmap(bitmap, rc, rc2, null);
			canvas.drawBitmap(bitmap2, rc, rc2, null);
			canvas.drawBitmap(bitmap3, rc, rc2, null);

			iv.setImageBitmap(bitmap_resize);
		}
	}

	/**
	 * Uses the same three-layer stack for all 45 numbers. With colour on, the background follows
	 * lastSeenRow and the band follows recentFreq: 0 gray, 1 blue, 2 or more red.
	 */
	public void drawAllBalls()
	{  //번호대로 그림.
		ImageView iv;
		for(int i = 0; i < 45; i++){
			iv = (ImageView)findViewById(R.id.img1+i);

			Bitmap bitmap = null;
			Bitmap bitmap2 = null;
			Bitmap bitmap3 = null;

			if(colorMode == 0) bitmap=((BitmapDrawable)(getResources().getDrawable(R.drawable.numball46))).getBitmap();
			else
			{
					if(lastSeenRow[i] == 0) bitmap=((BitmapDrawable)(getResources().getDrawable(R.drawable.numball46))).getBitmap(); // 안나온 수
					else if( lastSeenRow[i] <= 2) bitmap=((BitmapDrawable)(getResources().getDrawable(R.drawable.backbrown))).getBitmap();
					else if(lastSeenRow[i] <= 5) bitmap=((BitmapDrawable)(getResources().getDrawable(R.drawable.backgray))).getBitmap();
					else bitmap=((BitmapDrawable)(getResources().getDrawable(R.drawable.backwhite))).getBitmap();  //white
			}

			// A picked number always takes its fixed band colour from ballDrawable. The colour
			// mode only changes the band for numbers that are not picked.
			if(selected[i] == 1) bitmap2 = ((BitmapDrawable)(getResources().getDrawable(ballDrawable(i)))).getBitmap();
			else
			{
				//점선 색 선택
				if(colorMode == 0) //original
				{
					if(selected[i] == 1) bitmap2 = ((BitmapDrawable)(getResources().getDrawable(ballDrawable(i)))).getBitmap();
					else
					{
						// With colour off, every unpicked number gets the same gray band.
						if(i < 10)bitmap2 = ((BitmapDrawable)(getResources().getDrawable(R.drawable.gray))).getBitmap();
						else if(i < 20)bitmap2 = ((BitmapDrawable)(getResources().getDrawable(R.drawable.gray))).getBitmap();
						else if(i < 30)bitmap2 = ((BitmapDrawable)(getResources().getDrawable(R.drawable.gray))).getBitmap();
						else if(i <= 40)bitmap2 = ((BitmapDrawable)(getResources().getDrawable(R.drawable.gray))).getBitmap();
						else bitmap2 = ((BitmapDrawable)(getResources().getDrawable(R.drawable.gray))).getBitmap();
					}
				}
				else //색 적용
				{
						if(selected[i] == 1) bitmap2 = ((BitmapDrawable)(getResources().getDrawable(R.drawable.marble))).getBitmap();  //본값
						else
						{
							// With colour on, an unpicked number seen in none of the last ten rows
							// is gray, one seen once is blue, and one seen twice or more is red.
							if(recentFreq[i] == 0) bitmap2 = ((BitmapDrawable)(getResources().getDrawable(R.drawable.gray))).getBitmap();  //0
							else if(recentFreq[i] == 1) bitmap2 = ((BitmapDrawable)(getResources().getDrawable(R.drawable.blue2))).getBitmap(); //1개, 블루
							else bitmap2 = ((BitmapDrawable)(getResources().getDrawable(R.drawable.red2))).getBitmap(); //2이상.
						}
				}
			}

			bitmap3 = ((BitmapDrawable)(getResources().getDrawable(R.drawable.ball1+i))).getBitmap();

			Rect rc = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
			Rect rc2 = new Rect(0, 0, cellWidth, bitmap2.getHeight());

			Canvas canvas = new Canvas();

			Bitmap bitmap_resize = Bitmap.createBitmap(cellWidth, bitmap2.getHeight(), bitmap2.getConfig());
			canvas.setBitmap(bitmap_resize);

			canvas.drawBitmap(bitmap, rc, rc2, null);  //배경
			canvas.drawBitmap(bitmap2, rc, rc2, null);  // 맨선위의 점선
			canvas.drawBitmap(bitmap3, rc, rc2, null);

			iv.setImageBitmap(bitmap_resize);
		}
	}



	/**
	 * Removes the row shown in the ticket spinner and moves the index back one, stopping at 0. It
	 * then clears every pick, redraws and saves the list.
	 */
	public void MyReset(View v){
		store.removeRow(spinnerIndex);

		refreshNewNumSpinner();
	
		spinnerIndex--;
		if(spinnerIndex < 0) spinnerIndex = 0;
	
		for(int i = 0; i < 45; i++)
			selected[i] = 0;
		updateSelection();
		saveListState();
	}

	/**
	 * Counts adjacent pairs that differ by 1, which needs ball in ascending order. Levels 1, 2 and
	 * 3 reject at 5, 4 and 3 pairs. 11,12,13,14,15,30 has 4 pairs, so level 2 rejects it and level
	 * 1 accepts it. Any other level accepts everything.
	 */
	int consecutiveRuleOk(char[] ball) {
		int count = 0;
		for(int i = 0; i < selectCount-1;i++)
		{
			if(ball[i+1]-ball[i]==1) count++;
		}

		if(consecutiveRule == 0)  return 1;
		if(consecutiveRule < 0)
		{
			return 1;

		}else if(consecutiveRule <= 3)
		{
			if(count>=new int[]{5,4,3}[consecutiveRule - 1]) return 0;
			else return 1;
		}
		else{
			return 1;
		}
	}

	/**
	 * Levels 1 to 3 accept inclusive sums of 90-185, 105-170 and 121-155. 1,2,3,4,5,6 sums to 21
	 * and fails all three levels.
	 */
	int sumRuleOk(char[] ball) {
		int sum=0;
		if(sumRule == 0)  return 1;
		else if(sumRule < 0) return 1;
		else if(sumRule <= 3)
		{
			for(int i = 0; i < selectCount; i++)
				sum += ball[i];
			int r[] = new int[]{90,105,121};
			int g[] = new int[]{185,170,155};

			if(r[sumRule-1]<=sum && sum<=g[sumRule-1]) return 1;
			else return 0;
		}
		else
		{
			return 1;		
		}
	}

	/**
	 * Runs every check, not just up to the first failure, so reason[idx] lists each failed rule
	 * for the discard spinner. The past-prize check is skipped entirely when its level is not
	 * positive.
	 */
	int validate(char[] ball, String[] reason, int idx){
		int bOk = 1;

		if(historyPrizeRule + consecutiveRule + sumRule + oddEvenRule + lowHighRule == 0)
			return 1; //모든규칙OK

		if(consecutiveRuleOk(ball)==0) {reason[idx]+=" 연속:X, "; bOk=0;}
		if(sumRuleOk(ball)==0) {reason[idx]+=" 합:X, "; bOk=0;}
		if(lowHighRuleOk(ball)==0) {reason[idx]+=" 고저:X, "; bOk=0;}
		if(oddEvenRuleOk(ball)==0) {reason[idx]+=" 홀짝:X, "; bOk=0;}
		if(historyPrizeRule>0 && historyPrizeRuleOk(ball)==0) {reason[idx]+=" 과거:X, "; bOk=0;}

		return bOk;
	}

	/**
	 * An empty list is shown as a single placeholder entry rather than an empty spinner.
	 */
	public void showDiscardSpinner(String[] list, int line){
		TextView tv;
		tv = (TextView)findViewById(R.id.tvDiscardNums);

		String s = "제외된 조합:" + line+"개";
		tv.setText(s);  //제외조합 text
		String[] array;
		if(line==0) array=new String[]{"없음"};
		else array = new String[line];   //제외된 조합
		for(int i=0;i<line;i++) array[i]=list[i];

		Spinner spinner;
		spinner = (Spinner)findViewById(R.id.spinDiscardNum);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array);
		spinner.setAdapter(adapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
	
	/**
	 * Generates tickets until one passes validate, with at most 2001 tries. It needs at least one
	 * number that is neither priority nor excluded. It also needs at least one priority number
	 * when savedCount is above zero, because Random.nextInt rejects a bound of zero. There must be
	 * six distinct candidates in all, and savedCount must not exceed the priority entries, or the
	 * inner loop cannot reach six.
	 */
	public void MyGenerate(View v)
	{
		int other[] =new int[45];
		int select[] =new int[45];
		int others=0, selects=0;

		for(int i = 0; i < 45; i++){
			if(savedNums[i] == 1)
				select[selects++] = i;

			else if(savedNums[i] == -1) continue; //제외
			else
				other[others++] = i;
		}

		for(int i = 0; i < 45; i++)
			selected[i] = 0;

		char[] array; 
		selectCount = 6;

		Random ran = new Random();
		ran.setSeed(new Date().getTime()+234);

		int num=0;
		int picked=0;

		int i=0;
		String []list = new String[2002];
		array = new char[6];

		while(true)
		{
			picked = 0;
			// The number from the non-priority pool is replaced by a priority pick while fewer
			// than savedCount numbers are chosen. Repeated draws just set the same flag again, so
			// the loop ends only at six distinct numbers.
			while(true){
				num = other[ran.nextInt(others)];
				// 저장된 번호가 먼저 채워진다.
				if(picked < savedCount) num = select[ran.nextInt(selects)];

				selected[num] = 1;
				picked = countSelected();
				if(picked>=6) break;
			}
	
			int k=0;
			
			list[i]="["+(i+1)+"]";
			// Reading the flags in index order gives the ticket in ascending order, which the rule
			// checks rely on. Clearing each flag here readies selected for the next try.
			for(int j = 0; j < 45; j++){
				if(selected[j] == 1){
					selected[j] = 0;
					array[k++] = (char)(j+1);
					list[i] += ""+(j+1)+",";
				}
			}
		  
			if(validate(array,list,i) != 0) break;  //규칙체크
	
			i++;
			if(i>2000)break;
		}

		// On success the accepted ticket sits at list[i] and is left out, so the spinner shows
		// only rejected tries. On failure i is 2001.
		showDiscardSpinner(list, i);
		if(i>2000)
		{
			Toast.makeText(getApplicationContext(),
				"조건이 너무 까다로워 만족하지 못했습니다. 첫번째 화면에서 하세요.",
				Toast.LENGTH_LONG).show();

			return ;
		}

		spinnerIndex = store.insertChars(array);
		store.markRow(spinnerIndex);
		refreshNewNumSpinner();

		Spinner sp = (Spinner)findViewById(R.id.spinNewNum);
		sp.setSelection(spinnerIndex);

		updateSelection();
		saveListState();
	}

	/**
	 * Needs six picks. The row under spinnerIndex is replaced with the current ticket, and the
	 * spinner is then reselected at the new row's position.
	 */
	public void MySave(View v){
		int count = countSelected();
		if(count >= 6){
			char []array = new char[6];
			int k = 0;

			for(int i = 0; i < 45; i++){
				if(selected[i] == 1)
					array[k++] = (char)(i+1);
			}

			store.removeRow(spinnerIndex);
			spinnerIndex = store.insertCombo(currentNums);
			store.markRow(spinnerIndex);

			Spinner sp = (Spinner)findViewById(R.id.spinNewNum);
			refreshNewNumSpinner();

			sp.setSelection(spinnerIndex);

			updateSelection();
			saveListState();
			return ;
		}
		else{
			Toast.makeText(getApplicationContext(), "숫자가 적어서 저장하지 않았습니다.", Toast.LENGTH_LONG).show();
		}
	}
 
	/**
	 * Flips colorMode between 0 and 1 and redraws only the 45-number grid. The six ticket slots
	 * pick up the new mode on the next updateSelection.
	 */
	public void OnColorOnOff(View v)
	{
		colorMode = 1 - colorMode;
		drawAllBalls();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 2 builds a dialog. Every other id returns null.
		final String[] strAlert = new String[]{" ", " ", "랜덤 알파", "균형예측", "파워예측", "강한한방"};

		switch(id) {
		case 2:  //debug
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			dialog = builder2.setIcon(R.drawable.alert_dialog_icon)
			.setTitle("Debug"+debugLevel)
			.setMessage("Debug"+debugLevel+"확인.")
			.setNegativeButton("확인",
			    new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
					
				    }
			    })
			    .create();
			break;
		}

		return dialog;
	}

	/**
	 * Saves the ticket pairs under the manual keys before starting the evaluation screen with
	 * request code 23, which onActivityResult checks for.
	 */
	public void OnEvaluate(View v)
	{
		int count = store.size();
		if(count <= 0){
			Toast.makeText(getApplicationContext(), "번호조합이 없어서 평가 할 수 없습니다.", Toast.LENGTH_LONG).show();
			return ;
		}

		saveManualState();
		Intent intent = new Intent(this, CAAsync.class);
		startActivityForResult(intent, 23);
	}

	/**
	 * Shows at most store.capacity rows, each numbered from 1 and followed by the store's own row
	 * text and description.
	 */
	public void refreshNewNumSpinner() {
		int count = store.size();

		if(count > store.capacity)
			count = store.capacity;

		String[] strs = new String[count];
		String stmp;
		for(int i = 0; i < count; i++){
			stmp = "[" + (i+1) + "] " + store.rowText(i) +"  ";
			stmp += store.describeRow(i);
			strs[i] = stmp;
		}
		Spinner spinner = (Spinner)findViewById(R.id.spinNewNum);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strs);
		spinner.setAdapter(adapter);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * Returns the best rank the picks would have earned in any draw from startIndex onward. Three,
	 * four, five or six main matches give ranks 5, 4, 3 and 1. Five matches plus the draw's
	 * seventh value give rank 2. For example, matching 5 main numbers and the seventh value
	 * returns 2. With no draws loaded, or no draw matching three, the result stays 6.
	 */
	public int minPrizeRank(int []ball, int startIndex) {
	
		int []count = new int[45];
		int minPrize = 6;
		int i, j, k, matchCount;
	
		for(i = 0; i < 45; i++)
			count[i] = 0;
	
		for(i = 0; i < selectCount; i++){
			k = ball[i];
			k = k-1;
			if(k < 45)
				count[k]++;
		}

		if(startIndex < 0) startIndex = 0;
	
		int prize=6;
		for(k = startIndex; k < historyCount; k++){
			matchCount = 0;
			for(i = 0; i < 6; i++){
				j = historyData[k*7+i];
				if(count[j-1] == 1)
					matchCount++;
			}

			if(matchCount == 3)
				prize = 5;
			else if(matchCount == 4)
				prize = 4;
			else if(matchCount == 5){
				j = historyData[k*7+6];
				if(count[j-1] == 1)
					prize = 2;
				else
					prize = 3;
			}
			else if(matchCount == 6)
				prize = 1;
			else
				prize = 6;
	
			if(minPrize > prize)
				minPrize = prize;
		}

		return minPrize;
	}

	/**
	 * Reads every line of the history file into historyData. historyCount is set only after the
	 * whole file is read, so a failed read keeps the earlier count.
	 */
	public int loadHistoryData(){
		BufferedReader in = null;
		String sOneLine = null;
		int i = 0;
		try{
			File fHistory = getFileStreamPath("historylotto.txt");
			if (fHistory.exists()) {
				in = new BufferedReader(new InputStreamReader(openFileInput("historylotto.txt")));
			}
			else {
				in = new BufferedReader( new InputStreamReader(
					getResources().openRawResource(R.raw.historylotto),
					"MS949") );
			}

			int []draw = new int[]{1,2, 3, 4, 5, 6, 7};
			while(true){
				sOneLine = in.readLine();  // "1   15   13   8   31   28   23   3   16   32   39   43   26"
				if(sOneLine == null)
					break;

				parseNumbers(sOneLine, draw);
				// Doubles the buffer when the next row would not fit: the 901st row needs 6307
				// chars, so 6300 grows to 12600.
				if(i*7+7 > historyData.length) // room for a longer history
					historyData = java.util.Arrays.copyOf(historyData, historyData.length*2);

				for(int j = 0; j < 7; j++)
					historyData[i*7+j] = (char)draw[j];
				i++;
			}
			historyCount = i;
			
			in.close();
			return 6;
		}
		catch(Exception e){
			try {
				in.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		return 6;
	}

	boolean isPremium()
	{
		// Any positive "IsPremium" value counts as premium.
		SharedPreferences pref = getSharedPreferences("LottoAI", 0);

		int nBackAuto = pref.getInt("IsPremium", 0);
		if(nBackAuto > 0)
			return true;

		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// computeLayout runs before anything draws, and analyze fills sets, lastSeenRow and
		// recentFreq before updateSelection in onResume reads them.
		setContentView(R.layout.manualinput);
		computeLayout();
		analyze(0);
 
		loadHotCold();
		loadManualTickets();

		refreshNewNumSpinner();
		Spinner sp = (Spinner)findViewById(R.id.spinNewNum);
		// The listener receives this activity, so it can act on the rows that refreshNewNumSpinner
		// just loaded.
		sp.setOnItemSelectedListener(new ManualInputSpinnerListener(this));

		findViewById(R.id.adView).setVisibility(isPremium() ? View.GONE : View.VISIBLE);
		if(!isPremium())
		{
			AdView adView = (AdView)this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

		}
		
		if(isPremium())
			findViewById(R.id.adView).setVisibility(View.GONE);
		else
			findViewById(R.id.adView).setVisibility(View.VISIBLE);

		findViewById(R.id.adView).setVisibility(View.VISIBLE);

		//  1~45 숫자 이름.
		loadHotColdSeq(numberNames,1);
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			if(requestCode == 23){
				Intent intent = new Intent(this, NewNumTab.class);
				startActivityForResult(intent, 24);
			}
			if(requestCode == 23){
				loadManualTickets();
				refreshNewNumSpinner();
			}
		}
	}

	@Override
	protected void onPause(){
		super.onPause();
	}

	@Override
	protected void onResume(){
		super.onResume();

		// The flag limits the preference and full-history load to the first resume.
		// updateSelection still runs on every resume to refresh the screen.
		if(historyLoaded == 0){
			historyLoaded = 1;

			SharedPreferences pref = getSharedPreferences("LottoAI", MODE_PRIVATE);
			historyPrizeRule = pref.getInt("ispinHistoryPrize", 0);
			consecutiveRule= pref.getInt("ispin_Consecutive", 2);  //연속수
			sumRule= pref.getInt("ispin_Sum", 1); //- 0: 무시 1:90~185 2:105~170 3:121~155
			oddEvenRule= pref.getInt("ispin_OddEven", 1); //홀수, 짝수 개수
			lowHighRule= pref.getInt("ispin_LowHigh", 1); //0:무시 ,1:1~5개, 2:2~4개
	
			loadHistoryData();
		}
		updateSelection();
	}

		/**
		 * Sets cellWidth so seven balls fit across the screen: a width of 1080 pixels gives 154.
		 */
		public int computeLayout()
        {
		int w, h;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int deviceWidth = displayMetrics.widthPixels;
		int deviceHeight = displayMetrics.heightPixels;
		cellWidth = deviceWidth/7; //왼쪽번호들 7개.

		String str = "displayMetrics.density : " + displayMetrics.density;
		str += "\r\n deviceWidth : " + deviceWidth + ", deviceHeight : " + deviceHeight;

		w = deviceWidth*2160/1000;
		if(deviceWidth < 300) 
			     w = deviceWidth*2565/1000;
		h = deviceWidth*95/400;

		float h2 = 2*deviceHeight/75;
		float h3 = 25*deviceHeight/750;
		if(deviceHeight >= 1280)
			h3 = 20*deviceHeight/750;
		int tabHeight = 1*deviceHeight/75;

		return deviceWidth/7;
	}

	/**
	 * Copies the six numbers into an int array, because minPrizeRank takes int values. Levels 1 to
	 * 4 reject a ticket whose best past rank is at or above that prize. At level 3, a ticket that
	 * once matched five numbers (rank 3 or 2) is rejected. Any other level, or fewer than six
	 * picks, passes.
	 */
	int historyPrizeRuleOk(char ball[])	{
		int []numOcc = new int[]{1,1,1,1,1,1,0};
		for(int i=0;i<6;i++) numOcc[i]=ball[i];

		int prize = minPrizeRank(numOcc,0);
		if(historyPrizeRule==0 || historyPrizeRule<0 || historyPrizeRule>4 || selectCount<6) return 1;

		if(prize<=historyPrizeRule) return 0;
		else return 1;
	}

	/**
	 * High means 23 or above. Level 1 rejects tickets that are all low or all high. Level 2 keeps
	 * only 2 to 4 high numbers, so 3,8,15,22,30,41, with two high, passes both levels.
	 */
	int lowHighRuleOk(char[] iBall)
	{
		int low=0,high=0;
		for(int i = 0; i < selectCount; i++)
		{
			if(iBall[i] < 23) low++;
			else high++;
		}
		
		if(lowHighRule == 0)  return 1;
		if(lowHighRule < 0) return 1;
		else if(lowHighRule <= 2)
		{
			if(lowHighRule ==1 && (6<=high || high<=0)) return 0;
			if(lowHighRule ==2 && (5<=high || high<=1)) return 0;
	
			return 1;
		}
		else return 1;
	}

	/**
	 * Level 1 rejects tickets that are all odd or all even. Level 2 keeps only 2 to 4 odd numbers,
	 * so 1,3,8,10,12,14 passes level 1 but fails level 2.
	 */
	int oddEvenRuleOk(char[] iBall)
	{
		int odd=0, even = 0;
		for(int i = 0; i < selectCount; i++)
		{
			if(iBall[i] % 2 == 1) odd++;
			else even++;
		}
	
		if(oddEvenRule == 0)  return 1;
		if(oddEvenRule < 0) return 1;
		else if(oddEvenRule <= 2)
		{
			if(oddEvenRule ==1 && (6<=odd || odd<=0)) return 0;
			if(oddEvenRule ==2 && (5<=odd || odd<=1)) return 0;
	
			return 1;
		}
		else return 1;
	}




	/**
	 * Expects ascending values. 4,5,6,20,21,40 gives 3 pairs.
	 */
	String countConsecutive(int []ball)
	{
		int iSum=0;
		for(int i=0;i<selectCount-1;i++)
		{
			if(ball[i+1]-ball[i]==1) iSum++;
		}

		return " [연속"+iSum+"개]";
	}




    /**
     * Fills list with one entry per line, starting at index 0. With source 1 it prefers
     * hot_cold_seq.txt over the bundled resource. Returns the number of lines read.
     */
    public int loadHotColdSeq(String []list, int source)
	{
		String sOneLine=null;
		int k=0;
		BufferedReader in = null;

		try{

			if(source == 1){
				File fHot_Cold_Seq = getFileStreamPath("hot_cold_seq.txt");

				if (fHot_Cold_Seq.exists()) {
					in = new BufferedReader(new InputStreamReader(openFileInput("hot_cold_seq.txt")));
				}
				else {
					in = new BufferedReader( new InputStreamReader( 
							getResources().openRawResource(R.raw.hot_cold_seq),
							"MS949") ); 
				}
			}
			else
			{
				in = new BufferedReader( new InputStreamReader( 
					getResources().openRawResource(R.drawable.hot_cold_seq),
					"MS949") ); 
			}

			while(true){
				sOneLine = in.readLine(); 
				if(sOneLine == null){
					break;
				}
		
				// list must have a slot for every line, since k grows without a bound check. An
				// overflow ends the read through the exception path.
				list[k++]=sOneLine.substring(0,sOneLine.length()-0);
			}
			in.close();
		}
		catch(Exception e){

			try {
				in.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return k;
	}

	/**
	 * Writes up to capacity rows as two ints each, plus a flag and a count. commit writes them
	 * before the evaluation screen starts.
	 */
	void saveManualState()
	{
		int saveCount = store.size();
		if(saveCount > store.capacity)
			saveCount = store.capacity;

		SharedPreferences pref = getSharedPreferences("LottoAI", MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.putInt("IsManual", 1);

		ed.putInt("iManualCount", saveCount);
		for(int i = 0; i < saveCount; i++){
			ed.putInt("iManual1_"+(i+1), store.pairs[i][0]);
			ed.putInt("iManual2_"+(i+1), store.pairs[i][1]);
		}


		ed.commit();
	}

	/**
	 * Saves each row's pair and its ten marks. The rule-data flag becomes 1 if any row's first
	 * mark is not 'M'. loadManualTickets uses that flag to decide how to rebuild the marks.
	 */
	void saveListState(){

		int saveCount = store.size();
		if(saveCount > store.capacity)
			saveCount = store.capacity;
		SharedPreferences pref = getSharedPreferences("LottoAI", MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.putInt("iIsFirstWrite", 1);
		ed.putInt("iWriteOrder", writeOrder);

		ed.putInt("iListCount", saveCount);
		int rulesData = 0;
		for(int i = 0; i < saveCount; i++){

			ed.putInt("List1_"+(i+1), store.pairs[i][0]);

			ed.putInt("List2_"+(i+1), store.pairs[i][1]);
			for(int n = 0; n < 10; n++){   
	
				ed.putInt("List_Neuron_"+(i+1)+"_"+(n+1), store.marks[i][n]);
				if(store.marks[i][0] != 'M') rulesData = 1;
			}
		}

		ed.putInt("List_IsRuleData", rulesData);
		ed.commit();
	}

	/**
	 * Loads savedNums and savedCount for MyGenerate, then rebuilds store from the saved rows. For
	 * each row, its marks (or a default mark when no rule data was saved) are added before its
	 * pair, so both stay on the same row.
	 */
	public int loadManualTickets()
	{  //savedNums[45] ,1 or -1
		SharedPreferences pref = getSharedPreferences("LottoAI", MODE_PRIVATE);
		int saveCount = 0;

		for(int i = 0; i < 45; i++){
			savedNums[i] = pref.getInt("num"+(i+1), 0);
		}
		savedCount = pref.getInt("iSelect_Count_In", 0);
		char []rowMarks = new char[10];
		int rulesData = 0;
		store.clearAll();

		pref = getSharedPreferences("LottoAI", MODE_PRIVATE);
		writeOrder = pref.getInt("iNowOrder", 628);

		rulesData = pref.getInt("List_IsRuleData", 0);
		saveCount = pref.getInt("iListCount", 0);
		if(saveCount > store.capacity)
			saveCount = store.capacity;
		for(int i = 0; i < saveCount; i++){
			for(int n = 0; n < 10; n++){
				rowMarks[n] = (char) pref.getInt("List_Neuron_"+(i+1)+"_"+(n+1), 0x4D);
			}

			if(rulesData == 1){
				store.appendRow(rowMarks);
			}
			else{
				store.markCurrent();
			}

			int pos1 = pref.getInt("List1_"+(i+1), 0);
			int pos2 = pref.getInt("List2_"+(i+1), 0);
			store.appendPair(pos1, pos2);
		}
		return saveCount;
	}
}
