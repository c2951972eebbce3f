// Stand-in for Google App Indexing's Thing (play-services-appindexing is not served): a named page
// with its URL.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {

    private final String name;
    private final Uri url;

    private Thing(String name, Uri url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public Uri getUrl() {
        return url;
    }

    public static class Builder {
        private String name;
        private Uri url;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Thing build() {
            return new Thing(name, url);
        }
    }
}
