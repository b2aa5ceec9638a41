/*
 * Scores one 7-number set, six numbers plus a bonus, against every stored draw of DrawHistory. It
 * tallies how often each prize rank occurs and sums a weight per rank. The text of each draw with
 * three or more matches goes into a list kept sorted by rank. setNumbers must be called first so
 * lastNumbers holds the set; sumPrizes then fills prizeCounts and rows.
 */
package co.kr.garrofen.lottoai;

public class PrizeTable extends DrawHistory
{
    int[] lastNumbers = new int[7];
    int[] prizeCounts = new int[7];
    /**
     * Rank-sorted lines for draws with three or more matches, rowCount of them filled; sumPrizes
     * clears prizeCounts but not these, so lines from earlier calls stay.
     */
    String[] rows = new String[capacity];
    int rowCount = 0;

    int sumPrizes(int detailMode)
    {
        for (int i = 0; i < 7; i++)
        {
            prizeCounts[i] = 0;
        }
        int[] numbers = new int[6];
        int prizeTotal = 0;
        // Walks the stored draws from the last index back to 0, with decodeRow filling numbers for
        // each.
        for (int round = count - 1; round >= 0; round--)
        {
            decodeRow(round, numbers);
            int matchCount = 0;
            for (int j = 0; j < 6; j++)
            {
                if (containsNumber(lastNumbers[j], numbers) == 1) matchCount++;
            }
            int prize = 0;
            if (matchCount == 3)
            {
                prize = 5;
            }
            else if (matchCount == 4)
            {
                prize = 4;
            }
            else if (matchCount == 5)
            {
                // the seventh number is the bonus number
                if (containsNumber(lastNumbers[6], numbers) == 1)
                {
                    prize = 2;
                }
                else
                {
                    prize = 3;
                }
            }
            else if (matchCount == 6)
            {
                prize = 1;
            }
            else
            {
                // Fewer than three matches lands in rank 6, counted in prizeCounts[5] but adding
                // nothing to the total.
                prize = 6;
            }
            String msg = "[" + prize + "등] ";
            if (matchCount >= 3)
            {
                if (detailMode == 1)
                {
                    insertRow(msg + rowText(round) + describeRow(round));
                }
                else
                {
                    insertRow(msg + rowText(round));
                }
            }
            // Weight per rank added to prizeTotal; one rank-4 draw and two rank-5 draws give 10 +
            // 1 + 1 = 12.
            int price = 0;
            if (prize == 5) price = 1;
            if (prize == 4) price = 10;
            if (prize == 3) price = 100;
            if (prize == 2) price = 3000;
            if (prize == 1) price = 100000;
            prizeCounts[prize - 1]++;
            prizeTotal += price;
        }
        return prizeTotal;
    }

    int containsNumber(int number, int[] numbers)
    {
        int result = 0;
        for (int i = 0; i < 6; i++)
        {
            // The scan stops at the first entry equal to or above number, so numbers must be
            // ascending; for 3, 8, 15 and number 5 it ends at 8 and returns 0.
            if (number == numbers[i])
            {
                result = 1;
                i = 6;
            }
            else if (number < numbers[i])
            {
                i = 6;
            }
        }
        return result;
    }

    void insertRow(String text)
    {
        // Index 1 is the rank digit after the opening bracket, such as '3' in "[3등] ...", so rows
        // compare by rank as single characters.
        int rank = text.codePointAt(1);
        int insertIndex = 0;
        // Finds from the end the last row whose rank is not above the new one and inserts after
        // it, so equal ranks keep arrival order; a rank-2 line goes after the rank-1 and rank-2
        // lines but before the rank-3 lines.
        for (int i = rowCount - 1; i >= 0; i--)
        {
            if (rank >= rows[i].codePointAt(1))
            {
                insertIndex = i + 1;
                i = -1;
            }
        }
        for (int i = rowCount; i >= insertIndex + 1; i--)
        {
            rows[i] = rows[i - 1];
        }
        rows[insertIndex] = text;
        rowCount++;
    }

    void setNumbers(int[] numbers)
    {
        // numbers needs at least seven entries; index 6 is the bonus that sumPrizes checks on five
        // matches.
        for (int i = 0; i < 7; i++)
        {
            lastNumbers[i] = numbers[i];
        }
    }
}
