/*
 * Takes no arguments, so the receiver cannot tell which copy finished.
 */
package com.welnora.downloader.fullserstor.b.apps;

/**
 * Told on the main thread when AppLoader.copyFile has copied an APK.
 */
public interface CopyCallback {

    void onCopyFinished();
}
