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
    int found;
    char[] resultNumbers;
    char[] resultRows;
    int index;

    CandidateTask(CAAsync activity_)
    {
        activity = activity_;
        chunkSize = activity.countToMake * activity.multiplier;
        resultNumbers = new char[activity.countToMake * 6 * activity.multiplier * 5];
        resultRows = new char[activity.countToMake * activity.groupWidth * activity.multiplier * 5];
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
        activity.isRunning = 0;
        int cnt = 0;

        int iDivide = index / chunkSize;
        if (iDivide == 0) iDivide = 1;

        // random offset so that a different sample of the matches is picked each run
        Random r = new Random();
        r.setSeed(new Date().getTime() + 5773L);
        int iRemainder = r.nextInt(65536) % iDivide;
        if (index < chunkSize) iRemainder = 0;

        int[] rowIndex = new int[activity.maxResults];
        int rowCount = 0;
        for (int i = 0; i < activity.maxRuleCount; i++)
        {
            int iUsedFixCount = 0;
            for (int j = 0; j < 7; j++)
            {
                if (activity.ruleFlags[i * 7 + j] == 1)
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

        int depth = activity.groupDepth;
        char[] buffer = new char[activity.groupDepth * activity.maxResults * 5 * 2];
        char[] tempBuffer = new char[activity.groupDepth * 6];
        int[] bufPos = new int[2];
        bufPos[0] = 0;
        char[] tempNum1 = new char[16];
        for (int i = 0; i < 6; i++)
        {
            tempBuffer[i] = (char)(i + 1);
        }

        BufferedReader br = null;
        int bufferIndex = depth;
        int iLastEntryPoint = 0;
        int progressMark = 0;
        int i = 0;

        try
        {
            if (activity.isSimulation == 1)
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
                iLastEntryPoint = activity.readHistoryBlock(br, i, buffer, iLastEntryPoint);
                for (int j = 0; j < 6; j++)
                {
                    tempNum1[j] = tempBuffer[(depth - 1) * 6 + j];
                    tempNum1[j]--;
                }
                for (int j = 0; (j < depth) && (i + j < 8145060); j = activity.enumerateTickets(bufPos, depth, j, i, bufPos[0], tempNum1, tempBuffer))
                {
                }
                bufferIndex = 0;
            }

            if (activity.checkRuleMatch(activity.fixedCount, activity.excludedCount, activity.selectCount, activity.maxAllowed, tempBuffer, bufferIndex * 6) == 1)
            {
                char[] num1 = new char[6];
                for (int j = 0; j < 6; j++)
                {
                    num1[j] = tempBuffer[bufferIndex * 6 + j];
                }

                int isMatchedRule = activity.matchRuleGroup(buffer, bufferIndex * activity.groupWidth, rowCount, rowIndex, num1);
                if (isMatchedRule == 1)
                {
                    if (activity.passesAllRules(num1) == 1)
                    {
                        int d = found * iDivide;
                        if (d + iRemainder == cnt)
                        {
                            for (int j = 0; j < 6; j++)
                            {
                                resultNumbers[found * 6 + j] = tempBuffer[bufferIndex * 6 + j];
                            }
                            for (int j = 0; j < activity.groupWidth; j++)
                            {
                                resultRows[found * activity.groupWidth + j] = buffer[bufferIndex * activity.groupWidth + j];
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
                activity.progressIndex = progressMark / 81451;
                this.publishProgress(activity.progressIndex);
                activity.generateProgressBar.setProgress(activity.progressIndex);
            }
            i += 1;
        }
        this.publishProgress(activity.progressIndex);
        return found;

    }

    protected void updateProgress(Integer ... progress)
    {
        activity.generateProgressBar.setProgress(activity.progressIndex);
    }

    protected void finish(Integer result)
    {
        activity.generateProgressBar.setProgress(activity.progressIndex);
        if (activity.checkMode == 1 && result >= activity.countToMake)
        {
            if (result > chunkSize * activity.multiplier)
            {
                result = chunkSize * activity.multiplier;
            }
            activity.storeTickets(activity.countToMake, result, resultNumbers, resultRows);
        }
        else
        {
            activity.fillFromPool(activity.countToMake, result, resultNumbers, resultRows);
        }
        if (activity.ticketList.size() < activity.countToMake)
        {
            activity.runGeneration(activity.countToMake);
        }
        activity.isRunning = 1;
        activity.saveResults();
        Intent data = new Intent();
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
