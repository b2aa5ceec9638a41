/*
 * Builds sets of six-number lottery tickets, filters them against user rules and past draws, and
 * stores them in SharedPreferences "LottoAI". onCreate loads the draw history into histResults,
 * then manual tickets, number pins and exclusions, and rule levels, and either generates at once
 * or posts CAAsyncRunnable after 200 ms. runGeneration picks a generator by check mode; each
 * generator draws or decodes games, sorts them through markSingles, keeps those passing
 * passesAllRules that text_list does not already hold, and returns text_list.frequencyReport().
 * rangeNumberCheck, rangeRuleCheck, histResults and text_list are shared by all generators.
 * loadPreferences must run before loadRuleSettings, and loadHistory before any history rule check.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Random;

public class CAAsync extends Activity {
	private TextView resultView;
	// for progress bars
	ProgressBar calcProgressBar;
	ProgressBar generateProgressBar;
	String message;
	/**
	 * 1 sends finished tickets through startCalculation and StoreTask; 0 makes startGeneration
	 * save the results and finish the activity directly. loadRuleSettings sets it and forces 1
	 * whenever rule_use is above zero.
	 */
	int displayMode = 1;

	/**
	 * Refreshed from text_list.size() after every draw in the prediction generators, so their
	 * loops stop once the request is met.
	 */
	int listCount = 0; // 게임수

	int increase = 3;
	int calcCount = 12;
	/**
	 * rangeRuleCheck keeps seven flags per rule column, so 12 columns give 84 entries
	 * (rule1..rule84 in preferences).
	 */
	int maxRuleCount = calcCount;

	/**
	 * Width of one row in the arrays swapTicketRows moves; with calcCount 12 this is 10, matching
	 * the 10-char buffers used by the pool generators.
	 */
	int param_calc_cnt = calcCount - 2;
	/**
	 * Together with param_calc_cnt this sets readHistoryBlock's chunk: 3 * 10 * 2 / 4 = 15 chars
	 * per read.
	 */
	int param_calc_gameCnt = 3;

	/**
	 * Index i describes number i + 1: 1 is pinned, -1 is excluded and 0 is free. Only indices
	 * 0..44 are read as numbers; runGeneration stores bselect_Cnt in index 45.
	 */
	int[] rangeNumberCheck = new int[46];
	/**
	 * Column c uses flags c*7 .. c*7+6. The sum bands of checkSumRange sit at 35..41 and the
	 * consecutive bands of checkConsecutiveSum at 42..48.
	 */
	int[] rangeRuleCheck = new int[maxRuleCount * 7];
	/**
	 * Seven chars per past draw: six winning numbers, then the bonus number at offset 6. 6300
	 * chars hold 900 draws; loadHistory doubles the array when more lines arrive.
	 */
	char[] histResults = new char[6300];

	/**
	 * Set only when loadHistory reaches the end of its input; calcHistoryRule scans rows below
	 * this count.
	 */
	int histCount = 0;

	/**
	 * Read from IsEven_CheckBox; loadPreferences copies it into init_nCheckMode and then turns any
	 * value of 2 or more into 0. Value 1 keeps the draw pools running across games.
	 */
	int checkMode = 0;
	int selectCnt = 0;
	int includeCnt = 0; // 지정번호 갯수
	int excludeCnt = 0; // 제외번호 갯수
	/**
	 * How many slots of each game are drawn from the pinned numbers first; loadPreferences caps it
	 * at includeCnt and at 5.
	 */
	int bselect_Cnt = 0;
	int nLimitCnt = 0;
	/**
	 * Keeps the mode as read from preferences, before loadPreferences resets checkMode;
	 * runGeneration tests it before checkMode.
	 */
	int init_nCheckMode = checkMode;
	int rule_use = 0;
	DrawHistory text_list = new DrawHistory();
	int param_numCount2 = 40;
	/**
	 * Number of tickets requested. loadRuleSettings sets it from iCoun4Make (default 100), or to
	 * param_numCount2 (40) in simulation.
	 */
	int param_ndone = param_numCount2;

	/**
	 * -1 means the count is unknown, which makes startGeneration start CountTask instead of
	 * CandidateTask. It is reset when the stored order changes and in number modes 2 and 5.
	 */
	int possibleCount = -1;
	int isSimulate = 0;
	/**
	 * iNowOrder minus iSimsOrder. In simulation the history rule starts scanning at this row
	 * index, so the rows before it are not compared.
	 */
	int simOrderOffset = 0;
	int nowOrder = 612;
	int progressCount = 0;
	int generateProgress = 0;
	/**
	 * startCalculation clears it and runGeneration sets it again; onPause saves results only while
	 * it is 1.
	 */
	int isRunning = 1;
	int checkNow = 1;
	int checkSimulation = 0;
	// 룰 사용 속성 값
	int rule_hist_use = 3;
	int rule_paired_use = 2;
	int rule_sum_use = 1;
	int rule_big_small_use = 1;
	int rule_odd_even_use = 1;
	// 1 when every rule setting is at its default value
	int rule_org = 1;
	int IsManual = 0;

	/**
	 * Draws without replacement. pos[0] == 0 means a fresh or used-up pool, so list is refilled
	 * from the first N entries of backup; otherwise N becomes the remaining size. The picked entry
	 * is removed by shifting the tail left. Example: list {3,7,9}, pos 0, N 3, random index 1
	 * returns 7, leaves {3,9} and sets pos to 2. After N draws pos is 0 again and the next call
	 * refills. N must be positive or nextInt throws IllegalArgumentException.
	 */
	public char drawCharFromPool(Random rnd, char[] list, int[] pos,
			char[] backup, int N) {
		if (pos[0] == 0) {
			for (int i = 0; i < N; i++)
				list[i] = backup[i];
		} else
			N = pos[0];
		int n = rnd.nextInt(N);
		char x = list[n];
		for (int i = n; i < N - 1; i++)
			list[i] = list[i + 1];
		pos[0] = N - 1;
		return x;
	}

	/**
	 * Same pool scheme as drawCharFromPool over int arrays; the chosen value is narrowed to char,
	 * so pool values must fit in a char.
	 */
	public char drawIntFromPool(Random rnd, int[] list, int[] pos, int[] backup,
			int N) {
		if (pos[0] == 0) {
			for (int i = 0; i < N; i++)
				list[i] = backup[i];
		} else
			N = pos[0];
		int n = rnd.nextInt(N);
		char x = (char) list[n];
		for (int i = n; i < N - 1; i++)
			list[i] = list[i + 1];
		pos[0] = N - 1;
		return x;
	}

	/**
	 * Appends n only while fewer than six slots are filled and n is not already present; a
	 * duplicate leaves the count unchanged, so callers that loop until six simply draw again.
	 */
	int addUniqueChar(char n, char[] list, int cnt) {
		if (cnt < 6) {
			boolean dup = false;
			for (int i = 0; i < cnt; i++)
				if (list[i] == n)
					dup = true;
			if (dup != true)
				list[cnt++] = n;
		}
		return cnt;
	}

	/**
	 * Returns 1 when there are no pins and no exclusions. Otherwise it counts pinned and excluded
	 * numbers in the six entries from offset. It rejects as soon as more than nCold excluded
	 * numbers appear (with nCold 0, any excluded number), and accepts only when the pinned count
	 * equals nHot exactly. Example: nHot 2 and a game holding pins 5 and 9 and nothing excluded
	 * gives 1; a third pin gives 0. Entries must be 1..45 because they index m - 1.
	 */
	int checkRuleMatch(int rHot, int rCold, int nHot, int nCold, char[] g,
			int offset) {
		int ngame = 0; // 해당 게임이 뽑혀야 하면 1
		int hot = 0, cold = 0;
		if (rHot != 0 || rCold != 0) {
			for (int i = 0; i < 6; i++) {
				int m = g[offset + i];
				if (rangeNumberCheck[m - 1] == 1) // 지정번호 갯수
				{
					hot++;
				}
				if (rangeNumberCheck[m - 1] == -1) // 제외번호 갯수
				{
					if (cold >= nCold)
						return 0;
					cold++;
				}
			}
			if (hot == nHot)
				ngame = 1;
		} else {
			return 1;
		}
		return ngame;
	}

	// unpacks two base-46 keys into six numbers
	int decodeTicket(int key, int val, char[] game) {
		// Each key packs three values as a*2116 + b*46 + c. Example: key 2211 = 1*2116 + 2*46 + 3
		// gives 1, 2 and 3.
		int n12 = key / (46 * 46);
		int nnn = key % (46 * 46);
		game[0] = (char) n12;
		game[1] = (char) (nnn / 46);
		game[2] = (char) (nnn % 46);
		n12 = val / (46 * 46);
		nnn = val % (46 * 46);
		game[3] = (char) n12;
		game[4] = (char) (nnn / 46);
		game[5] = (char) (nnn % 46);
		return 1;
	}

	/**
	 * Source order: in simulation mode (1) a bundled resource picked by target; otherwise the
	 * private file predictN.txt when it exists, else a bundled raw resource. With no file, target
	 * 9 returns 0 at once. The parsed numbers go into numA and their count is returned. Any
	 * exception, including a null line when the file is shorter than the requested order, is
	 * caught and gives 0, and numA may then be partly filled.
	 */
	public int loadPredictionLine(int n_SimOrHist, int n_SimOrder, int[] numA,
			int target) {
		int count = 0;
		String myString;
		BufferedReader reader = null;
		try {
			String filename = "predict" + target + ".txt"; // predict1.txt

			File file = getFileStreamPath(filename);
			if (n_SimOrHist == 1) {
				int refid;
				if (target == 1)
					refid = R.drawable.predict1;
				else if (target == 2)
					refid = R.drawable.predict2;
				else
					refid = R.drawable.predict9;

				reader = new BufferedReader(new InputStreamReader(getResources()
						.openRawResource(refid), "MS949"));
			} else {
				if (file.exists()) {
					reader = new BufferedReader(new InputStreamReader(
							openFileInput(filename)));
				} else {
					int refid;
					if (target == 1)
						refid = R.raw.predict1;
					else if (target == 2)
						refid = R.raw.predict2;
					else if (target == 9)
						return count;
					else
						refid = R.raw.predict2;
					reader = new BufferedReader(new InputStreamReader(getResources()
							.openRawResource(refid), "MS949"));
				}
			}
			// Every source uses its first line unless simulation skips ahead: the loop reads
			// n_SimOrder more lines, so order 2 parses the third line.
			myString = reader.readLine();
			// skip to the requested order
			if (n_SimOrHist == 1) {
				while (n_SimOrder-- > 0) {
					myString = reader.readLine();
				}
			}
			int parsed = parseNumberList(myString, numA);
			reader.close();
			count = parsed;
		} catch (Exception e) {
			try {
				reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return count;
	}

	/**
	 * Finds a row of six in list containing val and returns its index, or -1. The search starts at
	 * a random row s. With d == 1 it scans rows 0..s-1 first and then s..N-1; with d == 0 it scans
	 * s..N-1 and then wraps to 0..s-1. Each row scan stops once an entry exceeds val, so rows must
	 * be in ascending order. N must be positive.
	 */
	int findRowWithNumber(int N, char[] list, int val) {
		Random rand = new Random();
		long ms = new Date().getTime();
		rand.setSeed(ms + 1579);
		int s = rand.nextInt(N);
		int d = rand.nextInt(2);
		if (d == 1)
			for (int n = 0; n < s; n++)
				for (int j = 0; j < 6; j++) {
					if (val == list[n * 6 + j])
						return n;
					if (val < list[n * 6 + j])
						j = 6;
				}
		for (int n = s; n < N; n++)
			for (int j = 0; j < 6; j++) {
				if (val == list[n * 6 + j])
					return n;
				if (val < list[n * 6 + j])
					j = 6;
			}
		if (d == 0)
			for (int n = 0; n < s; n++)
				for (int j = 0; j < 6; j++) {
					if (val == list[n * 6 + j])
						return n;
					if (val < list[n * 6 + j])
						j = 6;
				}
		return -1;
	}

	/**
	 * In mode 1 it reads the first line of the bundled hotcold4app resource; otherwise it reads a
	 * private file if present, else the raw resource. The line is parsed into numA. It returns the
	 * count, or 0 after any exception.
	 */
	public int getHotValue(int n_SimOrHist, int[] numA) {
		BufferedReader reader = null;
		String filename = "";
		int count;
		try {
			File file = getFileStreamPath(filename);
			if (n_SimOrHist == 1) {
				reader = new BufferedReader(new InputStreamReader(getResources()
						.openRawResource(R.drawable.hotcold4app), "MS949"));
			} else {
				if (file.exists()) {
					reader = new BufferedReader(new InputStreamReader(
							openFileInput(filename)));
				} else {
					reader = new BufferedReader(new InputStreamReader(getResources()
							.openRawResource(R.raw.hotcold4app), "MS949"));
				}
			}
			String myString = reader.readLine();

			count = parseNumberList(myString, numA);
			reader.close();
		} catch (Exception e) {
			try {
				reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			count = 0;
		}
		return count;
	}

	/**
	 * Reads up to chunk chars (15 with the defaults) and splits each char into two base-7 digits,
	 * so buffer needs two slots per char read. Example: char 23 gives 3 and 2. The return adds the
	 * chars read, not the digits written, to oldlen. A read failure closes the reader and returns
	 * 0.
	 */
	int readHistoryBlock(BufferedReader reader, int nHalf, char[] buffer,
			int oldlen) {
		int chunk = param_calc_gameCnt * param_calc_cnt * 2 / 4;
		char[] chars = new char[chunk];
		int nc;
		try {
			nc = reader.read(chars, 0, chunk);
		} catch (Exception e) {
			try {
				reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return 0;
		}
		int s = 0;
		for (int j = 0; j < nc; j++) {
			// each char holds two base-7 digits
			buffer[s++] = (char) (chars[j] / 7);
			buffer[s++] = (char) (chars[j] % 7);
		}
		return oldlen + nc;
	}

	/**
	 * A '/' ends parsing of the line. A ',' stores the current number even when it is 0, digits
	 * build the number in base 10, and any other char stores the number only if it is nonzero.
	 * Example: "3, 17,42/x" yields {3,17,42} and count 3, because the space after a comma sees num
	 * 0 and stores nothing. numA must be large enough, since there is no bounds check, and a null
	 * string throws NullPointerException.
	 */
	public int parseNumberList(String myString, int[] numA) {
		int count = 0;
		int num = 0, cp = 0;
		for (int i = 0; i < myString.length(); i++) {
			cp = myString.codePointAt(i);
			if ('/' == cp) {
				i = myString.length();
			} else if (',' == cp) {
				numA[count++] = num;
				num = 0;
			} else if ('0' <= cp && cp <= '9') {
				int x = cp - '0';
				num = num * 10 + x;
			} else if (num != 0) {
				numA[count++] = num;
				num = 0;
			}
		}
		if (num != 0) {
			numA[count++] = num;
		}
		return count;
	}

	/**
	 * Sums the six numbers and passes when a band containing the sum has its flag at
	 * rangeRuleCheck[35 + j]. The bands are (0,105], (105,121], (121,132], (132,143], (143,155],
	 * (155,170] and (170,1000]. Example: a sum of 130 falls in band 2 and needs slot 37. It
	 * returns 0 when no flagged band contains the sum.
	 */
	int checkSumRange(char[] game) {
		int sum = 0;
		for (int j = 0; j < 6; j++)
			sum += game[j];
		int[] bounds = { 0, 105, 121, 132, 143, 155, 170, 1000 };
		boolean found = false;
		for (int j = 0; j < 7; j++)
			if (rangeRuleCheck[j + 35] == 1 && bounds[j] < sum && sum <= bounds[j + 1])
				found = true;
		if (found != true)
			return 0;
		return 1;
	}

	/**
	 * All listed columns must pass. Column 5 is the sum check and column 6 the consecutive check.
	 * Any other column compares its digit with the values k in 0..6 whose flag
	 * rangeRuleCheck[col*7 + k] is set. Example: column 2 with digit 4 needs slot 18.
	 */
	int checkRuleColumns(char[] digits, int offset, int count, int[] columns,
			char[] game) {
		for (int i = 0; i < count; i++) {
			int ok = 0;
			int col = columns[i];
			if (col == 5) {
				ok = checkSumRange(game);
			} else if (col != 6) {
				char c = digits[offset + col];
				// digits has no slots for columns 5 and 6, so columns above them read two
				// positions earlier.
				if (col >= 5)
					c = digits[offset + col - 2];
				for (int k = 0; k < 7; k++) {
					if (rangeRuleCheck[col * 7 + k] == 1 && c == k)
						ok = 1;
					if (ok == 1)
						k = 7;
				}
			} else {
				ok = checkConsecutiveSum(game);
			}
			if (ok == 0)
				return 0;
		}
		return 1;
	}

	/**
	 * Both the first count entries of list and nums must be ascending. For each m, n1 advances to
	 * the first entry not below m, and the whole run of entries equal to m is removed by shifting
	 * the tail left. Example: list {2,5,5,9} with nums {5} becomes {2,9} and returns 2. It returns
	 * early once n1 reaches count.
	 */
	public int removeSeenNumbers(char[] list, int count, char[] nums, int numCount) {
		int n1 = 0, n2 = 0;
		for (int i = 0; i < numCount; i++) {
			int m = nums[i];
			while (list[n1] < m) {
				if (n1 >= count)
					return count;
				n1++;
			}
			if (list[n1] == m) {
				n2 = n1 + 1;
				while (list[n2] == m)
					n2++;
				int d = n2 - n1;
				for (int j = n1; j < count - d; j++)
					list[j] = list[j + d];
				count -= d;
			}
		}
		return count;
	}

	/**
	 * Scans numbers 1..45 and returns the one with the lowest count, keeping the lowest number on
	 * ties. Numbers bumped by 10000 in generateFromPool are therefore not picked again.
	 */
	int findMinIndex(int[] freq) {
		int n = 1;
		int f = freq[1];
		for (int i = 2; i < 46; i++)
			if (f > freq[i]) {
				f = freq[i];
				n = i;
			}
		return n;
	}

	// best prize rank (1..6) the ticket would have won over the history
	public int calcHistoryRule(int[] nums, int option) {
		// numRow marks the ticket's numbers. Each draw from index option up to histCount gets a
		// rank: 3 matches give 5, 4 give 4, 5 give 2 when the ticket also holds the bonus and 3
		// otherwise, 6 give 1, and fewer give 6. The lowest rank is kept. Example: a ticket that
		// once matched five numbers plus the bonus returns 2. A negative option is clamped to 0.
		int bestRank = 6, rank = 0;
		int[] numRow = new int[45];
		for (int i = 0; i < 45; i++)
			numRow[i] = 0;
		for (int i = 0; i < 6; i++) {
			int n = nums[i];
			numRow[n - 1]++;
		}
		if (option < 0)
			option = 0;
		for (int i = option; i < histCount; i++) {
			int matched = 0;
			for (int j = 0; j < 6; j++) {
				int n = histResults[i * 7 + j];
				if (numRow[n - 1] == 1)
					matched++;
			}
			if (matched == 3)
				rank = 5;
			else if (matched == 4)
				rank = 4;
			else if (matched == 5) {
				int bonus = histResults[i * 7 + 6];
				if (numRow[bonus - 1] == 1)
					rank = 2;
				else
					rank = 3;
			} else if (matched == 6)
				rank = 1;
			else
				rank = 6;
			if (bestRank > rank)
				bestRank = rank;
		}
		return bestRank;
	}

	// enumerates 6-number combinations into nums until max is reached
	int enumerateTickets(int[] state, int max, int count, int base, int depth,
			char[] list, char[] nums) {
		// Depth-first enumeration of ascending zero-based values 0..44, where each level starts
		// one above the level before it. At depth 5 the values plus one become row count of nums.
		// The first rows are therefore 1,2,3,4,5,6 and then 1,2,3,4,5,7. When max rows are written
		// it records the depth in state[0] and unwinds with the count.
		if (base + count < 8145060 && count < max && depth <= 5) {
			int x = 0;
			if (depth > 0)
				x = list[depth] + 1;
			while (x == 45) {
				depth--;
				x = list[depth] + 1;
			}
			for (; x < 45; x++) {
				list[depth] = (char) x;
				if (depth < 5) {
					list[depth + 1] = list[depth];
					count = enumerateTickets(state, max, count, base, depth + 1, list, nums);
				}
				if (depth == 5) {
					for (int i = 0; i < 6; i++)
						nums[count * 6 + i] = (char) (list[i] + 1);
					if (++count >= max) {
						state[0] = depth;
						return count;
					}
				}
			}
			return count;
		}
		return count;
	}

	/**
	 * Adds the six entries to the counts in nums, then writes every number whose count is exactly
	 * 1 back into list from index 0 in ascending order and zeroes that count. With zeroed counts
	 * and six distinct numbers, this sorts the game ascending and leaves the counts at zero again.
	 * The consecutive rule and the duplicate lookups in text_list depend on that order. A number
	 * appearing twice stays at count 2 and is not written back.
	 */
	int markSingles(int[] nums, char[] list) {
		for (int i = 0; i < 6; i++)
			nums[list[i]]++;
		int cnt = 0;
		for (int i = 0; i < 46; i++) {
			if (nums[i] == 1) {
				list[cnt++] = (char) i;
				nums[i] = 0;
			}
		}
		return 1;
	}

	/**
	 * pins collects the pinned numbers and avail every number not excluded; if all are excluded,
	 * avail falls back to 1..45. Two prediction lines are loaded at the SimOrder4Select order.
	 */
	public String generateTickets(int request, int mode) {
		Random rnd = new Random();
		long ms = new Date().getTime();
		rnd.setSeed(ms + 53);
		int[] freq = new int[46];
		for (int i = 0; i < 46; i++)
			freq[i] = 0;
		int[] reserved = new int[46];
		for (int i = 0; i < 46; i++)
			reserved[i] = 0;
		int[] predict1 = new int[46];
		int[] predict2 = new int[46];
		int[] extra = new int[46];
		int[] avail = new int[46];
		int[] pins = new int[46];
		int availCnt = 0;
		int pinCnt = 0;
		for (int i = 0; i < 45; i++) {
			if (rangeNumberCheck[i] == 1)
				pins[pinCnt++] = i + 1;
			if (rangeNumberCheck[i] != -1)
				avail[availCnt++] = i + 1;
		}
		if (availCnt == 0) {
			int[] excluded = new int[46];
			for (int i = 0; i < 45; i++)
				excluded[i] = 0;
			excluded[rnd.nextInt(45)] = -1;
			excluded[rnd.nextInt(45)] = -1;
			excluded[rnd.nextInt(45)] = -1;
			for (int i = 0; i < 45; i++)
				avail[availCnt++] = i + 1;
		}
		int simOrder = getSharedPreferences("LottoAI", MODE_PRIVATE).getInt("SimOrder4Select", 0);
		loadPredictionLine(isSimulate, simOrder, predict1, 1);
		loadPredictionLine(isSimulate, simOrder, predict2, 2);
		int[] index = new int[46];
		for (int i = 0; i < 46; i++)
			index[i] = i;
		text_list.clearAll();
		int[] pairs = new int[request * 2];
		char[] game = new char[7];
		if (text_list.size() < request) {
			int total;
			// With any rule active it asks MyCalc for 70% more keys than requested (100 gives
			// 170), so enough games can survive filtering. Each key pair is decoded, sorted by
			// markSingles, and kept only if it passes the rules and is not yet listed.
			if (rule_hist_use + rule_paired_use + rule_sum_use + rule_odd_even_use
					+ rule_big_small_use != 0)
				total = request * 17 / 10;
			else
				total = request;
			MyCalc calc = new MyCalc();
			int[] keys;
			if (mode == 0)
				keys = calc.makeCombinations(0, total, predict1, predict2, pinCnt, extra, availCnt, avail);
			else
				keys = calc.makeCombinations(1, total, predict1, predict2, pinCnt, extra, availCnt, avail);
			for (int i = 0; i < total; i++) {
				decodeTicket(keys[i * 2], keys[i * 2 + 1], game);
				markSingles(freq, game);
				if (passesAllRules(game) == 1 && text_list.indexOfChars(game) == -1)
					text_list.insertChars(game);
			}
		}
		// drop random tickets until the requested count is left
		for (int size = text_list.size(); size > request; size = text_list.size()) {
			int n = rnd.nextInt(size);
			text_list.removeRow(n);
		}
		return text_list.frequencyReport();
	}

	/**
	 * nums holds N rows of six ascending numbers and all holds the matching rows of param_calc_cnt
	 * chars. nmax is the expected appearances per number: with request 100 and no pins or
	 * exclusions, 6*100/45 = 13 and gmax = 2. Phase one walks numbers 45 down to 1, taking up to
	 * gmax rows each until 70% of the request is met. Phase two repeatedly takes rows for the
	 * least-used number, phase three takes random rows, and phase four takes the middle row, each
	 * limited to request*10 tries.
	 */
	String generateFromPool(int request, int N, char[] nums, char[] all) {
		int[] freq = new int[46];
		for (int i = 0; i < 46; i++)
			freq[i] = 0;
		char[] list = new char[10];
		char[] game = new char[6];

		int nmax;
		if (45 - excludeCnt - includeCnt > 0)
			nmax = (6 - includeCnt) * request / (45 - excludeCnt - includeCnt);
		else
			nmax = 0;
		int gmax = nmax / 6;

		int limit = request * 70 / 100;
		for (int n = 45; text_list.size() < limit && n >= 1 && N > 0; n--) {
			if (gmax <= 0)
				gmax = 1;
			for (int i = 0; i < gmax && N > 0; i++) {
				int m = findRowWithNumber(N, nums, n);
				if (m != -1) {
					for (int j = 0; j < 6; j++)
						game[j] = nums[m * 6 + j];
					if (text_list.indexOfChars(game) == -1) {
						// Before N drops, the chosen row is copied out of all and the last row is
						// moved into its place, and nums gets the same move below, so both arrays
						// stay aligned and compact without shifting.
						swapTicketRows(list, all, m, N);
						text_list.addCombo(game, list);
						for (int j = 0; j < 6; j++)
							freq[game[j]]++;
						N--;
						for (int j = 0; j < 6; j++)
							nums[m * 6 + j] = nums[N * 6 + j];
					}
				} else {
					// A number with no remaining row gets 10000 added so findMinIndex passes over
					// it; the loop at the end takes the bumps off again.
					freq[n] += 10000;
				}
			}
		}
		int i = 0;
		while (text_list.size() < request && i < request && N > 0) {
			int min = findMinIndex(freq);
			// Takes enough rows to bring the least-used number to about nmax - 1 uses, at least
			// one, and never more than the request still needs.
			int d = nmax - freq[min] - 1;
			if (d <= 0)
				d = 1;
			if (text_list.size() + d > request)
				d = request - text_list.size();
			for (int j = 0; j < d && N > 0; j++) {
				int m = findRowWithNumber(N, nums, min);
				if (m != -1) {
					for (int k = 0; k < 6; k++)
						game[k] = nums[m * 6 + k];
					if (text_list.indexOfChars(game) == -1) {
						swapTicketRows(list, all, m, N);
						text_list.addCombo(game, list);
						for (int k = 0; k < 6; k++)
							freq[game[k]]++;
						N--;
						for (int k = 0; k < 6; k++)
							nums[m * 6 + k] = nums[N * 6 + k];
					}
				} else {
					freq[min] += 10000;
				}
			}
			i++;
		}
		Random rnd = new Random();
		long ms = new Date().getTime();
		rnd.setSeed(ms + 1579);
		i = 0;
		while (text_list.size() < request && i < request * 10 && N > 0) {
			int n = rnd.nextInt(N);
			for (int j = 0; j < 6; j++)
				game[j] = nums[n * 6 + j];
			if (text_list.indexOfChars(game) == -1) {
				swapTicketRows(list, all, n, N);
				text_list.addCombo(game, list);
				for (int j = 0; j < 6; j++)
					freq[game[j]]++;
				N--;
				for (int j = 0; j < 6; j++)
					nums[n * 6 + j] = nums[N * 6 + j];
			}
			i++;
		}
		i = 0;
		while (text_list.size() < request && i < request * 10 && N > 0) {
			int n = N / 2;
			for (int j = 0; j < 6; j++)
				game[j] = nums[n * 6 + j];
			if (text_list.indexOfChars(game) == -1) {
				swapTicketRows(list, all, n, N);
				text_list.addCombo(game, list);
				for (int j = 0; j < 6; j++)
					freq[game[j]]++;
				N--;
				for (int j = 0; j < 6; j++)
					nums[n * 6 + j] = nums[N * 6 + j];
			}
			i++;
		}
		for (i = 0; i < 46; i++)
			while (freq[i] >= 10000)
				freq[i] -= 10000;
		return text_list.frequencyReport();
	}

	/**
	 * Numbers are split into pinned, excluded and free pools. The free pool is then replaced by
	 * the hot list from getHotValue, whose count sits at t_list[4] and whose entries start at
	 * index 5, with pinned and excluded numbers removed.
	 */
	public String generateFromPredictions(String[] preds, int request) {
		Random rnd = new Random();
		long ms = new Date().getTime();
		rnd.setSeed(ms + 53);
		int[] freq = new int[46];

		for (int i = 0; i < 46; i++)
			freq[i] = 0;
		char[] notlist = new char[46];
		int notlist_cnt = 0;
		char[] list = new char[184];
		int list_cnt = 0;
		char[] pin_list = new char[46];
		int pin_list_cnt = 0;

		for (int i = 0; i < 45; i++) {
			if (rangeNumberCheck[i] == 1) {
				pin_list[pin_list_cnt++] = (char) (i + 1);
			} else if (rangeNumberCheck[i] == -1) {
				notlist[notlist_cnt++] = (char) (i + 1);
			} else {
				list[list_cnt++] = (char) (i + 1);
			}
		}
		int[] t_list = new int[184];
		getHotValue(1, t_list);
		int list_max = t_list[4];
		char[] hot = new char[184];
		for (int i = 0; i < list_max; i++)
			hot[i] = (char) (t_list[i + 5]);
		list_cnt = removeSeenNumbers(hot,
				removeSeenNumbers(hot, list_max, pin_list, pin_list_cnt),
				notlist, notlist_cnt);
		for (int i = 0; i < list_cnt; i++) {
			list[i] = hot[i];
		}
		// The debug string holds the filtered hot list and becomes the text of dialog 2.
		String s = "debug" + list_cnt;
		for (int i = 0; i < list_cnt; i++) {
			s = s + "," + (int) hot[i];
		}
		message = s;
		char[] listBackup = new char[184];
		for (int i = 0; i < list_cnt; i++) {
			listBackup[i] = list[i];
		}
		int[] list_pos = { 0, 0 };
		char[] pins = new char[46];
		for (int j = 0; j < pin_list_cnt; j++) {
			pins[j] = pin_list[j];
		}
		int[] pin_pos = { 0, 0 };
		int pNums = bselect_Cnt;
		char[] game = new char[6];
		text_list.clearAll();
		listCount = text_list.size();
		int slotCount = 0, loopCount = 0;
		// The first pNums slots of each game come from the pinned pool and the rest from the hot
		// pool; the loop stops after 81450 draws. Unless checkMode is 1, both pools reset after
		// every game; with mode 1 the draws continue through each pool across games. Each pool
		// that is drawn from must be non-empty.
		while (loopCount++ < 81450 && listCount < request) {
			char n;
			if (slotCount < pNums)
				n = drawCharFromPool(rnd, pin_list, pin_pos, pins,
						pin_list_cnt);
			else
				n = drawCharFromPool(rnd, list, list_pos, listBackup, list_cnt);
			slotCount = addUniqueChar(n, game, slotCount);
			if (slotCount == 6) {
				slotCount = 0;
				markSingles(freq, game);
				if (passesAllRules(game) == 1 && text_list.indexOfChars(game) == -1) {
					text_list.insertChars(game);
				}
				if (checkMode != 1) {
					pin_pos[0] = 0;
					list_pos[0] = 0;
				}
			}
			listCount = text_list.size();
		}
		return text_list.frequencyReport();
	}

	/**
	 * Copies row index of data into buffer, which needs at least param_calc_cnt chars, then
	 * overwrites that row with row count - 1. The last row stays in place, and the caller's
	 * decrement of count drops it from use.
	 */
	void swapTicketRows(char[] buffer, char[] data, int index, int count) {
		for (int j = 0; j < param_calc_cnt; j++) {
			buffer[j] = data[param_calc_cnt * index + j];
		}
		int p = count - 1;
		for (int j = 0; j < param_calc_cnt; j++) {
			data[param_calc_cnt * index + j] = data[param_calc_cnt * p + j];
		}
	}

	/**
	 * Loads the number marks into rNum and the rule flags into rRule; onCreate passes
	 * rangeNumberCheck and rangeRuleCheck.
	 */
	public void loadPreferences(int[] rNum, int[] rRule) {
		SharedPreferences asyncPrefs;
		SharedPreferences prefs;

		// 숫자지정
		prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);

		for (int i = 0; i < 45; i++)
			rNum[i] = prefs.getInt("num" + (i + 1), 0);

		selectCnt = prefs.getInt("iCount_NumSelect", 0);
		bselect_Cnt = prefs.getInt("iSelect_Count_In", 0);

		// 룰 지정
		prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);

		for (int i = 0; i < maxRuleCount * 7; i++)
			rRule[i] = prefs.getInt("rule" + (i + 1), 0);

		rule_use = prefs.getInt("iCount_RuleSelect", 0);

		asyncPrefs = getSharedPreferences("LottoAI", MODE_PRIVATE);

		possibleCount = asyncPrefs.getInt("iPossibleCount_ByAsync", -1);
		// a stored count is only valid for the same order
		int tempVal = nowOrder;
		// nowOrder still holds its previous value when compared, so on the first call a stored
		// order other than 612 discards the stored count.
		nowOrder = asyncPrefs.getInt("iNowOrder", 612);
		if (tempVal != nowOrder)
			possibleCount = -1;

		simOrderOffset = asyncPrefs.getInt("iNowOrder", 612)
				- asyncPrefs.getInt("iSimsOrder", 612);
		isSimulate = asyncPrefs.getInt("iIsSimulation", 0);
		if (isSimulate == 1) {
			nowOrder = asyncPrefs.getInt("iSimsOrder", 612);
			param_ndone = param_numCount2;
		}

		prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);
		checkMode = prefs.getInt("IsEven_CheckBox", 3);
		init_nCheckMode = checkMode;
		nLimitCnt = 0;

		// In number mode the pins become bselect_Cnt. With no exclusions, two random numbers are
		// marked excluded; they may be the same number or overwrite a pin.
		if (checkMode == 2) { // 번호지정
			possibleCount = -1;
			int nu_hot = 0, nu_cold = 0;
			for (int i = 0; i < 45; i++) {
				if (rNum[i] == 1)
					nu_hot++;
				if (rNum[i] == -1)
					nu_cold++;
			}
			bselect_Cnt = nu_hot;
			nLimitCnt = 0;
			if (nu_cold == 0) {
				long ms = (new Date()).getTime();
				Random rand = new Random();
				rand.setSeed(ms + 314);
				rNum[rand.nextInt(45)] = -1;
				rNum[rand.nextInt(45)] = -1;
				rand.nextInt(45);
				nLimitCnt = 0;
			}
		} else if (checkMode == 5) { // 혼돈체크
			possibleCount = -1;
			bselect_Cnt = prefs.getInt("iChaos_Select", 0);
			for (int i = 0; i < 45; i++)
				rNum[i] = prefs.getInt("chaos num" + (i + 1), 0);
			Random rand = new Random();
			rand.setSeed(new Date().getSeconds() + 73);
			// release up to five excluded numbers
			int remain = 5;
			for (int i = 0; i < 1000; i++) {
				int rn = rand.nextInt(45);
				if (rNum[rn] == -1) {
					rNum[rn] = 0;
					remain--;
				}
				if (remain <= 0)
					i = 1000;
			}
			nLimitCnt = 0;
		}
		// Counts are rebuilt after the mode changes above, so includeCnt and excludeCnt match the
		// final marks that the generators read from rangeNumberCheck.
		includeCnt = 0;
		excludeCnt = 0;
		for (int i = 0; i < 45; i++) {
			if (rNum[i] == 1)
				includeCnt++;
			if (rNum[i] == -1)
				excludeCnt++;
		}
		if (checkMode >= 2) {
			checkMode = 0;
			selectCnt = includeCnt + excludeCnt;
		}

		if (bselect_Cnt > includeCnt)
			bselect_Cnt = includeCnt;
		if (bselect_Cnt > 5)
			bselect_Cnt = 5;
	}

	/**
	 * Counts adjacent pairs that differ by one in the sorted game, giving 0..5. Band j covers
	 * counts from consing[j] up to consing[j+1] and passes when rangeRuleCheck[42 + j] is set; the
	 * first seven bands are single counts 0..6. Example: 2 consecutive pairs needs slot 44. Only
	 * the first eight entries of consing are read.
	 */
	int checkConsecutiveSum(char[] game) {
		int consec = 0;
		for (int j = 0; j < 5; j++)
			if (game[j + 1] - game[j] == 1)
				consec++;
		int[] consing = { 0, 1, 2, 3, 4, 5, 6, 7, 10, 7, 8 };
		boolean found = false;
		for (int j = 0; j < 7; j++)
			if (rangeRuleCheck[j + 42] == 1)
				if (consing[j] <= consec && consec < consing[j + 1])
					found = true;
		if (found != true)
			return 0;
		return 1;
	}

	/**
	 * Same drawing scheme as generateFromPredictions, but the free pool is every unmarked number
	 * in order rather than the hot list. text_list is not cleared, so games are added to what it
	 * already holds, and no debug message is set.
	 */
	public String generateFromPredictionsAlt(String[] preds, int request) {
		Random rnd = new Random();
		long ms = new Date().getTime();
		rnd.setSeed(ms + 53);

		int[] freq = new int[46];
		for (int i = 0; i < 46; i++)
			freq[i] = 0;
		char[] notlist = new char[46];
		int notlist_cnt = 0;
		char[] list = new char[46];
		int list_cnt = 0;
		char[] pin_list = new char[46];
		int pin_list_cnt = 0;

		for (int i = 0; i < 45; i++) {
			if (rangeNumberCheck[i] == 1) {
				pin_list[pin_list_cnt++] = (char) (i + 1);
			} else if (rangeNumberCheck[i] == -1) {
				notlist[notlist_cnt++] = (char) (i + 1);
			} else {
				list[list_cnt++] = (char) (i + 1);
			}
		}

		char[] listBackup = new char[46];
		for (int i = 0; i < list_cnt; i++) {
			listBackup[i] = list[i];
		}
		int[] list_pos = { 0, 0 };
		char[] pins = new char[46];
		for (int j = 0; j < pin_list_cnt; j++) {
			pins[j] = pin_list[j];
		}
		int[] pin_pos = { 0, 0 };

		int pNums = bselect_Cnt;
		char[] game = new char[6];
		listCount = text_list.size();
		int slotCount = 0, loopCount = 0;
		while (loopCount++ < 81450 && listCount < request) {
			char n;
			if (slotCount < pNums)
				n = drawCharFromPool(rnd, pin_list, pin_pos, pins,
						pin_list_cnt);
			else
				n = drawCharFromPool(rnd, list, list_pos, listBackup, list_cnt);

			slotCount = addUniqueChar(n, game, slotCount);
			if (slotCount == 6) {
				slotCount = 0;
				markSingles(freq, game);

				if (passesAllRules(game) == 1 && text_list.indexOfChars(game) == -1) {
					text_list.insertChars(game);
				}
				if (checkMode != 1) {
					pin_pos[0] = 0;
					list_pos[0] = 0;
				}
			}
			listCount = text_list.size();
		}

		return text_list.frequencyReport();
	}

	/**
	 * Draws six distinct uniform numbers per game. checkRuleMatch is called with nLimitCnt 0, so
	 * whenever pins or exclusions exist a game must hold no excluded number and exactly
	 * bselect_Cnt pinned ones.
	 */
	public String generateRandomTickets(int request) {
		int[] freq = new int[46];
		for (int i = 0; i < 46; i++)
			freq[i] = 0;
		Random rnd = new Random();
		long ms = new Date().getTime();
		rnd.setSeed(ms + 53);
		char[] game = new char[7];

		int loopCount = 0;
		while (loopCount++ < 81450 && text_list.size() < request) {
			nLimitCnt = 0;
			int slotCount = 0;
			while (slotCount < 6) {
				slotCount = addUniqueChar((char) (rnd.nextInt(45) + 1), game, slotCount);
			}

			markSingles(freq, game);
			if (checkRuleMatch(includeCnt, excludeCnt, bselect_Cnt, nLimitCnt, game, 0) == 1
					&& passesAllRules(game) == 1
					&& text_list.indexOfChars(game) == -1) {
				text_list.insertChars(game);
			}
		}

		return text_list.frequencyReport();
	}

	/**
	 * Picks random rows as phase three of generateFromPool does, without tracking counts, and
	 * always returns an empty string.
	 */
	String fillFromPool(int request, int N, char[] nums, char[] all) {
		char[] list = new char[10];
		char[] game = new char[6];
		Random rnd = new Random();
		long ms = new Date().getTime();
		rnd.setSeed(ms + 1579);
		int tries = 0;
		while (text_list.size() < request && tries < request * 10 && N > 0) {
			int n = rnd.nextInt(N);
			for (int j = 0; j < 6; j++)
				game[j] = nums[n * 6 + j];
			if (text_list.indexOfChars(game) == -1) {
				swapTicketRows(list, all, n, N);
				text_list.addCombo(game, list);
				N--;
				for (int j = 0; j < 6; j++)
					nums[n * 6 + j] = nums[N * 6 + j];
			}
			tries++;
		}
		return "";
	}

	/**
	 * Clears text_list and, when IsManual is 1, appends up to capacity stored pairs from the
	 * 1-based iManual1_ and iManual2_ keys. It always returns an empty string.
	 */
	public String loadManualTickets() {
		SharedPreferences prefs = this.getSharedPreferences("LottoAI", MODE_PRIVATE);
		IsManual = prefs.getInt("IsManual", 0);
		text_list.clearAll();
		if (IsManual == 1) {
			int count = prefs.getInt("iManualCount", 0);
			if (count > text_list.capacity)
				count = text_list.capacity;
			for (int i = 0; i < count; i++) {
				int n1 = prefs.getInt("iManual1_" + (i + 1), 0);
				int n2 = prefs.getInt("iManual2_" + (i + 1), 0);
				text_list.appendPair(n1, n2);
			}
			return "";
		}
		return "";
	}

	/**
	 * Uniform random games filtered only by passesAllRules; pins and exclusions play no part here.
	 */
	public String generateUniformTickets(int request) {
		int[] freq = new int[46];
		for (int i = 0; i < 46; i++)
			freq[i] = 0;
		Random rnd = new Random();
		long ms = new Date().getTime();
		rnd.setSeed(ms + 53);
		char[] game = new char[7];

		int loopCount = 0;
		while (loopCount++ < 81450 && text_list.size() < request) {
			int slotCount = 0;
			while (slotCount < 6) {
				slotCount = addUniqueChar((char) (rnd.nextInt(45) + 1), game, slotCount);
			}

			markSingles(freq, game);
			if (passesAllRules(game) == 1 && text_list.indexOfChars(game) == -1) {
				text_list.insertChars(game);
			}
		}

		return text_list.frequencyReport();
	}

	/**
	 * Draws from 1..45 without replacement, with the pool carried across games, so seven games use
	 * 42 different numbers. The eighth takes the last three and then refills, and addUniqueChar
	 * drops any repeat. acceptedCount counts only this call's insertions, since text_list is not
	 * cleared.
	 */
	public String generateFromHistoryFree(String[] preds, int request) {
		int[] freq = new int[46];
		for (int i = 0; i < 46; i++)
			freq[i] = 0;
		int[] nums = new int[46];
		for (int i = 0; i < 46; i++)
			nums[i] = i + 1;
		int[] temp_nums = new int[46];
		char[] game = new char[6];
		int acceptedCount = 0;
		Random rnd = new Random();
		long ms = new Date().getTime();
		rnd.setSeed(ms + 234);
		int n = 45;
		int[] remain_nums = { 0, 0 };
		int loopCount = 0;
		int slotCount = 0;
		while (loopCount++ < 81450 && acceptedCount < request) {
			slotCount = addUniqueChar(
					drawIntFromPool(rnd, temp_nums, remain_nums, nums, n),
					game, slotCount);

			if (slotCount == 6) {
				markSingles(freq, game);
				if (passesAllRules(game) == 1 && text_list.indexOfChars(game) == -1) {
					text_list.insertChars(game);
					acceptedCount++;
				}
				slotCount = 0;
			}
		}
		return text_list.frequencyReport();
	}

	/**
	 * Levels 1..3 accept sums in [90,185], [105,170] and [121,155]; any other level passes.
	 * Example: level 2 rejects a sum of 100.
	 */
	int checkSumRule(char[] game) {
		// 합계 적용 루틴
		if (rule_sum_use != 0 && rule_sum_use >= 0 && rule_sum_use <= 3) {
			int sum = 0;
			for (int j = 0; j < 6; j++)
				sum += game[j];
			int[] sum_up = { 185, 170, 155 };
			int[] sum_dn = { 90, 105, 121 };
			if (sum_dn[rule_sum_use - 1] <= sum
					&& sum <= sum_up[rule_sum_use - 1])
				return 1;
			return 0;
		}
		return 1;
	}

	/**
	 * Levels 1..3 reject games with at least 5, 4 or 3 consecutive pairs. Example: at level 2,
	 * {4,5,6,7,8,30} has four pairs and is rejected.
	 */
	int checkConsecutiveRule(char[] game) {
		// 연속수 적용 루틴
		if (rule_paired_use != 0
				&& rule_paired_use > 0 && rule_paired_use <= 3) {
			int consec = 0;
			for (int j = 0; j < 5; j++)
				if (game[j + 1] - game[j] == 1)
					consec++;
			int[] consing = { 5, 4, 3 };
			if (consec >= consing[rule_paired_use - 1])
				return 0;
		}
		return 1;
	}

	/**
	 * Numbers below 23 count as low. Level 1 rejects all-high and all-low games; level 2 needs two
	 * to four high numbers.
	 */
	int checkLowHighRule(char[] game) {
		// 저고 적용 루틴
		if (rule_big_small_use != 0
				&& rule_big_small_use > 0 && rule_big_small_use <= 2) {
			int low = 0, hi = 0;
			for (int j = 0; j < 6; j++)
				if (game[j] < 23)
					low++;
				else
					hi++;
			if (rule_big_small_use == 1 && (6 <= hi || hi <= 0))
				return 0;
			if (rule_big_small_use == 2 && (5 <= hi || hi <= 1))
				return 0;
		}
		return 1;
	}

	/**
	 * Level 1 rejects all-odd and all-even games; level 2 needs two to four odd numbers.
	 */
	int checkOddEvenRule(char[] game) {
		// 홀짝수 적용 루틴
		if (rule_odd_even_use != 0 && rule_odd_even_use > 0
				&& rule_odd_even_use <= 2) {
			int od = 0, ev = 0;
			for (int j = 0; j < 6; j++)
				if (game[j] % 2 == 1)
					od++;
				else
					ev++;
			if (rule_odd_even_use == 1 && (6 <= od || od <= 0))
				return 0;
			if (rule_odd_even_use == 2 && (5 <= od || od <= 1))
				return 0;
		}
		return 1;
	}

	/**
	 * Levels 1..4 pass a game only when its best past rank is numerically above the level.
	 * Example: at level 3, a ticket that ever matched five numbers (rank 3 or 2) is rejected, and
	 * one whose best is rank 4 passes. Levels above 4 pass.
	 */
	int checkPrizeHistoryRule(char[] game) {
		// 이력 적용 루틴
		if (rule_hist_use != 0) {
			if (rule_hist_use > 0 && rule_hist_use <= 4) {
				int nums[] = { 1, 1, 1, 1, 1, 1, 0 };
				for (int i = 0; i < 6; i++)
					nums[i] = game[i];
				int option = 0;
				if (isSimulate == 1)
					option = simOrderOffset;
				int s = calcHistoryRule(nums, option);
				if (s > rule_hist_use)
					return 1;
				return 0;
			}
		}
		return 1;
	}

	// returns 0 if the ticket fails any active rule
	int passesAllRules(char[] tick) {
		// When every level is zero, nothing is checked. The history check runs last; it is the
		// only check that loops over every loaded draw.
		int rsum = rule_hist_use + rule_paired_use + rule_sum_use
				+ rule_odd_even_use + rule_big_small_use;
		if (rsum == 0) return 1;
		if (checkConsecutiveRule(tick) == 0)
			return 0;
		if (checkSumRule(tick) == 0)
			return 0;
		if (checkLowHighRule(tick) == 0)
			return 0;
		if (checkOddEvenRule(tick) == 0)
			return 0;

		if (rule_hist_use > 0 && checkPrizeHistoryRule(tick) == 0)
			return 0;
		return 1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myasynctask);
		// History must be loaded before generation, because the history rule reads histResults and
		// histCount.
		loadHistory();
		calcProgressBar = (ProgressBar) findViewById(R.id.progressBar_CalcNum);
		generateProgressBar = (ProgressBar) findViewById(R.id.progressBar_GenerateNum);

		resultView = (TextView) findViewById(R.id.textView_Describe);
		resultView.setText("");
		// for cancel button
		Button bnCancel01 = (Button) findViewById(R.id.bnCancel);
		bnCancel01.setOnClickListener(new CAAsyncFinishListener(this));

		loadManualTickets();
		loadPreferences(rangeNumberCheck, rangeRuleCheck);
		loadRuleSettings();
		// Each call clears text_list first, so this second call, made after the preferences are
		// read, sets IsManual and the manual list that startGeneration sees.
		loadManualTickets();

		// With no rule selection and direct saving, generation runs at once on the UI thread;
		// otherwise it is deferred 200 ms through the Handler.
		if (rule_use == 0 && displayMode == 0) {
			this.startGeneration();
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new CAAsyncRunnable(this), 200);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 2 builds a dialog, showing the current message; any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case 2:
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle("번호 생성확인")
					.setMessage(message)
					.setPositiveButton("",
							new CAAsyncFinishDialogListener(this))
					.setNegativeButton("",
							new CAAsyncNoopDialogListener(this)).create();
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While a calculation task is pending (isRunning 0), partial results are not saved; the
		// manual flag and the current mode's rule-data flag are cleared instead.
		if (isRunning == 1) {
			saveResults();
		} else {
			SharedPreferences prefs = this.getSharedPreferences("LottoAI", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("IsManual", 0);
			if (rule_use == 0 && displayMode == 1) {
				if (isSimulate == 1)
					editor.putInt("Sims_IsRuleData", 0);
				else
					editor.putInt("List_IsRuleData", 0);
			}
			editor.commit();
		}
	}

	public void runGeneration(int ncount) {
		new MyCalc();
		int[] param_impact = new int[ncount * 2];
		String preds[] = new String[ncount];

		// Slot 45 is past the 45 number marks, so it can carry bselect_Cnt without being read as a
		// number.
		rangeNumberCheck[45] = bselect_Cnt;
		char[] n1 = {};
		char[] n2 = {};
		char[] f1 = {};
		char[] f2 = {};

		// The preference mode decides first: 1002 uses the hot list, 2 uses random games with the
		// pin check, 3 and 5 use generateTickets mode 0, and 4 uses mode 1. After that, any
		// positive selectCnt uses generateFromPredictionsAlt whatever checkMode is, checkMode 1
		// with no selection uses the history-free pool, and all other cases use uniform draws.
		if (init_nCheckMode == 1002)
			generateFromPredictions(preds, ncount);
		else if (init_nCheckMode == 2)
			generateRandomTickets(ncount);
		else if (init_nCheckMode == 3)
			generateTickets(ncount, 0);
		else if (init_nCheckMode == 4)
			generateTickets(ncount, 1);
		else if (init_nCheckMode == 5)
			generateTickets(ncount, 0);
		else if (checkMode == 1 && selectCnt > 0)
			generateFromPredictionsAlt(preds, ncount);
		else if (checkMode != 1 && selectCnt > 0)
			generateFromPredictionsAlt(preds, ncount);
		else if (checkMode == 1 && selectCnt == 0)
			generateFromHistoryFree(preds, ncount);
		else
			generateUniformTickets(ncount);
		isRunning = 1;
	}

	public int loadHistory() {
		BufferedReader reader = null;
		try {
			String filename = "historylotto.txt";
			File file = getFileStreamPath(filename);
			if (file.exists()) {
				reader = new BufferedReader(new InputStreamReader(
						openFileInput(filename)));
			} else
				reader = new BufferedReader(new InputStreamReader(getResources()
						.openRawResource(R.raw.historylotto), "MS949"));
			// Prefilled values stay in place for fields a line lacks, and later lines reuse the
			// array, so a short line keeps the previous line's remaining numbers. The seven fields
			// are the six winning numbers and then the bonus.
			int[] wordChars = { 1, 2, 3, 4, 5, 6, 7 };
			for (int i = 0;; i++) {
				String myString = reader.readLine();
				if (myString == null) {
					// histCount is set only here, so if reading fails midway the rows already
					// copied are not counted.
					histCount = i;
					reader.close();
					return 6;
				}
				parseNumberList(myString, wordChars);
				if (i * 7 + 7 > histResults.length) // room for a longer history
					histResults = java.util.Arrays.copyOf(histResults, histResults.length * 2);
				for (int j = 0; j < 7; j++) {
					histResults[i * 7 + j] = (char) wordChars[j];
				}
			}
		} catch (Exception e) {
			try {
				reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return 6;
	}

	void startCalculation() {
		calcProgressBar.setProgress(progressCount);
		generateProgress = 0;
		resultView.setText("");
		// isRunning stays 0 until generation runs again, so onPause does not save partial results
		// while StoreTask works.
		isRunning = 0;
		new StoreTask(this).execute(0);
	}

	void showResultAndRun() {
		calcProgressBar.setProgress(progressCount);
		generateProgress = 0;
		resultView.setText("" + possibleCount);
		// When fewer combinations are possible than requested, dialog 2 warns before CandidateTask
		// starts.
		if (possibleCount < param_ndone) {
			showDialog(2);
		}

		CandidateTask calcTask = new CandidateTask(
				this);
		calcTask.possibleCount = possibleCount;
		// The chunk is twice the request normally and increase (3) times the request in mode 1; a
		// request of 100 gives 200 or 300.
		if (checkMode != 1)
			calcTask.chunkSize = param_ndone * 2;
		else
			calcTask.chunkSize = increase * param_ndone;
		calcTask.execute(0);
	}

	void saveResults() {
		SharedPreferences writePrefs = getSharedPreferences("LottoAI", MODE_PRIVATE);
		SharedPreferences.Editor editor = writePrefs.edit();
		// At most capacity tickets are written. Each ticket stores its two pair ints and ten marks
		// under 1-based keys, with Sims keys in simulation and List keys otherwise.
		int count = text_list.size();
		if (count > text_list.capacity)
			count = text_list.capacity;

		if (isSimulate == 1) {
			editor.putInt("iSimsCount", count);
			editor.putInt("Sims_IsRuleData", displayMode);
			for (int g = 0; g < count; g++) {
				editor.putInt("Sims1_" + (g + 1), text_list.pairs[g][0]);
				editor.putInt("Sims2_" + (g + 1), text_list.pairs[g][1]);
				for (int m = 0; m < 10; m++) {
					editor.putInt("Sims_Neuron_" + (g + 1) + "_" + (m + 1),
							text_list.marks[g][m]);
				}
			}
		} else {
			editor.putInt("iIsFirstWrite", 1);
			editor.putInt("iWriteOrder", nowOrder);
			editor.putInt("iListCount", count);
			editor.putInt("List_IsRuleData", displayMode);
			for (int g = 0; g < count; g++) {
				editor.putInt("List1_" + (g + 1), text_list.pairs[g][0]);
				editor.putInt("List2_" + (g + 1), text_list.pairs[g][1]);
				for (int m = 0; m < 10; m++) {
					editor.putInt("List_Neuron_" + (g + 1) + "_" + (m + 1),
							text_list.marks[g][m]);
				}
			}
		}
		editor.commit();
	}

	public void loadRuleSettings() {
		SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);
		checkNow = prefs.getInt("icheckBox_Now", 1);
		checkSimulation = prefs.getInt("icheckBox_Simulation", 0);
		rule_hist_use = prefs.getInt("ispinHistoryPrize", 0);
		rule_paired_use = prefs.getInt("ispin_Consecutive", 2);
		rule_sum_use = prefs.getInt("ispin_Sum", 1);
		rule_odd_even_use = prefs.getInt("ispin_OddEven", 1);
		rule_big_small_use = prefs.getInt("ispin_LowHigh", 1);
		param_ndone = prefs.getInt("iCoun4Make", 100);
		// rule_org is 1 only when each level equals its preference default: history 0, consecutive
		// 2, sum 1, odd/even 1, low/high 1.
		if (rule_hist_use == 0 && rule_paired_use == 2 && rule_sum_use == 1
				&& rule_odd_even_use == 1 && rule_big_small_use == 1)
			rule_org = 1;
		else
			rule_org = 0;
		// Reads isSimulate and rule_use, so it depends on loadPreferences having run first.
		if (isSimulate == 1) {
			displayMode = checkSimulation;
			param_ndone = param_numCount2;
		} else {
			displayMode = checkNow;
		}
		if (rule_use > 0)
			displayMode = 1;
	}

	// run by CAAsyncRunnable 200 ms after onCreate when generation did not start at once
	public void refreshView() {
		startGeneration();
	}

	public void startGeneration() {
		if (IsManual == 1) {
			displayMode = 1;
			startCalculation();
		} else {
			text_list.clearAll();
			// Rule selections, or saved output with non-default rules, need the counting tasks. A
			// known possibleCount goes straight to CandidateTask; otherwise CountTask starts from
			// progress 0.
			if (rule_use > 0 || (displayMode == 1 && rule_org == 0)) {
				progressCount = 100;
				if (isSimulate == 1 && possibleCount != -1)
					showResultAndRun();
				else if (possibleCount != -1)
					showResultAndRun();
				else {
					progressCount = 0;
					new CountTask(this).execute(0);
				}
			} else {
				// The plain path generates param_ndone tickets synchronously. It then either hands
				// them to StoreTask or saves them and returns RESULT_OK.
				runGeneration(param_ndone);
				if (displayMode == 1)
					startCalculation();
				else {
					saveResults();
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
	}

}
