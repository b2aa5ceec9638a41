/*
 * Scans every 6-number combination in the background and keeps an evenly spaced sample of those
 * that pass three rule checks. The rule checks, history reads and combination enumeration all live
 * on the CAAsync activity. Each batch of depth combinations is enumerated into tempBuffer after
 * one history block is read into buffer. The stride of the sample comes from possibleCount and
 * chunkSize, so possibleCount should hold the expected match count before the task runs. On the UI
 * thread, finish hands the kept games and their history values to the activity's pool methods,
 * saves the results and closes the activity.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Random;

class CandidateTask extends AsyncTask<Integer, Integer, Integer>
{
    final CAAsync activity;
    int chunkSize;
    /**
     * Number of matches kept so far; it is the next free slot in both result arrays and the value
     * generate returns.
     */
    int found;
    /**
     * Kept combinations, six chars each, with kept game k at offset k*6.
     */
    char[] resultNumbers;
    /**
     * History values for each kept game, param_calc_cnt chars per game, in the same order as
     * resultNumbers.
     */
    char[] resultRows;
    /**
     * Expected match count; generate divides it by chunkSize to space the sample, and zero or
     * anything below chunkSize makes every match be kept from the start.
     */
    int possibleCount;

    CandidateTask(CAAsync activity_)
    {
        activity = activity_;
        // chunkSize is the sample size aimed for; with param_ndone 5 and increase 2 it is 10, and
        // the arrays below get room for five times that many games (300 numbers).
        chunkSize = activity.param_ndone * activity.increase;
        resultNumbers = new char[activity.param_ndone * 6 * activity.increase * 5];
        resultRows = new char[activity.param_ndone * activity.param_calc_cnt * activity.increase * 5];
        found = 0;
    }

    protected void onPreExecute()
    {
    }

    protected Integer doInBackground(Integer ... params)
    {
        return generate(params);
    }

    protected void onProgressUpdate(Integer ... progress)
    {
        updateProgress(progress);
    }

    protected void onPostExecute(Integer result)
    {
        finish(result);
    }

    protected Integer generate(Integer ... params)
    {
        // Set to 0 here and back to 1 in finish, so the activity sees 0 for the whole run.
        activity.isRunning = 0;
        int cnt = 0;

        // Sampling stride: with possibleCount 1000 and chunkSize 100, every 10th match is kept; a
        // count below chunkSize gives 0, raised to 1 so each match is kept.
        int iDivide = possibleCount / chunkSize;
        if (iDivide == 0) iDivide = 1;

        // random offset so that a different sample of the matches is picked each run
        Random r = new Random();
        r.setSeed(new Date().getTime() + 5773L);
        // Offset of the first kept match, in 0..iDivide-1; with stride 10 and offset 3, matches 3,
        // 13, 23 and so on are kept.
        int iRemainder = r.nextInt(65536) % iDivide;
        if (possibleCount < chunkSize) iRemainder = 0;

        int[] rowIndex = new int[activity.calcCount];
        int rowCount = 0;
        // Gathers, in ascending order, each rule index with at least one of its seven
        // rangeRuleCheck flags set; j = 7 ends the inner scan at the first flag, and the list goes
        // to checkRuleColumns.
        for (int i = 0; i < activity.maxRuleCount; i++)
        {
            int iUsedFixCount = 0;
            for (int j = 0; j < 7; j++)
            {
                if (activity.rangeRuleCheck[i * 7 + j] == 1)
                {
                    iUsedFixCount++;
                    j = 7;
                }
            }
            if (iUsedFixCount > 0)
            {
                rowIndex[rowCount++] = i;
            }
        }

        int depth = activity.param_calc_gameCnt;
        // buffer takes readHistoryBlock's values for one batch, param_calc_cnt per combination;
        // tempBuffer holds up to depth combinations of six numbers, its first slot starting as 1
        // to 6.
        char[] buffer = new char[activity.param_calc_gameCnt * activity.calcCount * 5 * 2];
        char[] tempBuffer = new char[activity.param_calc_gameCnt * 6];
        int[] bufPos = new int[2];
        bufPos[0] = 0;
        char[] tempNum1 = new char[16];
        for (int i = 0; i < 6; i++)
        {
            tempBuffer[i] = (char)(i + 1);
        }

        BufferedReader br = null;
        // Starting at depth forces a block load before the very first combination is checked.
        int bufferIndex = depth;
        int iLastEntryPoint = 0;
        int progressMark = 0;
        int i = 0;

        try
        {
            // Simulate mode reads a bundled resource; otherwise a saved android.txt in app storage
            // wins over the bundled raw resource, and a failed open returns 0 matches.
            if (activity.isSimulate == 1)
            {
                br = new BufferedReader(new InputStreamReader(activity.getResources().openRawResource(R.drawable.android)));
            }
            else if (activity.getFileStreamPath("android.txt").exists())
            {
                br = new BufferedReader(new InputStreamReader(activity.openFileInput("android.txt")));
            }
            else
            {
                br = new BufferedReader(new InputStreamReader(activity.getResources().openRawResource(R.raw.android)));
            }
        }
        catch (Exception ex)
        {
            try
            {
                if (br != null) br.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return 0;
        }

        // walk through all 6-of-45 combinations
        while (i < 8145060)
        {
            if (bufferIndex >= depth)
            {
                // iLastEntryPoint carries readHistoryBlock's position from one block to the next,
                // so blocks must be read in order of i.
                iLastEntryPoint = activity.readHistoryBlock(br, i, buffer, iLastEntryPoint);
                for (int j = 0; j < 6; j++)
                {
                    // The last combination of the batch just used, each number lowered by one, is
                    // the starting point handed to enumerateTickets.
                    tempNum1[j] = tempBuffer[(depth - 1) * 6 + j];
                    tempNum1[j]--;
                }
                // enumerateTickets returns the next j; the i + j bound keeps the last batch from
                // running past the final combination.
                for (int j = 0; (j < depth) && (i + j < 8145060); j = activity.enumerateTickets(bufPos, depth, j, i, bufPos[0], tempNum1, tempBuffer))
                {
                }
                bufferIndex = 0;
            }

            // A combination is a match only when checkRuleMatch, checkRuleColumns and
            // passesAllRules all return 1; cnt counts every match, kept or not.
            if (activity.checkRuleMatch(activity.includeCnt, activity.excludeCnt, activity.bselect_Cnt, activity.nLimitCnt, tempBuffer, bufferIndex * 6) == 1)
            {
                char[] game = new char[6];
                for (int j = 0; j < 6; j++)
                {
                    game[j] = tempBuffer[bufferIndex * 6 + j];
                }

                if (activity.checkRuleColumns(buffer, bufferIndex * activity.param_calc_cnt, rowCount, rowIndex, game) == 1)
                {
                    if (activity.passesAllRules(game) == 1)
                    {
                        int d = found * iDivide;
                        // Keeps match cnt only when it equals found * iDivide + iRemainder, the
                        // next point of the stride.
                        if (d + iRemainder == cnt)
                        {
                            for (int j = 0; j < 6; j++)
                            {
                                resultNumbers[found * 6 + j] = tempBuffer[bufferIndex * 6 + j];
                            }
                            for (int j = 0; j < activity.param_calc_cnt; j++)
                            {
                                resultRows[found * activity.param_calc_cnt + j] = buffer[bufferIndex * activity.param_calc_cnt + j];
                            }
                            found++;
                        }
                        cnt++;
                    }
                }
            }

            bufferIndex++;

            // progress is reported in steps of about one percent
            if (i > progressMark + 81451)
            {
                progressMark += 81451;
                // Gives 1, 2, 3 and so on as each further 81451 combinations pass.
                activity.generateProgress = progressMark / 81451;
                this.publishProgress(activity.generateProgress);
                activity.generateProgressBar.setProgress(activity.generateProgress);
            }
            i += 1;
        }
        try
        {
            br.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        this.publishProgress(activity.generateProgress);
        return found;

    }

    protected void updateProgress(Integer ... progress)
    {
        activity.generateProgressBar.setProgress(activity.generateProgress);
    }

    protected void finish(Integer result)
    {
        activity.generateProgressBar.setProgress(activity.generateProgress);
        // In checkMode 1 with at least param_ndone matches, at most chunkSize * increase games go
        // to generateFromPool (20 for chunkSize 10 and increase 2); every other case, including a
        // failed open returning 0, goes to fillFromPool.
        if (activity.checkMode == 1 && result >= activity.param_ndone)
        {
            if (result > chunkSize * activity.increase)
            {
                result = chunkSize * activity.increase;
            }
            activity.generateFromPool(activity.param_ndone, result, resultNumbers, resultRows);
        }
        else
        {
            activity.fillFromPool(activity.param_ndone, result, resultNumbers, resultRows);
        }
        // If the pool step left fewer than param_ndone entries in text_list, runGeneration is
        // asked for param_ndone games.
        if (activity.text_list.size() < activity.param_ndone)
        {
            activity.runGeneration(activity.param_ndone);
        }
        // Marks the activity idle, saves results and closes it with RESULT_OK and an empty Intent.
        activity.isRunning = 1;
        activity.saveResults();
        Intent data = new Intent();
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
