// Stand-in for play-services app indexing's AppIndexApi (com.google.android.gms, not served by any registry).
// Actions go to Google's index only through a connected client, which there never is here.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {
    /** False when the action was not recorded (the client is not connected). */
    public boolean start(GoogleApiClient client, Action action) {
        return client.isConnected();
    }

    public boolean end(GoogleApiClient client, Action action) {
        return client.isConnected();
    }
}
