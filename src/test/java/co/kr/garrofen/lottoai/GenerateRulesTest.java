/*
 * Unit tests that build bare CAAsync and DrawHistory objects and set their fields directly, with
 * no activity started. filters sets the five rule switches and one past draw, and the tests then
 * check passesAllRules and calcHistoryRule against hand-picked tickets. numbersAndRuleCells fills
 * rangeNumberCheck and rangeRuleCheck by hand. The DrawHistory test feeds in random tickets and
 * compares the result with a TreeSet of base-46 keys.
 */
package co.kr.garrofen.lottoai;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.*;

/** The rules generation rests on: CAAsync's filters and rule checks, DrawHistory's packing and ordering. */
@RunWith(RobolectricTestRunner.class)
public class GenerateRulesTest {
	/**
	 * Carries each number as one char, the form the tested methods take tickets in.
	 */
	static char[] t(int... n) {
		char[] c = new char[n.length];
		for (int i = 0; i < n.length; i++)
			c[i] = (char) n[i];
		return c;
	}

	static CAAsync filters(int hist, int consecutive, int sum, int oddEven, int lowHigh) {
		CAAsync a = new CAAsync();
		a.rule_hist_use = hist;
		a.rule_paired_use = consecutive;
		a.rule_sum_use = sum;
		a.rule_odd_even_use = oddEven;
		a.rule_big_small_use = lowHigh;
		// one past draw: 3,12,20,31,38,44 and bonus 7
		System.arraycopy(t(3, 12, 20, 31, 38, 44, 7), 0, a.histResults, 0, 7);
		a.histCount = 1;
		return a;
	}

	@Test
	public void filters() {
		CAAsync a = filters(0, 2, 1, 1, 1);
		assertEquals(1, a.passesAllRules(t(3, 12, 20, 31, 38, 44)));
		assertEquals(1, a.passesAllRules(t(20, 21, 22, 23, 30, 40))); // three consecutive pairs
		assertEquals(0, a.passesAllRules(t(20, 21, 22, 23, 24, 30))); // four
		// 1 + 2 + 10 + 11 + 20 + 30 = 74 falls below the band set by sum option 1.
		assertEquals(0, a.passesAllRules(t(1, 2, 10, 11, 20, 30))); // sum 74
		assertEquals(0, a.passesAllRules(t(1, 3, 15, 25, 35, 43))); // all odd
		assertEquals(0, a.passesAllRules(t(10, 13, 15, 17, 20, 22))); // all low
		assertEquals(1, filters(0, 0, 0, 0, 0).passesAllRules(t(1, 2, 3, 4, 5, 6)));
		assertEquals(1, filters(0, 2, 3, 1, 1).passesAllRules(t(1, 12, 20, 31, 38, 44))); // sum 146 in 121..155
		assertEquals(0, filters(0, 2, 3, 1, 1).passesAllRules(t(10, 12, 20, 31, 38, 45))); // sum 156

		// past prizes: the best rank the ticket would have won, and the filter on it
		int[][] tickets = { { 3, 12, 20, 31, 38, 44 }, { 3, 7, 12, 20, 31, 38 }, { 3, 12, 20, 31, 38, 45 },
				{ 1, 3, 12, 20, 31, 45 }, { 1, 3, 12, 20, 40, 45 }, { 1, 3, 12, 21, 40, 45 } };
		for (int i = 0; i < 6; i++) {
			// Ticket i matches the draw for rank i + 1: six numbers, five plus the bonus, five,
			// four, three, then two.
			assertEquals(i + 1, a.calcHistoryRule(tickets[i], 0));
			for (int rule = 1; rule <= 4; rule++) {
				char[] c = new char[6];
				for (int j = 0; j < 6; j++)
					c[j] = (char) tickets[i][j];
				// Filter level rule rejects a ticket whose past rank is rule or better. Rank 3
				// passes levels 1 and 2 and fails levels 3 and 4.
				assertEquals(i + 1 > rule ? 1 : 0, filters(rule, 0, 0, 0, 0).passesAllRules(c));
			}
		}
		// With 1 as the second argument, even the exact match reports 6.
		assertEquals(6, a.calcHistoryRule(tickets[0], 1)); // draws from the option on
	}

