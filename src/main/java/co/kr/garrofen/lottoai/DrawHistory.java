/*
 * Stores up to 7000 six-number combos in ascending order, each packed as two base-46 integers in
 * pairs. Each combo has a 10-char row in marks that moves with its key on every insert and
 * removal. Inserts binary-search pairs for the slot, skip duplicates and shift later rows up, and
 * lookups use the same search. Marks 5 to 9 of a row index fixed tables to give a grade and a
 * score, which describeRow labels; frequencyReport tallies numbers over all rows.
 */
package co.kr.garrofen.lottoai;

public class DrawHistory {
	int multiplier, capacity, numbersPerRow;
	int count;
	/**
	 * One row per stored combo, parallel to pairs; a row starting with 'M' makes describeRow
	 * return an empty string.
	 */
	char[][] marks;
	/**
	 * Row r holds the packed halves of combo r; rows 0 to count-1 stay ascending while entries go
	 * in through addCombo or insertCombo.
	 */
	int[][] pairs;
	int[] weights;
	int grade;

	public DrawHistory() {
		multiplier = 7;
		capacity = multiplier * 1000;
		numbersPerRow = 10;

		pairs = new int[capacity][2];
		marks = new char[capacity][numbersPerRow];

		count = 0;
		weights = new int[] { 1, 1, 1, 1, 1 };
		grade = 0;
	}

	/**
	 * Resets count and writes 'M' into the first mark of every slot.
	 */
	int clearAll() {
		count = 0;
		for (int i = 0; i < capacity; i++) {
			marks[i][0] = 'M';
		}
		return 0;
	}

	/**
	 * Copies ten marks into slot count without advancing count, staging marks for the next entry;
	 * chs needs at least ten chars.
	 */
	int appendRow(char[] chs) {
		int i, at;
		at = count;
		for (i = 0; i < numbersPerRow; i++) {
			marks[at][i] = chs[i];
		}
		return count;
	}

	int setRow(char[] chs, int at) {
		int i;
		for (i = 0; i < numbersPerRow; i++)
			marks[at][i] = chs[i];
		return count;
	}

	/**
	 * Returns 0 for a duplicate or a full store, the new count when slotted before an existing
	 * key, else the appended index. For 4, 5, 6 the first half is 4*2116 + 5*46 + 6 = 8700.
	 */
	int addCombo(char[] chs, char[] temps) {
		int find;
		int[] nums = new int[6];
		int previous, i, j, k;
		int[] idx = new int[2];
		find = 0;
		for (i = 0; i < 6; i++)
			nums[i] = chs[i];
		if (count < capacity) {
			find = 0;
			// each half of the six numbers is packed as a base-46 value
			idx[0] = nums[0] * (46 * 46) + nums[1] * 46 + nums[2];
			idx[1] = nums[3] * (46 * 46) + nums[4] * 46 + nums[5];

			i = 0;
			j = count - 1;
			while (i <= j) {
				k = (i + j) / 2;
				previous = compareAt(idx, k);
				if (previous == 0) {
					find = 0;
					return find;
				}
				if (previous > 0) {
					i = k + 1;
					continue;
				}
				j = k - 1;
			}
			// The search stops at or near the insertion point; the scan starts three slots
			// earlier, clamped to 0, and stops at the first stored key greater than the new one.
			for (k = i - 3; k < count; k++) {
				if (k < 0)
					k = 0;
				if (compareAt(idx, k) < 0) {
					for (j = count; j > k; j--) {
						pairs[j][0] = pairs[j - 1][0];
						pairs[j][1] = pairs[j - 1][1];
					}
					// Rows move up in both arrays so marks stay with their keys before slot k is
					// overwritten.
					for (j = count; j > k; j--) {
						for (i = 0; i < numbersPerRow; i++) {
							marks[j][i] = marks[j - 1][i];
						}
					}
					setRow(temps, k);
					pairs[k][0] = idx[0];
					pairs[k][1] = idx[1];
					find = ++count;
					return find;
				}
			}
			setRow(temps, count);
			find = appendPair(idx[0], idx[1]);
		}
		return find;
	}

