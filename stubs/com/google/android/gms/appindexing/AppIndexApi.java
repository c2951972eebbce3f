// Stand-in for Google App Indexing's AppIndexApi (play-services-appindexing is not served).
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public interface AppIndexApi {

    void start(GoogleApiClient client, Action action);

    void end(GoogleApiClient client, Action action);
}
