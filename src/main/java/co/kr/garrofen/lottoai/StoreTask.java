/*
 * Walks every 6-number combination in the background. For each combination already in the
 * activity's text_list, it copies that combination's param_calc_cnt history values from the
 * current block into the matching row. No rule checks run here; the scan only attaches data to
 * existing rows. After the scan, possibleCount may be reset from rule_use and init_nCheckMode. On
 * the UI thread, possibleCount is saved to the shared preferences when init_nCheckMode is at most
 * 2, then the results are saved and the activity closes with RESULT_OK.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class StoreTask extends AsyncTask<Integer, Integer, Integer>
{
    final CAAsync activity;

    StoreTask(CAAsync activity_)
    {
        activity = activity_;
    }

    protected void onPreExecute()
    {
    }

    protected Integer doInBackground(Integer ... params)
    {
        return filterCombos(params);
    }

    protected void onProgressUpdate(Integer ... progress)
    {
        updateProgress(progress);
    }

    protected void onPostExecute(Integer result)
    {
        finishFilter(result);
    }

    protected Integer filterCombos(Integer ... params)
    {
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
        // Starting at depth forces a block read before the first combination is looked up.
        int bufferIndex = depth;
        int iLastEntryPoint = 0;
        int progressMark = 0;
        int count = 0;
        int i = 0;

        try
        {
            // Simulate mode reads a bundled resource, else a saved android.txt is used if present,
            // else the bundled raw resource; on failure the task returns 0 and no row is updated.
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
                // iLastEntryPoint carries readHistoryBlock's position between blocks; the next
                // batch is enumerated from the last combination of the previous one, each number
                // lowered by one.
                iLastEntryPoint = activity.readHistoryBlock(br, i, buffer, iLastEntryPoint);
                for (int j = 0; j < 6; j++)
                {
                    tempNum1[j] = tempBuffer[(depth - 1) * 6 + j];
                    tempNum1[j]--;
                }
                // The i + j bound keeps the final batch from running past the last combination.
                for (int j = 0; (j < depth) && (i + j < 8145060); j = activity.enumerateTickets(bufPos, depth, j, i, bufPos[0], tempNum1, tempBuffer))
                {
                }
                bufferIndex = 0;
            }

            char[] game = new char[6];
            for (int j = 0; j < 6; j++)
            {
                game[j] = tempBuffer[bufferIndex * 6 + j];
            }
            // indexOfChars gives -1 for combinations not in text_list, so only listed combinations
            // have a row updated.
            int row = activity.text_list.indexOfChars(game);
            if (row != -1)
            {
                // A new array for each hit, so no two rows are handed the same array; it holds the
                // slice of buffer at bufferIndex * param_calc_cnt.
                char[] marks = new char[activity.param_calc_cnt];
                for (int j = 0; j < activity.param_calc_cnt; j++)
                {
                    marks[j] = buffer[bufferIndex * activity.param_calc_cnt + j];
                }
                activity.text_list.setRow(marks, row);
                count++;
            }
            bufferIndex++;
            // progress is reported in steps of about one percent
            if (i > progressMark + 81451)
            {
                progressMark += 81451;
                // Goes 1, 2, 3 and so on as each further 81451 combinations pass.
                activity.progressCount = progressMark / 81451;
                this.publishProgress(activity.progressCount);
                activity.generateProgressBar.setProgress(activity.progressCount);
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

        // With rule_use 1, possibleCount becomes 7067363 for init_nCheckMode up to 2 and -1 for
        // higher modes; otherwise it keeps its earlier value.
        if (activity.rule_use == 1)
        {
            activity.possibleCount = -1;
            if (activity.init_nCheckMode < 2) activity.possibleCount = 7067363;
            if (activity.init_nCheckMode == 2) activity.possibleCount = 7067363;
        }
        this.publishProgress(activity.progressCount);
        // The last progress step is returned, and finishFilter does not use it.
        return activity.progressCount;

    }

    protected void updateProgress(Integer ... progress)
    {
        activity.generateProgressBar.setProgress(activity.progressCount);
    }

    protected void finishFilter(Integer result)
    {
        // The count is stored only for init_nCheckMode 2 or below, the modes in which filterCombos
        // can set it to 7067363.
        if (activity.init_nCheckMode <= 2)
        {
            SharedPreferences prefs = activity.getSharedPreferences("LottoAI", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("iPossibleCount_ByAsync", activity.possibleCount);
            editor.commit();
        }
        // Marks the activity idle, saves results and closes it with RESULT_OK and an empty Intent.
        activity.isRunning = 1;
        activity.saveResults();
        Intent data = new Intent();
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