	@Test
	public void numbersAndRuleCells() {
		CAAsync a = new CAAsync();
		// Index is the number minus one; 1 marks a favourite and -1 an excluded number.
		a.rangeNumberCheck[0] = a.rangeNumberCheck[1] = a.rangeNumberCheck[2] = 1; // favourites 1,2,3
		a.rangeNumberCheck[39] = -1; // 40 excluded
		assertEquals(1, a.checkRuleMatch(3, 1, 2, 0, t(9, 1, 2, 10, 20, 30, 41), 1)); // two favourites at offset 1
		assertEquals(0, a.checkRuleMatch(3, 1, 2, 0, t(1, 2, 3, 10, 20, 30), 0));
		assertEquals(0, a.checkRuleMatch(3, 1, 2, 0, t(1, 2, 10, 20, 30, 40), 0));
		assertEquals(1, a.checkRuleMatch(0, 0, 2, 0, t(1, 2, 3, 10, 20, 40), 0));

		// rule cells: group 0..4 -> marks 0..4, 5 -> sum band, 6 -> consecutive pairs, 7..11 -> marks 5..9
		char[] marks = t(9, 9, 4, 0, 0, 0, 0, 0, 3, 0, 0, 0); // ten marks from offset 2
		// The cell index is group * 7 + band. Group 0, band 4 asks the first mark (offset 2, value
		// 4) to be 4, and group 8 reads mark 6 at marks[8], which is 3.
		a.rangeRuleCheck[0 * 7 + 4] = 1;
		a.rangeRuleCheck[8 * 7 + 3] = 1;
		a.rangeRuleCheck[5 * 7 + 2] = 1; // 121 < sum <= 132
		a.rangeRuleCheck[6 * 7 + 1] = 1; // one consecutive pair
		char[] ticket = t(3, 12, 13, 30, 33, 40); // sum 131
		// All four listed groups match. With offset 1 below, the first mark reads 9 instead of 4,
		// so the result is 0.
		assertEquals(1, a.checkRuleColumns(marks, 2, 4, new int[] { 0, 8, 5, 6 }, ticket));
		assertEquals(0, a.checkRuleColumns(marks, 1, 1, new int[] { 0 }, ticket));
		assertEquals(0, a.checkRuleColumns(marks, 2, 1, new int[] { 5 }, t(3, 12, 13, 30, 34, 41))); // sum 133
		// 3, 12, 14, 30, 33, 39 has no adjacent pair, so it misses the one-pair cell.
		assertEquals(0, a.checkRuleColumns(marks, 2, 1, new int[] { 6 }, t(3, 12, 14, 30, 33, 39)));
		// No cell of group 7 is set, so nothing can match.
		assertEquals(0, a.checkRuleColumns(marks, 2, 1, new int[] { 7 }, ticket));
	}

	@Test
	public void drawHistoryKeepsTicketsOrdered() {
		DrawHistory h = new DrawHistory();
		TreeSet<Long> sorted = new TreeSet<>();
		Set<Long> withMarks = new HashSet<>();
		Random rnd = new Random(7);
		for (int n = 0; n < 400; n++) {
			TreeSet<Integer> six = new TreeSet<>();
			while (six.size() < 6)
				six.add(1 + rnd.nextInt(n % 2 == 0 ? 45 : 9)); // a small range gives duplicates
			char[] c = new char[6];
			int i = 0;
			for (int v : six)
				c[i++] = (char) v;
			long key = key(c);
			// Only tickets first seen in an addCombo round expect marks; key % 97 is the mark
			// given.
			if (sorted.add(key) && n % 3 == 0)
				withMarks.add(key);
			if (n % 3 == 0)
				h.addCombo(c, t((int) (key % 97), 0, 0, 0, 0, 0, 0, 0, 0, 0));
			else
				h.insertChars(c);
			// After every insert, the size must equal the number of distinct keys.
			assertEquals(sorted.size(), h.size());
		}
		int row = 0;
		// Keys of sorted tickets compare like the tickets do, so ascending keys follow row order.
		for (long key : sorted) {
			int[] vals = new int[6];
			h.decodeRow(row, vals);
			char[] c = t(vals);
			assertEquals(key, key(c));
			assertEquals(row, h.indexOfChars(c));
			if (withMarks.contains(key)) // the marks given with addCombo travel with their ticket
				assertEquals(key % 97, h.marks[row][0]);
			row++;
		}
		char[] absent = t(40, 41, 42, 43, 44, 45);
		assertFalse(sorted.contains(key(absent)));
		assertEquals(-1, h.indexOfChars(absent));
		String second = h.rowText(1);
		// Removing row 0 moves every other row up by one.
		h.removeRow(0);
		assertEquals(sorted.size() - 1, h.size());
		assertEquals(second, h.rowText(0));
	}

	/**
	 * Base 46 holds every number from 0 to 45 as one digit, so distinct sorted tickets give
	 * distinct keys.
	 */
	static long key(char[] c) {
		long k = 0;
		for (int i = 0; i < 6; i++)
			k = k * 46 + c[i];
		return k;
	}
}
