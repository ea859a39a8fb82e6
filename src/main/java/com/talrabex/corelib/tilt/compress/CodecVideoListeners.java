package com.talrabex.corelib.tilt.compress;

import java.io.File;

public class CodecVideoListeners {
    /**
     * Called once the video for a tilt series has been built from the stored frame images.
     */
    public interface ListenToFinishCreateVideo {
        void onFinishExecute(File video);

        /**
         * Called instead when the video could not be built.
         */
        void onFailure(Throwable error);
    }
}
