// Replacement for CoreProgress (ProgressListener): told about the bytes of a body as they are written.
package io.github.lizhangqu.coreprogress;

public abstract class ProgressListener {

    public abstract void onProgressStart(long totalBytes);

    public abstract void onProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    public abstract void onProgressFinish();
}
