/*
 * Counts, in the background, the 6-number combinations that pass the same three rule checks the
 * sampling scan uses, reading one history block per batch of combinations. The count is stored in
 * the activity's possibleCount. On the UI thread it is written to the LottoAI shared preferences
 * under iPossibleCount_ByAsync, and then showResultAndRun is called. Progress goes through
 * progressCount and calcProgressBar. The value passed on to onPostExecute is the last progress
 * step, not the count, so saveCount reads the count from the activity.
 */
package co.kr.garrofen.lottoai;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class CountTask extends AsyncTask<Integer, Integer, Integer>
{
    final CAAsync activity;

    CountTask(CAAsync activity_)
    {
        activity = activity_;
    }

    protected void onPreExecute()
    {
    }

    protected Integer doInBackground(Integer ... params)
    {
        return countMatches(params);
    }

    protected void onProgressUpdate(Integer ... progress)
    {
        updateProgress(progress);
    }

    protected void onPostExecute(Integer result)
    {
        saveCount(result);
    }

    protected Integer countMatches(Integer ... params)
    {
        int[] rowIndex = new int[activity.calcCount];
        int rowCount = 0;
        // Rule indices with any of their seven rangeRuleCheck flags set are gathered for
        // checkRuleColumns; j = 7 stops the scan at the first flag found.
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
        // bufferIndex starts at depth so the first pass loads a block before any combination is
        // checked.
        int bufferIndex = depth;
        int iLastEntryPoint = 0;
        int progressMark = 0;
        int count = 0;
        int i = 0;
        try
        {
            // Simulate mode reads a bundled resource, else android.txt from app storage if
            // present, else the bundled raw resource; on failure the task returns 0 and
            // possibleCount is left as it was.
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
        count = 0;
        // Shows step 1 before the long scan starts.
        this.publishProgress(1);
        // walk through all 6-of-45 combinations
        for (i = 0; i < 8145060; i++)
        {
            if (bufferIndex >= depth)
            {
                // When the depth combinations in tempBuffer are used up, the block for position i
                // is read, and the next batch is enumerated from the previous batch's last
                // combination with each number lowered by one.
                iLastEntryPoint = activity.readHistoryBlock(br, i, buffer, iLastEntryPoint);
                for (int j = 0; j < 6; j++)
                {
                    tempNum1[j] = tempBuffer[(depth - 1) * 6 + j];
                    tempNum1[j]--;
                }
                // The i + j bound keeps the last batch from running past the final combination.
                for (int j = 0; (j < depth) && (i + j < 8145060); j = activity.enumerateTickets(bufPos, depth, j, i, bufPos[0], tempNum1, tempBuffer))
                {
                }
                bufferIndex = 0;
            }
            if (activity.checkRuleMatch(activity.includeCnt, activity.excludeCnt, activity.bselect_Cnt, activity.nLimitCnt, tempBuffer, bufferIndex * 6) == 1)
            {
                char[] game = new char[6];
                for (int j = 0; j < 6; j++)
                {
                    game[j] = tempBuffer[bufferIndex * 6 + j];
                }
                // count rises only when all three checks return 1; checkRuleColumns reads
                // param_calc_cnt values for this combination starting at bufferIndex *
                // param_calc_cnt.
                if (activity.checkRuleColumns(buffer, bufferIndex * activity.param_calc_cnt, rowCount, rowIndex, game) == 1 && activity.passesAllRules(game) == 1)
                {
                    count++;
                }
            }
            bufferIndex++;
            // progress is reported in steps of about one percent
            if (i > progressMark + 81451)
            {
                progressMark += 81451;
                // The first step comes at i = 81452 and gives 1; the second comes at i = 162903
                // and gives 2.
                activity.progressCount = progressMark / 81451;
                this.publishProgress(activity.progressCount);
                activity.calcProgressBar.setProgress(activity.progressCount);
            }
        }
        try
        {
            br.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        this.publishProgress(activity.progressCount);
        // Kept on the activity because the returned value is the progress step, which saveCount
        // does not use.
        activity.possibleCount = count;
        return activity.progressCount;
    }

    protected void updateProgress(Integer ... progress)
    {
        activity.calcProgressBar.setProgress(activity.progressCount);
    }

    protected void saveCount(Integer result)
    {
        SharedPreferences prefs = activity.getSharedPreferences("LottoAI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // commit writes synchronously, so the stored count is in place before showResultAndRun
        // runs.
        editor.putInt("iPossibleCount_ByAsync", activity.possibleCount);
        editor.commit();
        activity.showResultAndRun();
    }
}
