/*
 * Shows one stored six-number set. The numbers come from shared preferences, each is marked on a
 * grid of 45 images, and a list shows their sum, odd/even split and one line of text per number
 * read by loadHotColdSeq. onCreate runs these steps in order, because the list needs numberNames
 * filled and showNumberMarks needs numbers loaded.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class NewNumDlg extends Activity {
	
	int[] numbers = new int[6]; 
	String[] numberNames = new String[45];
	
	/**
	 * Fills hotColdSeq with one line per entry and returns how many lines were stored; the array
	 * must have room for every line. The source depends on "IsEven_CheckBox" (default 3): a value
	 * of 2 or more reads the bundled resource, otherwise the saved internal file is preferred and
	 * the raw resource is the fallback.
	 */
	public int loadHotColdSeq(String[] hotColdSeq){
		// read hot_cold_seq.txt
		BufferedReader in = null;
		
		int call_num = 0;
		try {
			SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);
			int isEven = prefs.getInt("IsEven_CheckBox", 3);
			if (isEven >= 2)
				in = new BufferedReader(new InputStreamReader( getResources().openRawResource(R.drawable.hot_cold_seq), "MS949"));
			else{
				if ( getFileStreamPath("hot_cold_seq.txt").exists()){
					in = new BufferedReader(new InputStreamReader(openFileInput("hot_cold_seq.txt")));
				}
				else{
					in = new BufferedReader(new InputStreamReader( getResources().openRawResource(R.raw.hot_cold_seq), "MS949"));
				}
			}
			
			String line;
			while((line = in.readLine()) != null) {
				hotColdSeq[call_num++] = line;
			}
			in.close();
		} catch (Exception e) {
			
			try {
				in.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		return call_num;
	}
	
	boolean isPremium(){
		SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);
		int isEven = prefs.getInt("IsPremium", 0);
		return (isEven > 0);
	}
	
public void showNumberMarks(){
		
	
	
		Bitmap sel_bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.nummark)).getBitmap();
		
		

		for (int i=0;i<6;i++){			
			// Relies on the image views for numbers 1..45 having consecutive ids starting at
			// image1, so number 7 maps to image1 + 6.
			ImageView temp = (ImageView) findViewById(R.id.image1+( numbers[i] - 1) );			
			temp.setImageBitmap(sel_bitmap);
			
			temp.setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.LIGHTEN);
			temp.setSelected(true);
			temp.setImageState(new int[]{ android.R.attr.state_focused },true);

			
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.newnumdlg);
	    
	    	   
	    
	    // MODE_MULTI_PROCESS makes the preferences reload from disk, so numbers written by another
	    // process are seen; missing keys give the numbers 1..6.
	    SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE | MODE_MULTI_PROCESS);		
	    for (int i=0;i<6;i++)
	    	numbers[i] =prefs.getInt("NewNum"+i, i+1);

	    
	    loadHotColdSeq(numberNames);
	    
	    String[] infoTxt = new String[8];
	    String numbers_txt="숫자 :";
	    for (int i=0;i<6;i++)
	    	numbers_txt += numbers[i] + ", ";
	    // 합과 홀짝을 추가해주자
	    int sumNum = 0;
	    for (int i=0;i<6;i++)
	    	sumNum += numbers[i] ;
	    int oddNum=0, evenNum = 0;
	    for (int i=0;i<6;i++)
	    	if (numbers[i] %2 == 1)
	    		oddNum++;
	    // Every value that is not odd is counted as even, so the two counts always add to 6; with
	    // the defaults 1..6 the sum is 21 and the split is 3 and 3.
	    evenNum = 6 - oddNum;
	    String oddEven_txt = "    홀" + oddNum + " 짝" + evenNum;
	    infoTxt[0] = (numbers_txt + "        총합::" + sumNum + oddEven_txt);
	    infoTxt[1] = "출현 현황::";
	    // Rows 2..7 hold the text for each number, indexed by number - 1, so 45 uses
	    // numberNames[44].
	    for (int i=0,j=2;i<6;i++,j++)
	    	infoTxt[j] = (numberNames[ numbers[i]- 1]);
	    
	    
	      ListView listView = (ListView) findViewById(R.id.listView);
		  ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
	                android.R.layout.simple_list_item_1, infoTxt);    		
		  listView.setAdapter(adapter);	    
	    	    
	    showNumberMarks();
	    
        // Ad 생성
		if (isPremium() == false){
	        AdView adView = (AdView) findViewById( R.id.adView );
	        
	        // Initiate a generic request to load it with an ad.
	        adView.loadAd(new AdRequest.Builder().build());
		}
        // Make the ad view go gone, or visible, depending on whether or not they've "removed ads".
        findViewById( R.id.adView ).setVisibility(isPremium() ? View.GONE : View.VISIBLE );  
        
        // The ad view is then always shown.
        findViewById( R.id.adView ).setVisibility(View.VISIBLE );  
	}
}
