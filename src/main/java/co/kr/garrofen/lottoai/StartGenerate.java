/*
 * Keeps lottery-number generation state for one screen in the "LottoAI" shared preferences and
 * works out how many weekly rounds have passed since a fixed base round, offering an update flow
 * when the newest round's data file is not yet in internal storage. onCreate runs checkPremium,
 * starts a load task, saves and reloads the round and settings, then copies five numbers parsed
 * from a downloaded or bundled "ai4premium" source into preferences. Files are fetched over HTTP
 * into app-private storage, and getFileName maps indices to cached names for deletion. The methods
 * share numbers, rules, selectMode, currentRound and the chaos fields, and the same preference
 * keys are written and read back across them, so key spellings must stay identical.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class StartGenerate extends Activity {

	/**
	 * Gates all interstitial work: at 0, showInterstitialAd does nothing and onCreate never
	 * creates interstitialAd, so it stays null.
	 */
	int			adAllowed		= 0;
	private		InterstitialAd	interstitialAd;
	int			isUpdated		= 0;

	/**
	 * currentRound starts at premiumRound; loadSettings only raises it to a larger stored
	 * iNowOrder and never lowers it.
	 */
	int			premiumRound	= 935;
	int			currentRound	= premiumRound;

	int			ruleCount		= 12;
	int			selectMode		= 0;
	int			numSelectCount	= 0;
	int			ruleSelectCount = 0;
	int			selectCountIn	= 0;
	int			simulationFlag	= 0;

	/**
	 * One entry per number 1 to 45, read from keys num1 to num45; rules holds ruleCount * 7 = 84
	 * entries from rule1 to rule84.
	 */
	int[]		numbers			= new int[45];
	int[]		rules			= new int[ruleCount * 7];
	/**
	 * chaosNumbers holds the values nextChaosSelection cycles through; chaosSelect is element 45
	 * of the calc2 result and chaosIndex is the step in a three-call cycle.
	 */
	int[]		chaosNumbers	= new int[45];
	int			chaosIndex		= 0;
	int			chaosSelect		= 0;

	ProgressDialog progressDialog;

	/* Show the loaded interstitial ad, or request a new one */
	final void showInterstitialAd() {
		if (adAllowed != 0) {
			// When an ad is ready it is shown and then given a listener; otherwise a new request
			// is sent so a later call can show it.
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();

				interstitialAd.setAdListener(new StartGenerateAdListener(this));

			} else {
				loadInterstitialAd();

			}
		}
	}

	/* Send new ad request */
	final void loadInterstitialAd() {
		// Create ad request
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading ad
		interstitialAd.loadAd(adRequest);
	}
	
	final void fetchUpdateList() {
		new StartGenerateDownloadTask(this).execute("http://lottoai-server.example/aa.txt");
	}
	
	/**
	 * The check button revealed here is hidden again by loadSettings, and so by onResume, whenever
	 * iListCount is 0.
	 */
	public void OnManualInput(View v) {
		Intent intent = new Intent(this, ManualInput.class);
		startActivity(intent);
		
		Button button = (Button) findViewById(R.id.bnCheckNums );
		button.setVisibility(View.VISIBLE);
	}
	

	/* =============================================================== */
	/* ==================== 자체 시스템 메소드 시작 ======================= */
	/* =============================================================== */
	public int downloadFile(int round, String fileName) {
		// Returns 1 only when the whole stream was copied into the private file of the same name;
		// an empty body or any exception returns 0, and the exception is swallowed.
		int result = 0;
		byte[] byteArray = new byte[512];
		long downSize = 0;
		String filePath = "http://lottoai-server.example/" + round + "/" + fileName;

		try {
			URL downloader = new URL(filePath);
			// Bytes are read from this stream; the separate connection below is opened only to ask
			// for the content length.
			InputStream input = downloader.openStream();

			URLConnection conn = downloader.openConnection();
			conn.connect();

			int fileSize = conn.getContentLength();

			// MODE_PRIVATE replaces any existing file with this name, so a failure part way leaves
			// only what was written so far and still returns 0.
			FileOutputStream output = openFileOutput(fileName,
					Context.MODE_PRIVATE);
			int readByte = input.read(byteArray);
			// An empty response has already created the file, which is left empty while 0 is
			// returned.
			if (readByte == -1) {
				output.close();
				input.close();
				return result;
			}
			while (readByte != -1) {
				output.write(byteArray, 0, readByte);
				readByte = input.read(byteArray);
				downSize += readByte;
			}
			output.flush();
			output.close();
			input.close();

			result = 1;
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * sourceFlag 1 always reads the bundled drawable resource; any other value prefers a
	 * downloaded ai4premium.txt and falls back to the raw resource. Bundled data is decoded as
	 * MS949, the downloaded file with the default charset. Only the first line is parsed into the
	 * caller's array; returns 1 on success and 0 when any exception is caught.
	 */
	public int loadNumbers(int sourceFlag, int numbers[]) {
		int result = 1;
		BufferedReader reader = null;
		
		try {
			File firstFile = getFileStreamPath("ai4premium.txt");
			
			if( sourceFlag  == 1){
				reader = new BufferedReader( new InputStreamReader( getResources().openRawResource(R.drawable.ai4premium), "MS949") );
			}else{
				if( firstFile.exists() ){
					reader = new BufferedReader( new InputStreamReader( openFileInput("ai4premium.txt") ) );
				}else{
					reader = new BufferedReader( new InputStreamReader( getResources().openRawResource(R.raw.ai4premium), "MS949") );
				}
			}

			// Values the line does not supply leave the caller's slots unchanged; more values than
			// the array holds throw, so the method returns 0 with the earlier slots already
			// filled.
			parseNumbers(reader.readLine(), numbers);
			reader.close();
		} catch (Exception e) {
			try {
				reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			result = 0;
		}

		return result;

	}

	/**
	 * Does nothing when the stored premium round has reached premiumRound and IsPremium is set.
	 * Otherwise 200 of iPlusMoney buys premium for premiumRound; with less, IsPremium is cleared.
	 */
	void checkPremium() {

		SharedPreferences prefs = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);
		int plusMoney = prefs.getInt("iPlusMoney", 0);
		int premiumOrder = prefs.getInt("iPreminumOrder", 0);
		int isPremium = prefs.getInt("IsPremium", 0);

		if (premiumOrder >= premiumRound) {
			if (isPremium != 0) {
				return;
			}
		}

		if (plusMoney >= 200) {
			plusMoney -= 200;
			// Example: a balance of exactly 200 would drop to 0 and is stored as 1, so this branch
			// never writes a zero balance.
			if (plusMoney == 0)
				plusMoney = 1;

			SharedPreferences.Editor updater = getSharedPreferences("LottoAI",Activity.MODE_PRIVATE).edit();
			updater.putInt("iPlusMoney", plusMoney);
			updater.putInt("iPreminumOrder", premiumRound);
			updater.putInt("IsPremium", 1);
			updater.commit();
		} else {
			SharedPreferences.Editor updater = getSharedPreferences("LottoAI",Activity.MODE_PRIVATE).edit();
			updater.putInt("IsPremium", 0);
			updater.commit();
		}

	}

	/**
	 * chaosIndex runs 0 to 1 (recompute), 1 to 2 (step), 2 to 3 (step, then reset to 0), so every
	 * third call recomputes.
	 */
	public void nextChaosSelection( int mode) {
		chaosIndex++;
		if (chaosIndex == 1) {
			MyCalc calc = new MyCalc();
			int [] chaoses = new int [46];
			
			// Only selectMode 2 and 5 call calc2, with modes 1 and 2; any other selectMode copies
			// the 46 zeros of the fresh array.
			if( selectMode ==2 )
				chaoses = calc.calc2(1, selectCountIn, numbers );
			if( selectMode ==5 )
				chaoses = calc.calc2(2, selectCountIn, numbers );
			
			for( int i=0; i<45; i++ )
				chaosNumbers[i] = chaoses[i];
			chaosSelect = chaoses[45];
			
			String str = "번호선택 " ;
			for(int i=0; i<45; i++)
				str += "," + chaoses[i];
			Toast.makeText(getApplicationContext(), str,
					Toast.LENGTH_LONG).show();
		} else {
			// Each later step adds 1 and wraps values of 2 or more to -1, so an entry cycles -1,
			// 0, 1, -1; for example 1 becomes 2, then -1.
			for (int index = 0; index < 45; index++) {
				chaosNumbers[index]++;
				chaosNumbers[index] = chaosNumbers[index] >= 2 ? -1: chaosNumbers[index];
			}
		}
		if (chaosIndex >= 3) {
			chaosIndex = 0;
		}

		// Persists the select value, index and all 45 numbers so loadChaosState can restore the
		// cycle later; chaosSelect is not read back there.
		SharedPreferences.Editor updater = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE).edit();

		updater.putInt("iChaos_Select", chaosSelect );
		updater.putInt("iChaos_Index", chaosIndex);
		for (int index = 0; index < 45; index++) {
			updater.putInt("chaos num" + (index + 1), chaosNumbers[index]);
		}
		updater.commit();
	}

	/**
	 * Deletes the 70 names for indices 0 to 69 with ".txt" added; files that are absent are
	 * skipped by deleteStoredFile.
	 */
	public void deleteCachedFiles(String path) {
		for (int i = 0; i < 70; i++) {
			String fName = getFileName(i);
			fName += ".txt";
			deleteStoredFile(fName);
		}
	}

	/**
	 * Collects each run of ASCII digits (codes 48 to 57) as one decimal value, and any other
	 * character ends a run; for example "3, 17,42" fills 3, 17 and 42. The caller's array must
	 * hold every value, and a null string throws.
	 */
	public void parseNumbers(String str, int[] numbers) {

		boolean bOpen = false;
		int index = 0;
		int number = 0;

		for (int i = 0; i < str.length(); i++) {
			int charCode = str.codePointAt(i);

			if (48 <= charCode && charCode <= 57) {
				bOpen = true;
				charCode -= 48;
				number = number * 10 + charCode;
			} else {
				if (bOpen) {
					numbers[index++] = number;
					number = 0;
					bOpen = false;
				}
			}
		}
		// The final run is stored only when nonzero, so "10,0" yields just 10, while a 0 followed
		// by a separator is kept.
		if (number != 0) {
			numbers[index++] = number;
			number = 0;
		}
	}

	public void loadSettings(int numbers[], int rules[]) {

		SharedPreferences prefs = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);

		for (int i = 0; i < 45; i++)
			numbers[i] = prefs.getInt("num" + (i + 1), 0);

		numSelectCount = prefs.getInt("iCount_NumSelect", 0);
		selectCountIn = prefs.getInt("iSelect_Count_In", 0);
		String info = "번호선택 " + numSelectCount ;
		info += "개";
		
		
		prefs = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);

		for (int i = 0; i < ruleCount * 7; i++)
			rules[i] = prefs.getInt("rule" + (i + 1), 0);

		ruleSelectCount = prefs.getInt("iCount_RuleSelect", 0);
		info = "규칙선택 " + ruleSelectCount;
		info += "개";
		
		prefs = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);
		// Defaults to 3; updateOptionLabel uses it as an index into six labels, so stored values
		// must lie from 0 to 5.
		selectMode = prefs.getInt("IsEven_CheckBox", 3);

		prefs = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);
		int listCount = prefs.getInt("iListCount", 0);
		// With no stored list, both the check and manual-input buttons are hidden.
		if (listCount == 0) {
			Button button = (Button) findViewById(R.id.bnCheckNums );
			button.setVisibility(View.GONE);
			
			ImageButton imageButton = (ImageButton) findViewById( R.id.bnManualInput );
			imageButton.setVisibility(View.GONE);
			
		}

		int iOrder = prefs.getInt("iNowOrder", 628);
		if (currentRound < iOrder)
			currentRound = iOrder;
	}

	/**
	 * Same copy as downloadFile with a 40-byte buffer, except that failures print a stack trace.
	 */
	public int downloadSmallFile(int round, String fileName) {
		int result = 0;
		byte[] byteArray = new byte[40];
		long downSize = 0;
		String filePath = "http://lottoai-server.example/" + round + "/" + fileName;

		try {
			URL downloader = new URL(filePath);
			InputStream input = downloader.openStream();

			URLConnection conn = downloader.openConnection();
			conn.connect();

			int fileSize = conn.getContentLength();

			FileOutputStream output = openFileOutput(fileName,
					Context.MODE_PRIVATE);
			int readByte = input.read(byteArray);
			if (readByte == -1) {
				output.close();
				input.close();
				return result;
			}
			while (readByte != -1) {
				output.write(byteArray, 0, readByte);
				readByte = input.read(byteArray);
				downSize += readByte;
			}
			output.flush();
			output.close();
			input.close();

			result = 1;
		} catch (Exception e) {
			e.printStackTrace();
			String mes = e.getMessage();
		}

		return result;
	}

	/**
	 * Writes currentRound to iNowOrder only when it exceeds the stored value (default 610), so
	 * this method never lowers the stored round.
	 */
	public void saveCurrentOrder() {
		int iOrder;
		SharedPreferences prefs = getSharedPreferences("LottoAI",
				Activity.MODE_PRIVATE);
		iOrder = prefs.getInt("iNowOrder", 610);

		if (currentRound > iOrder) {
			SharedPreferences.Editor updater = getSharedPreferences("LottoAI",
					Activity.MODE_PRIVATE).edit();

			updater.putInt("iNowOrder", currentRound);
			updater.commit();
		}
	}

	/**
	 * Restores the chaos index and numbers; a simulation flag that differs from the stored
	 * iIsSimulation sets iPossibleCount_ByAsync to -1.
	 */
	public void loadChaosState( int isSimulation) {
		SharedPreferences prefs = getSharedPreferences("LottoAI",
				Activity.MODE_PRIVATE);

		chaosIndex = prefs.getInt("iChaos_Index", 0);

		for (int index = 0; index < 45; index++) {
			chaosNumbers[index] = prefs.getInt("chaos num" + (index + 1), 0);
		}
		int storedSimulation = prefs.getInt("iIsSimulation", 0);
		if( isSimulation != storedSimulation ) {
			SharedPreferences.Editor updater = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE).edit();
			updater.putInt("iPossibleCount_ByAsync", -1);
			updater.commit();
		}
	}

	public void deleteStoredFile(String fileName) {
		File file = getFileStreamPath(fileName);
		if (file.exists())
			file.delete();
	}

	public int createEmptyFile(int round, String fileName) {
		int result = 1;
		byte[] byteArray = new byte[512];

		try {
			// The new array is all zeros, so the file ends up holding exactly one zero byte;
			// returns 0 if opening or writing fails.
			FileOutputStream output = openFileOutput(fileName, Context.MODE_PRIVATE);
			output.write(byteArray, 0, 1);
			output.flush();
			output.close();

		} catch (Exception e) {
			result = 0;
		}

		return result;
	}

	

	/**
	 * Indices 0 to 59 pick prefix index / 12 and number index % 12; for example 14 gives prefix 1
	 * and number slot 2, "prize1_prize4_3". Indices 60 to 70 map to fixed names and any other
	 * index yields "".
	 */
	public String getFileName(int index) {
		String fileName;
		String[] aaFiles = { "prize1_", "prize1_prize4_", "prize4_", "size_", "prize1_size_" };
		int[] aaNumbers = { 1, 2, 3, 31, 39, 57, 64, 117, 153, 158, 168, 224 };
		for (int ind = 0; ind < 5; ind++)
			for (int ind2 = 0; ind2 < 12; ind2++) {
				if (index == ind * 12 + ind2)
					return (aaFiles[ind] + aaNumbers[ind2]);
			}
		fileName = "";
		if (index == 60)
			fileName = "hot_cold";
		else if (index == 61)
			fileName = "hot_cold_seq";
		else if (index == 62)
			fileName = "historylotto";
		else if (index == 63)
			fileName = "ana_total_1";
		else if (index == 64)
			fileName = "ana_total_4";
		else if (index == 65)
			fileName = "ai4score";
		else if (index == 66)
			fileName = "ai4rule";
		else if (index == 67)
			fileName = "ai_1prize_rules";
		else if (index == 68)
			fileName = "ai4premium";
		else if (index == 69)
			fileName = "predict2";
		else if (index == 70)
			fileName = "android";
		return fileName;
	}

	/**
	 * Stores the simulation flag and current round together, overwriting iNowOrder even when the
	 * new value is smaller.
	 */
	public void saveSimulationState() {

		SharedPreferences.Editor updater = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE).edit();
		updater.putInt("iIsSimulation", simulationFlag);
		updater.putInt("iNowOrder", currentRound);
		updater.commit();
	}

	// 모바일 파일 존재 유무 ( 0 : 없음 , 1 : 있음)
	public int hasCachedFile(int iOrder) {
		// A missing file makes openFileInput throw, which is caught, so absence and an empty file
		// both return 0.
		int result = 0;
		String fileName = "aa" + iOrder + ".txt";
		byte[] byteArray = new byte[1024];

		try {
			FileInputStream input = openFileInput(fileName);
			int readByte = input.read(byteArray);
			if (readByte != -1)
				result = 1;
			input.close();
		} catch (Exception e) {
		}

		return result;
	}

	public void updateOptionLabel() {
		TextView optionViewer = (TextView) findViewById(R.id.tv_Option4generate);
		String[] tvLabels = {"랜덤(자동처럼)", "번호 균등 출현", "랜덤 알파", "균형예측", "파워예측", "강한한방" }; 

		// selectMode indexes the six labels; a stored value outside 0 to 5 throws here.
		String optionString = tvLabels[selectMode];
		if( numSelectCount != 0 )
			optionString += "+번호";
		if( ruleSelectCount != 0 )
			optionString += "+규칙";
		optionViewer.setText(optionString);
	}

	/**
	 * Counts whole weeks since the base draw, adds them to 628 and subtracts currentRound. The
	 * deprecated Date fields use years counted from 1900 and zero-based months. Example: 20 days
	 * after the base gives 2 weeks and round 630; with currentRound 935 the result is -305.
	 */
	public int getPendingRounds() {
		Date today = new Date();
		int todayYear = today.getYear();
		int todayMonth = today.getMonth();
		int todayDay = today.getDate();

		// Base draw: 2014-12-06 20:50 (round 628)
		int baseYear = 114;
		int baseMonth = 11;
		int baseDay = 6;
		int baseHour = 20;
		int baseMinute = 50;
		Date baseDate = new Date(baseYear, baseMonth, baseDay, baseHour,baseMinute);
		long millisSinceBase = today.getTime() - baseDate.getTime();
		// Integer division drops partial days and weeks, so a round is counted only once a full
		// seven days have passed.
		long daysSinceBase = millisSinceBase / 1000 / 60 / 60 / 24;

		int weekCount = ((int) daysSinceBase) / 7;
		int latestRound = 628 + weekCount;

		return latestRound - currentRound;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 16 reloads settings and the label; 13 and 15 both open NewNumTab as request 14,
		// and results for 14 are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == 16) {
				loadSettings(numbers, rules);
				updateOptionLabel();
			}
			if (requestCode == 13) {
				Intent intent = new Intent(this, NewNumTab.class);
				startActivityForResult(intent, 14);
			}
			if (requestCode == 15) {
				Intent intent = new Intent(this, NewNumTab.class);
				startActivityForResult(intent, 14);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startgenerate);

		View bnUpdate = findViewById(R.id.bnUpdate);
		bnUpdate.setVisibility(View.GONE);
		bnUpdate = findViewById(R.id.bnUpdateAI);
		bnUpdate.setVisibility(View.GONE);

		// Must run before the ad check below, which reads the IsPremium value this call writes.
		checkPremium();
		new StartGenerateLoadTask(this).execute();
		saveCurrentOrder();
		loadSettings(numbers, rules);

		SharedPreferences.Editor updater = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE).edit();
		updater.putInt("iNowOrder", currentRound);

		// Presetting 1s keeps any slot that parseNumbers does not fill at 1 in the stored scores.
		int tempNumbers[] = new int[5];
		for (int i = 0; i < tempNumbers.length; i++)
			tempNumbers[i] = 1;
		loadNumbers(0, tempNumbers);
		for (int index = 0; index < tempNumbers.length; index++)
			updater.putInt("iNew_AiScore" + index, tempNumbers[index]);

		loadNumbers(1, tempNumbers);
		for (int index = 0; index < tempNumbers.length; index++)
			updater.putInt("iSims_AiScore" + index, tempNumbers[index]);

		// One commit stores iNowOrder and both score sets; currentRound may still change below
		// without being written here.
		updater.commit();
		TextView optionViewer = (TextView) findViewById(R.id.tv_Option4generate);
		optionViewer.setText("AI 번호        " + currentRound + "회차");

		Button bnCheck = (Button) findViewById(R.id.bnCheckNums);
		bnCheck.setOnClickListener(new StartGenerateNewNumListener(this));
		ImageButton bnGenerate = (ImageButton) findViewById(R.id.bnGenerateNums);
		bnGenerate.setOnClickListener(new StartGenerateCheckListener(this));

		final ImageButton updateButton = (ImageButton) findViewById(R.id.bnUpdate);

		updateButton.setVisibility(View.INVISIBLE);
		updateButton.setOnClickListener(new StartGeneratePremiumListener(this));

		// Example: currentRound 935 and two pending rounds look for aa937.txt; if present it
		// becomes the current round, otherwise an existing start937.txt opens dialog 2.
		int newRoundCount = getPendingRounds();
		if (newRoundCount > 0) {
			updateButton.setVisibility(View.VISIBLE);
			int newRound = currentRound + newRoundCount;
			String fName = "aa" + newRound + ".txt";
			File file = getFileStreamPath(fName);
			
			if (file.exists()) {
				currentRound = newRound;
				optionViewer.setText("AI 번호        " + currentRound + "회차");

			} else {
				String fName2 = "start" + newRound + ".txt";
				File startFile = getFileStreamPath(fName2);
				if( startFile.exists() ) {
					showDialog(2);
				}
				
				SharedPreferences myPrefs = getSharedPreferences("LottoAI",Activity.MODE_PRIVATE);
				int isPremium = myPrefs.getInt("IsPremium", 0);
				// Ads are requested only for non-premium users and when adAllowed is 1.
				if( isPremium == 0 ) {
					if (adAllowed == 1) {
						interstitialAd = new InterstitialAd(this);
						interstitialAd
								.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
						// Create ad request.
						AdRequest adRequest = new AdRequest.Builder()
								.build();

						// Begin loading your interstitial.
						interstitialAd.loadAd(adRequest);
					}
				}
				Toast.makeText(
						getApplicationContext(),
						"신경망이 제공됩니다.더 좋은 확률을 기대 할 수 있는 앱으로 발전 하겠습니다.감사합니다.",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;

		// Id 0 builds a horizontal, non-cancellable progress dialog, shows it at once and keeps it
		// in progressDialog; ids 2 and 4 are the download prompt and failure notice; other ids
		// return null.
		switch (id) {
		case 0: {
			progressDialog = new ProgressDialog(this);

			progressDialog.setMessage("파일 다운로드 중 ...");

			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

			progressDialog.setCancelable(false);

			progressDialog.show();

			dialog = progressDialog;

			break;
		}
		case 2: {
			DialogInterface.OnClickListener cancelListener = new StartGenerateEmptyDialogListener(this);

			DialogInterface.OnClickListener positiveButtonListener = new StartGenerateRefreshDialogListener(this);

			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon).setTitle("파일 다운 로드")
					.setMessage("신경망 파일(40M)를 지금 받으시겠습니까? ")
					.setNeutralButton("취소", cancelListener)
					.setNegativeButton("확인", positiveButtonListener).create();

			break;
		}
		case 4: {
			DialogInterface.OnClickListener positiveButtonListener = new StartGenerateFinishDialogListener(this);
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon).setTitle("다운 불가")
					.setMessage(" 의도치 않게 다운이 안 되고 있습니다.")
					.setNegativeButton("확인", positiveButtonListener).create();

			break;
		}
		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// Reloading on every return picks up settings saved by other screens, and it re-hides the
		// buttons when no list is stored.
		loadSettings( numbers, rules);
	}

	

}
