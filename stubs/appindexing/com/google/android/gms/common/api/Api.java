// Stand-in for play-services app indexing's Api (com.google.android.gms, not served by any registry).
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