	/**
	 * Compares first half, then second, returning the difference: positive when vals sorts after
	 * the row, 0 on a match. Key 8700 against 2211 gives 6489.
	 */
	int compareAt(int[] vals, int idx) {
		int i, sign;
		for (i = 0; i < 2; i++) {
			sign = vals[i] - pairs[idx][i];
			if (sign > 0 || sign < 0)
				return sign;
		}
		return 0;
	}

	/**
	 * Pads with '_' to the digit count of displayMax: 7 with displayMax 123 gives "__7"; wider
	 * values are left alone.
	 */
	String formatNumber(int value, int displayMax) {
		int ndigit, storedDigit, count;
		String buff;
		buff = "" + value;
		ndigit = 1;
		storedDigit = 1;
		while (displayMax > 9) {
			displayMax /= 10;
			ndigit++;
		}
		while (value > 9) {
			value /= 10;
			storedDigit++;
		}
		count = storedDigit;
		while (count < ndigit) {
			buff = "_" + buff;
			count++;
		}
		return buff;
	}

	int size() {
		return count;
	}

	int markRow(int at) {
		marks[at][0] = 'M';
		return marks[at][0];
	}

	/**
	 * Writes at slot count with no order or capacity check and returns that slot.
	 */
	int appendPair(int idx0, int idx1) {
		pairs[count][0] = idx0;
		pairs[count][1] = idx1;
		count++;
		return count - 1;
	}

	/**
	 * Returns 0 and leaves vals unchanged when row exceeds count. A first half of 2211 decodes to
	 * 1, 2, 3.
	 */
	int decodeRow(int row, int[] vals) {
		int decoded = 0;
		int idx;
		if (count > capacity || count < row) {
			return decoded;
		}
		decoded = 1;
		// unpack the two base-46 values back into six numbers
		idx = pairs[row][0];
		// Second half 8700: 8700 / 2116 = 4 leaves 236, and 236 / 46 = 5 leaves 6.
		vals[0] = idx / (46 * 46);
		idx = idx % (46 * 46);
		vals[1] = idx / 46;
		idx = idx % 46;
		vals[2] = idx;
		idx = pairs[row][1];
		vals[3] = idx / (46 * 46);
		idx = idx % (46 * 46);
		vals[4] = idx / 46;
		idx = idx % 46;
		vals[5] = idx;

		return decoded;
	}

	int insertChars(char[] chs) {
		int i;
		int[] idx = new int[6];

		for (i = 0; i < 6; i++)
			idx[i] = chs[i];
		return insertCombo(idx);
	}

	/**
	 * Same search as addCombo, but marks at slot k stay as left by the shift, a copy of the row
	 * now at k+1. Returns the slot used, or 0 for a duplicate or full store.
	 */
	int insertCombo(int[] idx) {
		int k;
		int i, j, previous;
		int[] now = new int[2];
		k = 0;

		if (count < capacity) {
			now[0] = idx[0] * (46 * 46) + idx[1] * 46 + idx[2];
			now[1] = idx[3] * (46 * 46) + idx[4] * 46 + idx[5];

			i = 0;
			j = count - 1;
			while (i <= j) {
				k = (i + j) / 2;
				previous = compareAt(now, k);
				if (previous == 0) {
					k = 0;
					return k;
				}
				if (previous > 0) {
					i = k + 1;
					continue;
				}
				j = k - 1;
			}
			for (k = i - 3; k < count; k++) {
				if (k < 0)
					k = 0;
				if (compareAt(now, k) < 0) {
					for (j = count; j > k; j--) {
						pairs[j][0] = pairs[j - 1][0];
						pairs[j][1] = pairs[j - 1][1];
						for (i = 0; i < numbersPerRow; i++) {
							marks[j][i] = marks[j - 1][i];
						}
					}
					pairs[k][0] = now[0];
					pairs[k][1] = now[1];
					count++;
					return k;
				}
			}
			k = appendPair(now[0], now[1]);
		}

		return k;
	}

