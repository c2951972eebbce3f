/*
 * Receives path callbacks from FileWatcher for created, fully written and deleted files.
 */
package com.nortetor.ip360.listener;

public interface FileEventListener {

    void onFileDeleted(String path);

    void onFileCreated(String path);

    void onFileWritten(String path);
}
