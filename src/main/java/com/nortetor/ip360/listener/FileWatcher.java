/*
 * Forwards three FileObserver events on one path to a FileEventListener: CREATE, CLOSE_WRITE and
 * DELETE, along with the event's path. Any other event code is ignored.
 */
package com.nortetor.ip360.listener;

import android.os.FileObserver;

public class FileWatcher extends FileObserver {

    private FileEventListener listener;

    public FileWatcher(String path) {
        super(path);
    }

    public void setListener(FileEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(int i, String path) {
        // setListener must run before events can arrive, because each handled case calls the
        // listener without a null check.
        switch (i) {
            case FileObserver.CREATE:
                listener.onFileCreated(path);
                break;
            case FileObserver.CLOSE_WRITE:
                listener.onFileWritten(path);
                break;
            case FileObserver.DELETE:
                listener.onFileDeleted(path);
                break;
        }
    }

}