	void setWeights(int[] vals, int mode) {
		int i;
		grade = mode;
		for (i = 0; i < 5; i++)
			weights[i] = vals[i];
	}

	/**
	 * k must be in 0 to count-1.
	 */
	int removeRow(int k) {
		int i, j;
		for (i = k; i < count - 1; i++) {
			pairs[i][0] = pairs[i + 1][0];
			pairs[i][1] = pairs[i + 1][1];
			for (j = 0; j < numbersPerRow; j++)
				marks[i][j] = marks[i + 1][j];
		}
		count--;
		return count;
	}

	int indexOfChars(char[] chs) {
		int i;
		int[] nums = new int[6];
		for (i = 0; i < 6; i++)
			nums[i] = chs[i];
		return indexOfCombo(nums);
	}

	/**
	 * Returns the row of the packed combo or -1, including when the store is empty.
	 */
	int indexOfCombo(int[] nums) {
		int[] now;
		int i, j, k, previous;
		now = new int[2];

		now[0] = nums[0] * (46 * 46) + nums[1] * 46 + nums[2];
		now[1] = nums[3] * (46 * 46) + nums[4] * 46 + nums[5];

		i = 0;
		j = count - 1;
		while (i <= j) {
			k = (i + j) / 2;
			previous = compareAt(now, k);
			if (previous == 0) {
				return k;
			}
			if (previous > 0) {
				i = k + 1;
				continue;
			}
			j = k - 1;
		}
		return -1;
	}

	/**
	 * Unpacks both halves of every row into freq, then prints numbers 1 to 45 in nine lines of
	 * five, counts padded to the widest. With max 123, number 7 seen 5 times prints "07(__5), ".
	 */
	String frequencyReport() {
		int max, r, c;
		int[] freq = new int[46];
		int idx, previous;
		String buff = new String();
		for (idx = 0; idx < 46; idx++) {
			freq[idx] = 0;
		}
		for (r = 0; r < count; r++) {
			for (c = 0; c < 2; c++) {
				idx = pairs[r][c];
				previous = idx / (46 * 46);
				freq[previous]++;
				idx = idx % (46 * 46);
				previous = idx / 46;
				freq[previous]++;
				idx = idx % 46;
				freq[idx]++;
			}
		}
		max = 0;
		for (r = 0; r < 45; r++) {
			if (max < freq[r + 1]) {
				max = freq[r + 1];
			}
		}
		buff = buff + "번호당 출현:\r\n";
		for (r = 0; r < 9; r++) {
			for (c = 0; c < 5; c++) {
				String buff0 = new String();
				idx = r * 5 + c + 1;
				buff0 = idx + "(";
				if (idx < 10) {
					buff0 = "0" + idx + "(";
				}
				buff0 += formatNumber(freq[r * 5 + c + 1], max);
				buff0 += "), ";
				buff = buff + buff0;
			}
			buff += "\r\n";
		}
		return buff;
	}

	/**
	 * count must be below capacity.
	 */
	int markCurrent() {
		marks[count][0] = 'M';
		return count;
	}

	/**
	 * Grade 3 and score 2 give " [AI:A-,B ]".
	 */
	String describeRow(int row) {
		int prize, now;
		String buff;
		if (marks[row][0] == 'M')
			return "";
		buff = " [AI:";
		prize = rowGrade(row);
		buff += gradeLabel(prize);
		now = rowScore(row);
		buff += "," + gradeLabel(now) + "]";
		return buff;
	}

	/**
	 * Grades slot count, where appendRow stages marks.
	 */
	int currentGrade() {
		return rowGrade(count);
	}

