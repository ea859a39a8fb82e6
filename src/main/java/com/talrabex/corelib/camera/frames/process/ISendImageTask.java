/*
 * Task that takes an input, processes it with an action, then hands on the output.
 */
package com.talrabex.corelib.camera.frames.process;

import com.talrabex.corelib.server.IServerCallback;

public interface ISendImageTask<T, E, R> {

    ISendImageTask input(T input);

    void action(E action, IBitmapListener listener, IServerCallback iServerCallback);

    void output(R output);

}
