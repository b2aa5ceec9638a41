/*
 * Runs a screen of 45 number balls on which the user marks numbers as favorites (red) or
 * exclusions (blue) for 6-number combinations. Each tap goes through onNumberClick, which toggles
 * the static selection array and asks countCombos how many 6-number sets remain. If 100 or fewer
 * would be left, the tap is undone and a warning dialog is shown; accepted taps refresh the
 * labels, count spinner and ball images and are written to the LottoAI preferences. The selection
 * state is static and shared by every instance, and onResume loads it from preferences only on an
 * instance's first resume. onCreate must set cellWidth and countSpinner before onResume calls
 * refreshLabels.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NumSelect extends Activity{

	private ProgressDialog progressDialog = null;
	/**
	 * Set to 1 on the first onResume so preferences are read into the static state only once per
	 * activity instance.
	 */
	int initialized = 0;
	int selectMode = 1;	//mode 1 marks favorite numbers, any other mode marks excluded numbers
	/**
	 * Favorite count from the last refreshLabels, compared there with selectCountIn.
	 */
	int goodCount = 0;
	/**
	 * Mode read from the IsEven_CheckBox preference (default 3); values 2 to 5 make the first tap
	 * show a notice dialog.
	 */
	int evenMode = 0;
	/**
	 * Cleared when a notice dialog is shown, so onNumberClick shows at most one notice per
	 * activity instance.
	 */
	int dialogPending = 1;
	
	/**
	 * Pixel width of each ball image; computeLayout replaces it with one seventh of the screen
	 * width.
	 */
	int cellWidth = 64;
	/**
	 * Mark per number, with index = number - 1: 1 favorite, -1 excluded, 0 neither. Because it is
	 * static, the marks outlive a single activity instance within the process.
	 */
	static int[] selection = new int[45];
	/**
	 * Favorites plus exclusions, recomputed by refreshLabels and saved under iCount_NumSelect.
	 */
	static int selectedTotal = 0;
	/**
	 * While 0, refreshLabels sets selectCountIn to the favorite count; a nonzero value is kept
	 * only while selectCountIn stays below that count.
	 */
	static int editMode = 0;
	/**
	 * How many favorites each counted combination must contain; countCombos draws the other 6 -
	 * selectCountIn numbers from the unmarked pool.
	 */
	static int selectCountIn = 0;
	
	
	/**
	 * Copy of the values loaded in onResume, taken at the same time as the live fields.
	 */
	static int[] savedSelection = new int[45];
	static int savedTotal = 0;
	static int savedEditMode = 0;
	static int savedSelectCount = 0;
	
	String goodText;
	String badText;
	/**
	 * Last countCombos result as text; dialogs 2 and 3 put it in their message.
	 */
	String comboText;	
	Spinner countSpinner;
	/**
	 * One description line per number, with index = number - 1, loaded in onCreate and shown when
	 * that number is tapped.
	 */
	String[] descriptions = new String[45];
	
	
	
	//************* clickers **********************************************************
	public void MyClick1(View v)	{onNumberClick(v, 0);}
	/**
	 * Each handler passes a zero-based index, one less than the number on its ball.
	 */
	public void MyClick2(View v)	{onNumberClick(v, 1);}
	public void MyClick3(View v)	{onNumberClick(v, 2);}
	public void MyClick4(View v)	{onNumberClick(v, 3);}
	public void MyClick5(View v)	{onNumberClick(v, 4);}
	public void MyClick6(View v)	{onNumberClick(v, 5);}
	public void MyClick7(View v)	{onNumberClick(v, 6);}
	public void MyClick8(View v)	{onNumberClick(v, 7);}
	public void MyClick9(View v)	{onNumberClick(v, 8);}
	
	public void MyClick10(View v)	{onNumberClick(v, 9);}
	public void MyClick11(View v)	{onNumberClick(v, 10);}
	public void MyClick12(View v)	{onNumberClick(v, 11);}
	public void MyClick13(View v)	{onNumberClick(v, 12);}
	public void MyClick14(View v)	{onNumberClick(v, 13);}
	public void MyClick15(View v)	{onNumberClick(v, 14);}
	public void MyClick16(View v)	{onNumberClick(v, 15);}
	public void MyClick17(View v)	{onNumberClick(v, 16);}
	public void MyClick18(View v)	{onNumberClick(v, 17);}
	
	public void MyClick19(View v)	{onNumberClick(v, 18);}
	public void MyClick20(View v)	{onNumberClick(v, 19);}
	public void MyClick21(View v)	{onNumberClick(v, 20);}
	public void MyClick22(View v)	{onNumberClick(v, 21);}
	public void MyClick23(View v)	{onNumberClick(v, 22);}
	public void MyClick24(View v)	{onNumberClick(v, 23);}
	public void MyClick25(View v)	{onNumberClick(v, 24);}
	public void MyClick26(View v)	{onNumberClick(v, 25);}
	public void MyClick27(View v)	{onNumberClick(v, 26);}

	public void MyClick28(View v)	{onNumberClick(v, 27);}
	public void MyClick29(View v)	{onNumberClick(v, 28);}
	public void MyClick30(View v)	{onNumberClick(v, 29);}
	public void MyClick31(View v)	{onNumberClick(v, 30);}
	public void MyClick32(View v)	{onNumberClick(v, 31);}
	public void MyClick33(View v)	{onNumberClick(v, 32);}
	public void MyClick34(View v)	{onNumberClick(v, 33);}
	public void MyClick35(View v)	{onNumberClick(v, 34);}
	public void MyClick36(View v)	{onNumberClick(v, 35);}

	public void MyClick37(View v)	{onNumberClick(v, 36);}
	public void MyClick38(View v)	{onNumberClick(v, 37);}
	public void MyClick39(View v)	{onNumberClick(v, 38);}
	public void MyClick40(View v)	{onNumberClick(v, 39);}
	public void MyClick41(View v)	{onNumberClick(v, 40);}
	public void MyClick42(View v)	{onNumberClick(v, 41);}
	public void MyClick43(View v)	{onNumberClick(v, 42);}
	public void MyClick44(View v)	{onNumberClick(v, 43);}
	public void MyClick45(View v)	{onNumberClick(v, 44);}
	
	/**
	 * Clears every mark; refreshLabels then finds no favorites, so it drops editMode to 0 and sets
	 * selectCountIn to 0 before saveState stores it.
	 */
	public void MyReset(View v){
		for(int i = 0; i< 45; i++){
			selection[i] = 0;
		}
		refreshLabels();
		saveState();
		
	}
	/**
	 * Returns C(n, a) using doubles: it multiplies the integers above the larger of a and n-a up
	 * to n, divides by the factorial of the smaller, and truncates to int. Example C(39, 6): k =
	 * 33, so 34*35*36*37*38*39 = 2349088560, divided by 720 gives 3262623. If a > n both loops are
	 * empty and the result is 1.
	 */
	int combinations(int n, int a){
		double k = (n-a);
		double cnt =1, cnt2 = 1, result;
		if(a > k){
			for(int i = a+1; i<= n ; i++) cnt = cnt * i;
			for(int i =1; i<= k ; i++) cnt2 = cnt2 * i;
		}else{
			for(int i = (int) k+1; i<= n ; i++) cnt = cnt * i;
			for(int i =1; i<= a ; i++) cnt2 = cnt2 * i;
		}
		result = cnt/cnt2;
		return (int) result;
	}
	//******************************************************************************
	public int loadLines(String[] loadHere, int fileOrArray){
		// Reads each line into loadHere and returns how many were stored. With fileOrArray 1, an
		// internal-storage copy of hot_cold_seq.txt takes precedence and is read in the default
		// charset; otherwise a bundled resource is decoded as MS949. A read error or more lines
		// than loadHere holds ends the loop in the catch, which closes the reader and returns the
		// lines stored so far.
		BufferedReader reader = null;
		String txtFileName = "hot_cold_seq.txt";
		int txtResourceName = R.raw.hot_cold_seq;
		int textDBResource = R.drawable.hot_cold_seq;
		int counter= 0;
		String str = " ";
		
		try{
			if(fileOrArray == 1){
	        	if(this.getFileStreamPath(txtFileName).exists()){
	        		reader = new BufferedReader(new InputStreamReader(this.openFileInput(txtFileName)));       	
	            }else{
	            	InputStream is = getResources().openRawResource(txtResourceName);
	            	reader = new BufferedReader(new InputStreamReader(is, "MS949"));
	            }
			}else{
				InputStream is = getResources().openRawResource(textDBResource);
				reader = new BufferedReader(new InputStreamReader(is, "MS949"));
			}
			
            while((str = reader.readLine()) != null){
            	loadHere[counter++] = str;
        	}	        
	        reader.close();

		}catch(Exception e){
			try {
				reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return counter;
	}
	/**
	 * Handles a tap on zero-based index i, marking it as a favorite or an exclusion depending on
	 * selectMode.
	 */
	public void onNumberClick(View v, int i){
		// Mode 5 passes both tests, but this block clears dialogPending first, so mode 5 gets
		// dialog 4 while modes 3 and 4 get dialog 5.
		if((evenMode == 2  || evenMode == 5)&& dialogPending == 1){
			dialogPending = 0;
			showDialog(4);
		}
		if((evenMode == 3  || evenMode == 4 || evenMode == 5)&& dialogPending == 1){
			dialogPending = 0;
			showDialog(5);
		}
		int total = 0, bad = 0;
		for(int j = 0; j < 45; j++){
			if(selection[j] == 1) total++;
			if(selection[j] == -1) bad ++;
		}
		
		if(selectMode ==1){
			// The tap is applied before countCombos so the count reflects it; at 100 or fewer
			// combinations the old mark is restored and nothing is redrawn or saved. An excluded
			// number tapped in this mode becomes a favorite directly.
			int temp = selection[i];
			if(selection[i] == 1) selection[i] = 0;
			else {
				selection[i] = 1;
			}
			if(countCombos() <= 100){
				removeDialog(3);
				showDialog(3);
				selection[i] = temp;
				return;
			}
		}else{
			// Same check for exclusions; a favorite tapped in this mode becomes an exclusion
			// directly.
			int temp = selection[i];
			if(selection[i] == -1) selection[i] = 0;
			else {
				selection[i] = -1;
			}
			if(countCombos() <= 100){
				removeDialog(2);
				showDialog(2);
				selection[i] = temp;
				return;
			}
		}
		
		TextView tv = (TextView)this.findViewById(R.id.tvDescript);
		tv.setText(descriptions[i]);
		
		// Order matters: refreshLabels settles selectCountIn and selectedTotal before saveState
		// writes them.
		refreshLabels();
		saveState();
	}
	boolean isPremium(){
		SharedPreferences settingPrefence = getSharedPreferences("LottoAI", MODE_PRIVATE);
		// A missing IsPremium key reads as 0, which counts as not premium.
		if(settingPrefence.getInt("IsPremium" , 0)> 0) return true; 
		else return false;
	}
	void saveState(){
		SharedPreferences.Editor prEditor = getSharedPreferences("LottoAI", MODE_PRIVATE).edit();
		for(int i = 0; i< 45; i++){
			prEditor.putInt("num"+(i+1), selection[i]);					//put integer
		}
		prEditor.putInt("iCount_NumSelect", selectedTotal);
		prEditor.putInt("IsEditm_TVSelectCount", editMode);		
		prEditor.putInt("iSelect_Count_In", selectCountIn);		
		// commit writes synchronously, so the marks are stored before the method returns.
		prEditor.commit();
	}
	void computeLayout(){
		// ****** window layout adjustments *************

		DisplayMetrics displayMetrics;
		int deviceWidth, deviceHeight;
		
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		deviceWidth = displayMetrics.widthPixels;
		deviceHeight = displayMetrics.heightPixels;
		// For example, a 1080-pixel-wide screen gives 154-pixel cells, the width refreshBalls
		// gives each ball.
		cellWidth = deviceWidth/7;
		String ww = "displayMetrics.density : " + displayMetrics.density;
		ww = ww +"\r\n deviceWidth : " + deviceWidth+ ", deviceHeight : " + deviceHeight;

		// the sizes below are computed but not applied to any view
		int recPoint = deviceWidth * 2160/1000;
		if(deviceWidth < 300) {
			int smallRecPoint = deviceWidth * 2565/1000;
		}
		int remWidth = deviceWidth * 95 / 400;
		float remHeight = deviceHeight * 2/75;
	
		float topmargin = deviceHeight * 25/750;
		if(deviceHeight >= 1280) {
			float selfMarWidth = deviceHeight * 20/750;
		}
		int selfAdHeight = deviceHeight * 1/75;
	}
	/**
	 * Fills the hot/cold spinner with a fixed heading at entry 0, followed by the lines of
	 * hot_cold.txt from internal storage if present, else from the bundled resource decoded as
	 * MS949.
	 */
	public void loadHotCold(){
		BufferedReader reader = null;
		String txtFileName = "hot_cold.txt";
		int txtResourceName = R.raw.hot_cold;
		int ncnt = 1;
		String str = "뜨거운 번호와 차가운 번호";
		String[] sList = new String[49];
		sList[0] = str;
		
		try{
        	if(this.getFileStreamPath(txtFileName).exists()){
        		reader = new BufferedReader(new InputStreamReader(this.openFileInput(txtFileName)));       	
            }else{
            	InputStream is = getResources().openRawResource(txtResourceName);
            	reader = new BufferedReader(new InputStreamReader(is, "MS949"));
            }
		
            while((str = reader.readLine()) != null){
            	sList[ncnt++] = str;
        	}	            
	        reader.close();
		}catch(Exception e){
			try {
				reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		Spinner spinButton = (Spinner) this.findViewById(R.id.spinHotCold);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, sList);
		spinButton.setAdapter(adapter2);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
	/**
	 * Recounts favorites and exclusions and rebuilds goodText and badText as comma-separated lists
	 * (favorites 3 and 17 end in "3, 17"). It sets selectedTotal to their sum, settles
	 * selectCountIn, rebuilds the count spinner, then redraws every ball.
	 */
	public void refreshLabels(){
		TextView tv;
		
		//**arrange goodnums****************************************
		String s = "애용 선택: 없음";
		int favoriteCount =0;
		selectedTotal = 0;
		
		//********* goodnums text ****************************************
		for(int i = 0; i< 45; i++){
			if(selection[i] == 1){
				String prev;
				if(favoriteCount == 0) prev  = "애용 : ";
				else prev = s + ", ";
				s = prev + (i+1);
				favoriteCount++;
			}	
		}
		tv = (TextView)this.findViewById(R.id.tvGoodNums);
		if(favoriteCount >0)	tv.setText("애용 " + favoriteCount+"개에   ");
		else				tv.setText("애용없음,선택");
		tv.setTextColor(0xFFFA0000);
		goodText = s;
		selectedTotal = selectedTotal + favoriteCount;
		this.goodCount = favoriteCount;
		// tempCount is the fallback if the derived count leaves fewer than 100 combinations.
		// Example: with editMode 0 and 7 favorites, selectCountIn becomes 7 and is then capped at
		// 5.
		int tempCount = selectCountIn;
		//******** setup selection count spinner ******************************
		if(selectCountIn >= this.goodCount) editMode = 0;
		if(selectCountIn <0)	editMode = 0;
		if(editMode == 0) 		{
			selectCountIn = favoriteCount;
		}
		if(selectCountIn >5)	selectCountIn = 5;
		if(selectCountIn <=0)	selectCountIn = 0;
		if(countCombos() < 100) selectCountIn = tempCount;

		int choCount = favoriteCount;
		if(choCount <= 0 )	choCount = 0;
		if(choCount > 5)	choCount = 5;
		
		// Entry j means the combination must contain j favorites, so the spinner position equals
		// selectCountIn. Entry 0 is relabeled, and the last entry is relabeled when every favorite
		// fits, that is with 1 to 5 favorites; 2 favorites give three entries.
		String[] choice = new String[choCount+1];
		
		for(int j = 0; j< choCount+1;j++){
			choice[j] = " " + j + "선택";
		}
		if(choCount <=0)	choice[0] = "없음";
		else              choice[0] = "무시";
		if(choCount > 0)
		if(favoriteCount == choCount)	choice[choCount] = " 모두  선택";


		//******************************** spinners
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, choice);
		countSpinner.setAdapter(adapter1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countSpinner.setSelection(selectCountIn);
		
		// setup bad numbers 
		String s2 = "항상 제외: 없음";
		int excludedCount = 0;
		for(int i = 0; i< 45; i++){
			if(selection[i] == -1){
				String prev;
				if(excludedCount == 0) prev = "항상 제외: ";
				else prev = s2 + ", ";
				s2 = prev + (i+1);
				excludedCount++;
			}	
		}
		
		tv = (TextView)this.findViewById(R.id.tvBadNums);
		if(excludedCount>0)	tv.setText("제외  " + excludedCount+"개  ");
		else			tv.setText("제외 없음");
		tv.setTextColor(0xFF0000FA);
		badText = s2;
		selectedTotal = selectedTotal+ excludedCount;
		this.refreshBalls();
	}
	public void refreshBalls(){
		
		ImageView iv;
		for(int i=0; i<45; i++){
			// Relies on the im1..im45 view ids and num1..num45 drawable ids being consecutive in
			// number order.
			iv = (ImageView)this.findViewById(R.id.im1+i);
			Bitmap workingBitmap = null, image2;
			BitmapDrawable draw;
			if(selection[i] ==1){
				draw = (BitmapDrawable)getResources().getDrawable(R.drawable.red);//red
				workingBitmap = draw.getBitmap();
			}else if(selection[i] ==-1){
				draw = (BitmapDrawable)getResources().getDrawable(R.drawable.blue);//blue
				workingBitmap = draw.getBitmap();
			}else{
				if(i <= 46){
					draw = (BitmapDrawable)getResources().getDrawable(R.drawable.gray);//gray
				}
				else if(i < 10)	{
					draw = (BitmapDrawable)getResources().getDrawable(R.drawable.black);//black			
				}else if(i < 20){
					draw = (BitmapDrawable)getResources().getDrawable(R.drawable.grayred);
				}else if(i < 30){
					draw=  (BitmapDrawable)getResources().getDrawable(R.drawable.gray);
				}else if(i <= 40){
					draw=  (BitmapDrawable)getResources().getDrawable(R.drawable.graymarble);
				}else{
					draw=  (BitmapDrawable)getResources().getDrawable(R.drawable.graymarble);
				}
				workingBitmap = draw.getBitmap();
			}
			draw = (BitmapDrawable)getResources().getDrawable(R.drawable.num1+i);
			image2 = draw.getBitmap();
		    // The composite is cellWidth wide and as tall as the background, which is stretched to
		    // that width; the digit image is drawn on top through the same source and destination
		    // rectangles.
		    Rect srcRect = new Rect(0, 0, workingBitmap.getWidth(), workingBitmap.getHeight());
		    Rect destRect = new Rect(0, 0, this.cellWidth, workingBitmap.getHeight());
		    Canvas canvas = new Canvas();
		    Bitmap bitmap = Bitmap.createBitmap(this.cellWidth, workingBitmap.getHeight(), workingBitmap.getConfig());
		    canvas.setBitmap(bitmap);
		    canvas.drawBitmap(workingBitmap, srcRect, destRect, null);
		    canvas.drawBitmap(image2, srcRect, destRect, null);
		    iv.setImageBitmap(bitmap);
		}
	}
	/**
	 * Counts 6-number sets with exactly selectCountIn favorites, filling the rest from numbers
	 * neither favored nor excluded: C(favorites, selectCountIn) * C(pool, 6 - selectCountIn).
	 * Example: 3 favorites, 2 exclusions and selectCountIn 2 give pool 40 and 3 * 91390 = 274170.
	 * The result is also written to comboText and tvDummy.
	 */
	int countCombos(){
		TextView tvNum = (TextView)findViewById(R.id.tvDummy);
		int excludedCount = 0, favoriteCount = 0;
		for(int i = 1; i<=45; i++){
			if(selection[i-1] == 1)
				favoriteCount++;
			if(selection[i-1] == -1)
				excludedCount++;
		}
		int selectPool =45 - excludedCount - favoriteCount;
		int totalCombination;
		int poolPickCount = 6 - this.selectCountIn;
		if(favoriteCount == this.selectCountIn){//if favoriteCount same to selected number
			totalCombination = combinations(selectPool, poolPickCount);
		}else{
			totalCombination = combinations(favoriteCount, selectCountIn) * combinations(selectPool, poolPickCount);
		}
		comboText = "조합가능이 "+totalCombination+"개";
		tvNum.setText(comboText);
		
		return totalCombination;
	}

	/**
	 * Android calls this only on the first showDialog for each id and reuses that dialog
	 * afterwards; dialogs 2 and 3 are removed before each show, so they carry the current
	 * comboText. strEven is indexed by evenMode, and only modes 2 to 5 reach cases 4 and 5.
	 */
	@Override
	protected Dialog onCreateDialog(int id){
		AlertDialog.Builder builder;
		Dialog alertDialog = null;
		String strMsg = null;
		String[] strEven = {" ", " ", "랜덤 알파", "균형예측", "파워예측", "강한한방"};
		 switch(id) {
		 case 2:			 
			strMsg = "제외번호 과다";	
			builder = new AlertDialog.Builder(NumSelect.this);
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setTitle(strMsg);
			builder.setMessage(comboText + "로 너무 적습니다.");
			builder.setNegativeButton("확인", new NumSelectNeutralListener(this));
			alertDialog = builder.create(); 
			break;
		 case 3:
			strMsg = "애용번호  과다";	
			builder = new AlertDialog.Builder(NumSelect.this);
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setTitle(strMsg);
			builder.setMessage(comboText + "로 너무 적습니다.");
			builder.setNegativeButton("확인", new NumSelectCloseListener(this));
			alertDialog = builder.create(); 
			break;
		 case 4:
			strMsg = strEven[evenMode];	
			builder = new AlertDialog.Builder(NumSelect.this);
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setTitle(strMsg);
			builder.setMessage(strMsg + "이 우선시되고,\r\n" + "  애용번호와 제외번호가 "+
			" 저장은 되지만, \r\n" +
			"       생성시 무시 됩니다.\r\n" +
			"      랜덤이나 균등으로 바꾸세요..");
			builder.setNegativeButton("확인", new NumSelectCancelListener(this));
			alertDialog = builder.create(); 
			break;

		 case 5:
			strMsg = strEven[evenMode];
			builder = new AlertDialog.Builder(NumSelect.this);
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setTitle(strMsg);
			builder.setMessage(strMsg + "에서 제외번호는 참여하지만, \r\n 애용번호는 저장만 되고, 생성시 무시 됩니다.\r\n" +
			"      랜덤이나 균등으로 바꾸세요..");
			builder.setNegativeButton("확인", new NumSelectConfirmListener(this));
			
			alertDialog = builder.create(); 
			break;
		 }
		return alertDialog;
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById, and computeLayout must run before
		// refreshBalls uses cellWidth.
		setContentView(R.layout.numselect);
		this.computeLayout();
		this.loadHotCold();
		countSpinner = (Spinner) this.findViewById(R.id.spinSelCount);
		countSpinner.setOnItemSelectedListener(new NumSelectSpinnerListener(this));
		
		Button bnFavorite = (Button) this.findViewById(R.id.bnFavorite);
		Button bnExcluded = (Button) this.findViewById(R.id.bnExcluded);
		bnFavorite.setOnClickListener(new NumSelectFavoriteListener(this));
		bnExcluded.setOnClickListener(new NumSelectExcludedListener(this));
		
		// Each new instance starts in favorite mode; the red text marks the active mode button.
		this.selectMode = 1;
		bnFavorite.setTextColor(0xFFFA0000);//red
		bnExcluded.setTextColor(0xFF000000);	//black
		
    	ImageView iv4 ; 
    	for(int i = 0; i < 4; i++){
			iv4 = (ImageView)findViewById(R.id.blu+i);
		}
		
    	AdView mAdView;
    	// An ad request is made only for users who are not premium.
    	if(!isPremium()){
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
    	}
    	findViewById(R.id.adView).setVisibility(isPremium() ? View.GONE : View.VISIBLE);
		findViewById(R.id.adView).setVisibility(View.VISIBLE);
	

    	// Loads up to 45 number descriptions; the text view shows a placeholder until a number is
    	// tapped.
    	loadLines(descriptions, 1);
    	TextView tv = (TextView)this.findViewById(R.id.tvDescript);
    	tv.setText("선택 번호 설명 창...");
	}
		
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Later resumes of the same instance skip reloading and keep the in-memory marks, only
		// redrawing them below.
		if(this.initialized == 0){
			this.initialized = 1;
			SharedPreferences settingPrefence = getSharedPreferences("LottoAI", MODE_PRIVATE);
	
			for(int i = 0; i< 45; i++){
				NumSelect.selection[i] = settingPrefence.getInt("num"+(i+1), 0);		
				NumSelect.savedSelection[i] = NumSelect.selection[i];
			}
			
			NumSelect.selectedTotal = settingPrefence.getInt("iCount_NumSelect", 0);
			NumSelect.editMode = settingPrefence.getInt("IsEditm_TVSelectCount", 0);
			NumSelect.selectCountIn = settingPrefence.getInt("iSelect_Count_In", 0);

			NumSelect.savedTotal 				= 	NumSelect.selectedTotal;
			NumSelect.savedEditMode				= 	NumSelect.editMode;		
			NumSelect.savedSelectCount 			= 	NumSelect.selectCountIn;

			// A missing key gives mode 3, which makes the first tap show dialog 5.
			this.evenMode =	settingPrefence.getInt("IsEven_CheckBox", 3);	
		}
		// Runs on every resume, so the labels, count spinner and balls always reflect the current
		// static state.
		refreshLabels();
	}
	
}