	/**
	 * Keys 5 and 6 both give "A+"; keys outside 0 to 6 give "".
	 */
	String gradeLabel(int key) {
		String buf = "";

		if (key == 5) {
			buf = "A+";
		} else if (key == 4) {
			buf = "A ";
		} else if (key == 3) {
			buf = "A-";
		} else if (key == 2) {
			buf = "B ";
		} else if (key == 1) {
			buf = "C ";
		} else if (key == 0) {
			buf = "D ";
		} else if (key == 6) {
			buf = "A+";
		}
		return buf;
	}

	/**
	 * Sums the table entry at i*7 plus mark i+5 over five marks (unset entries are 0), then
	 * returns sum / 3 + 1 clamped to 0 to 5: lookups 2, 3, 2, 4, 1 sum to 12 and score 5. Each
	 * index must stay below 35.
	 */
	int rowScore(int row) {
		int[] bias = new int[5];
		int[] lms = new int[35];
		int i, k, rem, spread;
		char idx;
		for (i = 0; i < 5; i++) {
			bias[i] = weights[i] - 1;
		}
		lms[0] = 2;
		lms[1] = 2;
		lms[2] = 2;
		lms[3] = 2;
		lms[4] = 2;
		lms[10] = 3;
		lms[11] = 3;
		lms[12] = 3;
		lms[13] = 3;
		lms[16] = 2;
		lms[17] = 2;
		lms[18] = 2;
		lms[19] = 2;
		lms[20] = 2;
		lms[25] = 4;
		lms[26] = 4;
		lms[27] = 4;
		lms[28] = 1;
		lms[29] = 1;
		lms[30] = 1;
		lms[31] = 1;
		lms[32] = 1;
		lms[33] = 1;
		spread = 0;
		for (i = 0; i < 5; i++) {
			idx = marks[row][i + 5];
			k = lms[i * 7 + idx];
			if (bias[i] == 0) {
				spread += k * 1;
			} else if (bias[i] == 4) {
				spread += k * 1;
			} else {
				spread += k * 1;
			}
		}
		rem = spread / 3 + 1;
		if (rem < 0)
			rem = 0;
		else if (rem > 5)
			rem = 5;
		return rem;
	}

	/**
	 * Each of marks 5 to 9 whose slot holds 10 adds 10; dividing by 10 makes three such marks
	 * grade 3.
	 */
	int rowGrade(int row) {
		int sum, idx;
		int[] cfg = new int[(numbersPerRow - 5) * 7];
		int i;
		sum = 0;
		cfg[0] = 10;
		cfg[1] = 10;
		cfg[2] = 10;
		cfg[3] = 10;
		cfg[4] = 10;
		cfg[10] = 10;
		cfg[11] = 10;
		cfg[12] = 10;
		cfg[13] = 10;
		cfg[16] = 10;
		cfg[17] = 10;
		cfg[18] = 10;
		cfg[19] = 10;
		cfg[20] = 10;
		cfg[25] = 10;
		cfg[26] = 10;
		cfg[27] = 10;
		cfg[28] = 10;
		cfg[29] = 10;
		cfg[30] = 10;
		cfg[31] = 10;
		cfg[32] = 10;
		cfg[33] = 10;
		for (i = 0; i < numbersPerRow - 5; i++) {
			idx = marks[row][i + 5];
			if (cfg[i * 7 + idx] > 0) {
				sum += cfg[idx + i * 7];
			}
		}
		cfg = new int[11];
		cfg[1] = 10;
		cfg[2] = 10;
		cfg[3] = 10;
		cfg[9] = 1;
		cfg[10] = 1;
		idx = marks[row][3];

		sum /= 10;
		return sum >= 0 ? sum : 0;
	}

	/**
	 * Returns an empty string when decodeRow rejects r.
	 */
	String rowText(int r) {
		int i;
		int[] vals = new int[6];
		String buff = new String();
		if (decodeRow(r, vals) != 0) {
			for (i = 0; i < 5; i++)
				buff += vals[i] + ", ";
			buff += "" + vals[5];
			return buff;
		}
		return "";
	}

}
