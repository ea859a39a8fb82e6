/*
 * Reads an asset file as text through the context's asset manager, line by line, using the
 * platform default charset. Errors are logged rather than thrown, so callers always get a string
 * back.
 */
package com.talrabex.corelib.statemachine.test;

import android.content.Context;

import com.talrabex.commons.logs.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SmTestUtils {
    private static final String TAG = "TestUtils";

    public static String getAssetsFileAsText(Context context, String assetPath) {
        BufferedReader bReader = null;
        StringBuilder str = new StringBuilder();
        try {
            InputStream inputStream = context.getAssets().open(assetPath);
            bReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bReader.readLine()) != null) {
                // Each line is rejoined with "\n", normalizing line endings and adding a trailing
                // newline.
                str.append(line);
                str.append("\n");
            }
        } catch (IOException e) {
            // On a read failure, whatever was read before the error is still returned, possibly an
            // empty string.
            Logger.e(TAG, "parseError", e);
        } finally {
            try {
                // The reader is null when opening the asset failed, and then there is nothing to
                // close.
                if (bReader != null) {
                    bReader.close();
                }
            } catch (IOException e) {
                Logger.e(TAG, "getAssetsFileAsText error", e);
            }
        }
        return str.toString();
    }
}
