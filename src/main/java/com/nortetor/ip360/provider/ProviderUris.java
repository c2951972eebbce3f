package com.nortetor.ip360.provider;

import app.config.AppConstants;

/**
 * The addresses that the lists watch with ContentObservers. The transfer log (app.db.DownloadManager)
 * and the local records (app.db.FileManager) tell each change at uploadLogUri + "/up" (uploads and
 * local records) or "/down" (downloads); an observer of uploadLogUri with notifyForDescendants sees
 * both.
 */
public class ProviderUris {

    public static final String uploadLogUri = "content://" + AppConstants.packageId + ".MyContentProvider/updownloadlog";
}
