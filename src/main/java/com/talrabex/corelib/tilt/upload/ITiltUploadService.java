/*
 * Contract for starting an upload run from an activity, given request data, a starting index,
 * images per series, a target URL, a context and a parts count.
 */
package com.talrabex.corelib.tilt.upload;

import android.app.Activity;
import android.content.Context;

import com.talrabex.corelib.camera.frames.data.RequestData;

import java.util.ArrayList;

public interface ITiltUploadService {
    void run(Activity activity,
             ArrayList<RequestData> requestDataArrayList,
             int tiltCurrentIndex,
             int imagesInSeries,
             String url,
             Context context,
             int partsNumber);

}
