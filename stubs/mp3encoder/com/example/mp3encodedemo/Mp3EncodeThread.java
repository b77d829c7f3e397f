// Stand-in for the mp3 encoder module's Mp3EncodeThread (com.example.mp3encodedemo, not served by any
// registry). Its native LAME encoder is not shipped here: no mp3 is made and the result is null.
package com.example.mp3encodedemo;

import android.os.AsyncTask;

import com.selravo.wjz.custom_interface.TaskFinish;

import java.io.File;

public class Mp3EncodeThread extends AsyncTask<String, Void, File> {
    private TaskFinish taskFinish;

    public void setTaskFinish(TaskFinish taskFinish) {
        this.taskFinish = taskFinish;
    }

    @Override
    protected File doInBackground(String... pcmPaths) {
        return null;
    }

    @Override
    protected void onPostExecute(File mp3) {
        if (taskFinish != null) {
            taskFinish.finish(mp3);
        }
    }
}
