/*
 * Shows a 12 by 7 grid of percentage statistics and lets the user mark grid cells as rules, stored
 * as 0/1 flags in the static selected array at index row*7 + column. onCreate loads saved flags
 * from the "LottoAI" preferences, parses two analysis text files into prize1Totals and
 * prize5Totals, and displays whichever one prizeMode picks. A cell click flips one flag, recolors
 * the grid and saves; a row-header click writes that row's summary and flags to preferences and
 * starts FunctionTab. onActivityResult then reads that row's seven flags back from the same
 * preference keys.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RuleSelect extends Activity {
	/**
	 * A value of 1 picks prize1Totals and ana_total_1.txt; any other value picks prize5Totals and
	 * ana_total_4.txt.
	 */
	static int prizeMode = 1;
	/**
	 * A copy of selected, taken each time loadSettings runs.
	 */
	static int[] savedSelected = new int[12*7];
	/**
	 * Holds one 0/1 flag per cell at index row*7 + column. It is static, so the flags are shared
	 * by every instance of this activity.
	 */
	static int[] selected = new int[12*7];
	/**
	 * Recomputed by updateRuleColors as the number of cells whose flag equals 1.
	 */
	static int selectedCount = 0;
	
	int groupCount = 12;
	/**
	 * This is an instance field that starts at 0, so the guard in onCreate passes on every new
	 * instance.
	 */
	int loaded = 0;
	/**
	 * Filled by loadAnalysis from the mode-1 file; a cell value of -200 marks a '*' entry.
	 */
	int[] prize1Totals = new int[groupCount * 7];
	int[] prize5Totals = new int[groupCount * 7];
	int lastIndex = 0;
	
	String[] groupNames = { "뜨거운수", "차가운1", "차가운2", "동반출현", "보너스수", "총합", "연속갯수", "신경망1",
			"신경망2", "신경망3", "신경망4", "신경망5" };
	
	/**
	 * Handler names are the row digits followed by a column digit. A trailing 0 opens that row's
	 * tab, and column c toggles index row*7 + c - 1, so MyClick45 toggles 4*7 + 4 = 32.
	 */
	public void MyClick00(View view) {
		openFunctionTab(view, 0);
	}

	public void MyClick01(View view) {
		toggleRule(view, 0);
	}

	public void MyClick02(View view) {
		toggleRule(view, 1);
	}

	public void MyClick03(View view) {
		toggleRule(view, 2);
	}

	public void MyClick04(View view) {
		toggleRule(view, 3);
	}

	public void MyClick05(View view) {
		toggleRule(view, 4);
	}

	public void MyClick06(View view) {
		toggleRule(view, 5);
	}

	public void MyClick07(View view) {
		toggleRule(view, 6);
	}

	public void MyClick10(View view) {
		openFunctionTab(view, 1);
	}

	/**
	 * Three-digit handler names cover rows of 10 and above with the same mapping, for example
	 * MyClick101 toggles 10*7 + 0 = 70.
	 */
	public void MyClick100(View view) {
		openFunctionTab(view, 10);
	}

	public void MyClick101(View view) {
		toggleRule(view, 70);
	}

	public void MyClick102(View view) {
		toggleRule(view, 71);
	}

	public void MyClick103(View view) {
		toggleRule(view, 72);
	}

	public void MyClick104(View view) {
		toggleRule(view, 73);
	}

	public void MyClick105(View view) {
		toggleRule(view, 74);
	}

	public void MyClick106(View view) {
		toggleRule(view, 75);
	}

	public void MyClick107(View view) {
		toggleRule(view, 76);
	}

	public void MyClick11(View view) {
		toggleRule(view, 7);
	}

	public void MyClick110(View view) {
		openFunctionTab(view, 11);
	}

	public void MyClick111(View view) {
		toggleRule(view, 77);
	}

	public void MyClick112(View view) {
		toggleRule(view, 78);
	}

	public void MyClick113(View view) {
		toggleRule(view, 79);
	}

	public void MyClick114(View view) {
		toggleRule(view, 80);
	}

	public void MyClick115(View view) {
		toggleRule(view, 81);
	}

	public void MyClick116(View view) {
		toggleRule(view, 82);
	}

	public void MyClick117(View view) {
		toggleRule(view, 83);
	}

	public void MyClick12(View view) {
		toggleRule(view, 8);
	}

	public void MyClick120(View view) {
		openFunctionTab(view, 12);
	}

	public void MyClick121(View view) {
		toggleRule(view, 84);
	}

	public void MyClick122(View view) {
		toggleRule(view, 85);
	}

	public void MyClick123(View view) {
		toggleRule(view, 86);
	}

	public void MyClick124(View view) {
		toggleRule(view, 87);
	}

	public void MyClick125(View view) {
		toggleRule(view, 88);
	}

	public void MyClick126(View view) {
		toggleRule(view, 89);
	}

	public void MyClick127(View view) {
		toggleRule(view, 90);
	}

	public void MyClick13(View view) {
		toggleRule(view, 9);
	}

	public void MyClick131(View view) {
		toggleRule(view, 91);
	}

	public void MyClick132(View view) {
		toggleRule(view, 92);
	}

	public void MyClick133(View view) {
		toggleRule(view, 93);
	}

	public void MyClick134(View view) {
		toggleRule(view, 94);
	}

	public void MyClick135(View view) {
		toggleRule(view, 95);
	}

	public void MyClick136(View view) {
		toggleRule(view, 96);
	}

	public void MyClick137(View view) {
		toggleRule(view, 97);
	}

	public void MyClick14(View view) {
		toggleRule(view, 10);
	}

	public void MyClick141(View view) {
		toggleRule(view, 98);
	}

	public void MyClick142(View view) {
		toggleRule(view, 99);
	}

	public void MyClick143(View view) {
		toggleRule(view, 100);
	}

	public void MyClick144(View view) {
		toggleRule(view, 101);
	}

	public void MyClick145(View view) {
		toggleRule(view, 102);
	}

	public void MyClick146(View view) {
		toggleRule(view, 103);
	}

	public void MyClick147(View view) {
		toggleRule(view, 104);
	}

	public void MyClick15(View view) {
		toggleRule(view, 11);
	}

	public void MyClick16(View view) {
		toggleRule(view, 12);
	}

	public void MyClick17(View view) {
		toggleRule(view, 13);
	}

	public void MyClick20(View view) {
		openFunctionTab(view, 2);
	}

	public void MyClick21(View view) {
		toggleRule(view, 14);
	}

	public void MyClick22(View view) {
		toggleRule(view, 15);
	}

	public void MyClick23(View view) {
		toggleRule(view, 16);
	}

	public void MyClick24(View view) {
		toggleRule(view, 17);
	}

	public void MyClick25(View view) {
		toggleRule(view, 18);
	}

	public void MyClick26(View view) {
		toggleRule(view, 19);
	}

	public void MyClick27(View view) {
		toggleRule(view, 20);
	}

	public void MyClick30(View view) {
		openFunctionTab(view, 3);
	}

	public void MyClick31(View view) {
		toggleRule(view, 21);
	}

	public void MyClick32(View view) {
		toggleRule(view, 22);
	}

	public void MyClick33(View view) {
		toggleRule(view, 23);
	}

	public void MyClick34(View view) {
		toggleRule(view, 24);
	}

	public void MyClick35(View view) {
		toggleRule(view, 25);
	}

	public void MyClick36(View view) {
		toggleRule(view, 26);
	}

	public void MyClick37(View view) {
		toggleRule(view, 27);
	}

	public void MyClick40(View view) {
		openFunctionTab(view, 4);
	}

	public void MyClick41(View view) {
		toggleRule(view, 28);
	}

	public void MyClick42(View view) {
		toggleRule(view, 29);
	}

	public void MyClick43(View view) {
		toggleRule(view, 30);
	}

	public void MyClick44(View view) {
		toggleRule(view, 31);
	}

	public void MyClick45(View view) {
		toggleRule(view, 32);
	}

	public void MyClick46(View view) {
		toggleRule(view, 33);
	}

	public void MyClick47(View view) {
		toggleRule(view, 34);
	}

	public void MyClick50(View view) {
		openFunctionTab(view, 5);
	}

	public void MyClick51(View view) {
		toggleRule(view, 35);
	}

	public void MyClick52(View view) {
		toggleRule(view, 36);
	}

	public void MyClick53(View view) {
		toggleRule(view, 37);
	}

	public void MyClick54(View view) {
		toggleRule(view, 38);
	}

	public void MyClick55(View view) {
		toggleRule(view, 39);
	}

	public void MyClick56(View view) {
		toggleRule(view, 40);
	}

	public void MyClick57(View view) {
		toggleRule(view, 41);
	}

	public void MyClick60(View view) {
		openFunctionTab(view, 6);
	}

	public void MyClick61(View view) {
		toggleRule(view, 42);
	}

	public void MyClick62(View view) {
		toggleRule(view, 43);
	}

	public void MyClick63(View view) {
		toggleRule(view, 44);
	}

	public void MyClick64(View view) {
		toggleRule(view, 45);
	}

	public void MyClick65(View view) {
		toggleRule(view, 46);
	}

	public void MyClick66(View view) {
		toggleRule(view, 47);
	}

	public void MyClick67(View view) {
		toggleRule(view, 48);
	}

	public void MyClick70(View view) {
		openFunctionTab(view, 7);
	}

	public void MyClick71(View view) {
		toggleRule(view, 49);
	}

	public void MyClick72(View view) {
		toggleRule(view, 50);
	}

	public void MyClick73(View view) {
		toggleRule(view, 51);
	}

	public void MyClick74(View view) {
		toggleRule(view, 52);
	}

	public void MyClick75(View view) {
		toggleRule(view, 53);
	}

	public void MyClick76(View view) {
		toggleRule(view, 54);
	}

	public void MyClick77(View view) {
		toggleRule(view, 55);
	}

	public void MyClick80(View view) {
		openFunctionTab(view, 8);
	}

	public void MyClick81(View view) {
		toggleRule(view, 56);
	}

	public void MyClick82(View view) {
		toggleRule(view, 57);
	}

	public void MyClick83(View view) {
		toggleRule(view, 58);
	}

	public void MyClick84(View view) {
		toggleRule(view, 59);
	}

	public void MyClick85(View view) {
		toggleRule(view, 60);
	}

	public void MyClick86(View view) {
		toggleRule(view, 61);
	}

	public void MyClick87(View view) {
		toggleRule(view, 62);
	}

	public void MyClick90(View view) {
		openFunctionTab(view, 9);
	}

	public void MyClick91(View view) {
		toggleRule(view, 63);
	}

	public void MyClick92(View view) {
		toggleRule(view, 64);
	}

	public void MyClick93(View view) {
		toggleRule(view, 65);
	}

	public void MyClick94(View view) {
		toggleRule(view, 66);
	}

	public void MyClick95(View view) {
		toggleRule(view, 67);
	}

	public void MyClick96(View view) {
		toggleRule(view, 68);
	}

	public void MyClick97(View view) {
		toggleRule(view, 69);
	}

	/**
	 * Joins the seven values of one row into one string. Zero becomes " 0 ", a positive value gets
	 * a '+', and -200 becomes " * ".
	 */
	public String formatRow(int[] totals, int row) {
		String result = "";
		for (int i = 0; i < 7; i++) {
			int value = totals[row * 7 + i];
			String text = value + "%";
			if (value == 0)
				text = " 0 ";
			if (value > 0)
				text = "+" + value + "%";
			if (value == -200)
				text = " * ";
			// Adds one space, once, to any cell text shorter than 5 characters. For example 3
			// becomes "+3%" and then " +3%", while -12 becomes " -12%".
			if (text.length() < 5)
				text = " " + text;
			result = result + text;
		}
		return result;
	}

	public void loadSettings() {
		// The keys are rule1 to rule84, one-based, while the array is zero-based. A missing key
		// reads as 0 (unselected).
		SharedPreferences prefs = this.getSharedPreferences("LottoAI", MODE_PRIVATE);
		for (int i = 0; i < groupCount * 7; i++) {
			selected[i] = prefs.getInt("rule" + (i + 1), 0);
			savedSelected[i] = selected[i];
		}
		selectedCount = prefs.getInt("iCount_RuleSelect", 0);
		prizeMode = prefs.getInt("i1Prize1_4Prize4", 1);
	}

	public void setPrizeMode(int mode) {
		prizeMode = mode;
		updatePrizeView();
	}

	/**
	 * Assumes the cell view ids run consecutively. Row i has its label at textView0 + i*8 and its
	 * seven cells at the next seven ids, so row 2, column 3 is textView0 + 20.
	 */
	public void showTotals(int count, int[] totals) {
		for (int i = 0; i < count; i += 1) {
			for (int j = 0; j < 7; j += 1) {
				TextView textView = (TextView) findViewById(R.id.textView0 + i
						* 8 + 1 + j);
				int value = totals[i * 7 + j];
				String text = value + "%";
				// Applies the same text rules as formatRow, so the grid and the FunctionTab
				// summary show matching cell texts.
				if (value == 0)
					text = " 0 ";

				if (value > 0)
					text = "+" + value + "%";

				if (value == -200)
					text = " * ";

				if (text.length() < 5)
					text = " " + text;

				textView.setText(text);
			}
		}
	}

	/**
	 * Fills count rows of seven values into totals. A file in internal storage with the expected
	 * name takes priority over the bundled raw resource.
	 */
	public void loadAnalysis(int count, int[] totals, int prizeMode) {
		char[] buffer = new char[8192];
		BufferedReader reader = null;
		try {
			if (prizeMode == 1) {
				if (getFileStreamPath("ana_total_1.txt").exists())
					reader = new BufferedReader(new InputStreamReader(
							openFileInput("ana_total_1.txt")));
				else {
					reader = new BufferedReader(new InputStreamReader(
							getResources().openRawResource(R.raw.ana_total_1)));
				}
			} else {
				if (getFileStreamPath("ana_total_4.txt").exists())
					reader = new BufferedReader(new InputStreamReader(
							openFileInput("ana_total_4.txt")));
				else {
					reader = new BufferedReader(new InputStreamReader(
							getResources().openRawResource(R.raw.ana_total_4)));
				}
			}

			// Only the characters returned by this single read are parsed, at most 8192 of them.
			int length = reader.read(buffer);
			// "AA" header with a number, then per group a bracketed number and seven values
			if (length >= 20 && buffer[0] == 'A' && buffer[1] == 'A') {
				int recordIndex = 0;
				// Skips the two 'A' characters and the character after them, then reads the digits
				// up to the carriage return.
				int position = 3;

				for (; buffer[position] != '\r' && position < length; position++) {
					recordIndex = recordIndex * 10 + (buffer[position] - '0');
				}

				int group = 0;
				// Adding 2 skips the "\r\n" that ends the header line.
				int lineStart = position + 1 + 1;

				while (group < count) {
					// Skips the character that opens the bracket, then reads the digits up to ']'.
					position = lineStart + 1;
					int groupNumber = 0;
					for (; buffer[position] != ']' && position < length; position++) {
						groupNumber = groupNumber * 10 + (buffer[position] - '0');
					}
					position++;

					for (int i = 0; i < 7; i++) {
						while (buffer[position] == ' ')
							position++;

						// A cell token is an optional '-' or '+', then either '*' or digits, ended
						// by a space. For example "-15 " stores -15 and "* " stores -200.
						int sign = 1;
						if (buffer[position] == '-') {
							sign = -1;
							position++;
						}

						if (buffer[position] == '+')
							position++;

						int value = 0;
						if (buffer[position] == '*') {
							position++;
							value = -200;
						}

						for (; buffer[position] != ' ' && position < length; position++) {
							value = value * 10 + (buffer[position] - '0');
						}

						totals[group * 7 + i] = (value * sign);
					}

					// Skips any trailing characters up to the next ']', which closes the row.
					for (; buffer[position] != ']' && position < length; position++) {
					}
					position++;

					group++;
					// Adding 2 moves past the row's line break to the first character of the next
					// row.
					lineStart = position + 1 + 1;
				}
			}
			reader.close();
		} catch (Exception exception) {
			// On any exception the reader is closed, and the rows already parsed stay in totals.
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Any nonzero flag counts as set and is cleared. Recoloring before saving makes the saved
	 * count include this toggle.
	 */
	public void toggleRule(View view, int index) {
		if (selected[index] == 0)
			selected[index] = 1;
		else {
			selected[index] = 0;
		}

		updateRuleColors();
		saveSettings();
	}

	public void saveSettings() {
		SharedPreferences.Editor editor = getSharedPreferences("LottoAI", MODE_PRIVATE)
				.edit();
		for (int i = 0; i < groupCount * 7; i++) {
			editor.putInt("rule" + (i + 1), selected[i]);
		}
		editor.putInt("iCount_RuleSelect", selectedCount);
		editor.putInt("i1Prize1_4Prize4", prizeMode);
		// commit writes to disk before returning, so the values are already stored when the
		// activity pauses or another activity reads them.
		editor.commit();
	}

	public void showGroupNames(int count) {
		for (int i = 0; i < count; i++)
			((TextView) findViewById(R.id.textView0 + i * 8))
					.setText(groupNames[i]);
	}

	/**
	 * Passes data to FunctionTab through shared preferences instead of Intent extras. Function_sub
	 * records which row the SubFun1 to SubFun7 keys belong to.
	 */
	public void openFunctionTab(View view, int index) {
		String prize1Text = groupNames[index] + " :1등 총합 : "
				+ formatRow(prize1Totals, index);
		String prize5Text = groupNames[index] + " :5등 총합 : "
				+ formatRow(prize5Totals, index);

		SharedPreferences.Editor editor = getSharedPreferences("LottoAI", MODE_PRIVATE)
				.edit();

		editor.putInt("IsAdd", 1);
		editor.putString("Function_total_1", prize1Text);
		editor.putString("Function_total_2", prize5Text);
		editor.putInt("Function_sub", index);

		for (int i = 0; i < 7; i++)
			editor.putInt("SubFun" + (i + 1), selected[index * 7 + i]);

		editor.commit();
		// onActivityResult matches this request code 33 to copy the row's flags back.
		startActivityForResult(new Intent(this, FunctionTab.class), 33);
	}

	boolean IsVer2() {
		// A missing key reads as 0, which is treated as the non-premium case.
		return getSharedPreferences("LottoAI", 0).getInt("IsPremium", 0) > 0;
	}

	/**
	 * Scales text sizes from the screen width in pixels but applies them as dip. Screens wider
	 * than 480 pixels keep the sizes set by the layout.
	 */
	void applyTextSizes() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int deviceWidth = displayMetrics.widthPixels;
		int deviceHeight = displayMetrics.heightPixels;

		String debugMessage = "displayMetrics.density : "
				+ displayMetrics.density + "\r\n deviceWidth : " + deviceWidth
				+ ", deviceHeight : " + deviceHeight;

		int titleTextSize = deviceWidth * 170 / 4000;
		int smallTextSize = deviceWidth * 140 / 4000;

		if (deviceWidth <= 480) {
			// For example, a 480-pixel width gives a title size of 480*90/4000 = 10 and a small
			// size of 8, after integer division.
			if (deviceWidth > 320) {
				titleTextSize = deviceWidth * 90 / 4000;
				smallTextSize = deviceWidth * 70 / 4000;
			}

			// For example, a 240-pixel width gives a title size of 240*200/4000 = 12 and keeps the
			// small size at 240*140/4000 = 8. Widths from 300 to 320 keep the sizes from the start
			// of the method.
			if (deviceWidth < 300) {
				titleTextSize = deviceWidth * 200 / 4000;
			}

			int buttonTextSize = deviceWidth * 95 / 400;
			float buttonHeight = deviceHeight * 2 / 75;
			float buttonWidth = deviceHeight * 25 / 750;
			if (deviceHeight >= 1280)
				buttonWidth = deviceHeight * 20 / 750;
			int horizontalSpacing = deviceHeight * 1 / 75;

			// Resizes all eight views of each row: the group label and its seven cells.
			for (int i = 0; i < groupCount; i++) {
				for (int j = 0; j < 8; j++) {
					TextView textView = (TextView) findViewById(R.id.textView0
							+ i * 8 + j);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							titleTextSize);
				}
			}

			TextView describeTextView = (TextView) findViewById(R.id.textView_Describe);
			describeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					titleTextSize);

			describeTextView = (TextView) findViewById(R.id.textView_Describe2);
			describeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					smallTextSize);
		}
	}

	/**
	 * Highlights the button for the active mode and shows the matching totals. It then reapplies
	 * the selection colors, because showTotals resets the cell texts but leaves their colors
	 * unchanged.
	 */
	public void updatePrizeView() {
		Button bnPrize1 = (Button) findViewById(R.id.bn1Prize);
		Button bnPrize5 = (Button) findViewById(R.id.bn5Prize);
		if (prizeMode == 1) {
			bnPrize5.setTextColor(-16777216);
			bnPrize1.setTextColor(-16776961);
			showTotals(groupCount, prize1Totals);
		} else {
			bnPrize1.setTextColor(-16777216);
			bnPrize5.setTextColor(-16776961);
			showTotals(groupCount, prize5Totals);
		}
		updateRuleColors();

		SharedPreferences.Editor editor = getSharedPreferences("LottoAI", MODE_PRIVATE)
				.edit();
		// Stores only the mode here, so a mode change is saved even if onPause never runs.
		editor.putInt("i1Prize1_4Prize4", prizeMode);
		editor.commit();
	}

	/**
	 * Cells whose flag is exactly 1 get the highlight color, and all other cells get the normal
	 * color. selectedCount is rebuilt from zero on each call.
	 */
	public void updateRuleColors() {
		selectedCount = 0;
		for (int i = 0; i < groupCount; i++) {
			for (int j = 0; j < 7; j++) {
				TextView textView = (TextView) findViewById(R.id.textView0 + i
						* 8 + 1 + j);
				if (selected[i * 7 + j] == 1) {
					textView.setTextColor(-393216);
					selectedCount++;
				} else {
					textView.setTextColor(-16777216);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so the flags are reloaded however FunctionTab finished.
		if (requestCode == 33) {
			SharedPreferences prefs = this.getSharedPreferences("LottoAI", MODE_PRIVATE);
			int index = prefs.getInt("Function_sub", 0);
			for (int i = 0; i < 7; i++) {
				// Uses the row index saved in preferences, not one kept in memory, to place the
				// seven returned flags.
				selected[(index * 7 + i)] = prefs.getInt("SubFun" + (i + 1), 0);
			}
			updateRuleColors();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ruleselect);

		// setContentView has to run before this call and every later findViewById.
		applyTextSizes();

		if (loaded == 0) {
			loaded = 1;
			loadSettings();
			Toast.makeText(getApplicationContext(),
					"통계표의 구역를  클릭하면,번호생성때 추가됩니다.", Toast.LENGTH_LONG).show();
		}

		// Both tables are parsed before updatePrizeView, so switching modes later needs no file
		// read.
		loadAnalysis(groupCount, prize1Totals, 1);
		loadAnalysis(groupCount, prize5Totals, 4);
		showGroupNames(groupCount);

		updatePrizeView();
		
		((Button) findViewById(R.id.bn1Prize)).setOnClickListener(new RuleSelectOption1Listener(this));
		((Button) findViewById(R.id.bn5Prize)).setOnClickListener(new RuleSelectOption4Listener(this));
		
		// The ad request is made only when IsPremium is not set.
		if (!IsVer2()) {
			((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
		}

		findViewById(R.id.adView).setVisibility(IsVer2() ? 8 : 0);
		findViewById(R.id.adView).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the flags, including those returned from FunctionTab, which onActivityResult does
		// not save itself.
		saveSettings();
	}
}
