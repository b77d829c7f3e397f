/*
 * Reads a text file from the app's assets into one string, through a lazily created shared
 * instance. The private constructor means getInstance is the only way to get an object.
 */
package com.lanrovan.wjz.tool;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetReader {

    private static AssetReader instance;

    public static AssetReader getInstance() {
        if (instance == null) {
            instance = new AssetReader();
        }
        return instance;
    }

    private AssetReader() {

    }

    public String readAssetFile(Context context, String fileName) {
        // Stays null if opening or reading fails, so callers must handle a null result.
        String result = null;

        try {
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;

            StringBuilder stringBuilder = new StringBuilder();
            // readLine drops line terminators, so the lines are joined with no separator; "a\nb"
            // becomes "ab".
            while ((line = bufReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            result = stringBuilder.toString();
            inputReader.close();
            bufReader.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
