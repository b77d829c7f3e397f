/*
 * Glide model loader that turns each GlideUrl into an OkHttpFetcher bound to one OkHttpClient. The
 * nested Factory supplies that client, either one passed in or a lazily created process-wide
 * instance, and builds a loader around it. The width and height arguments are accepted but do not
 * affect the fetch.
 */
package com.selravo.wjz.other.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpModelLoader implements ModelLoader {
    private final OkHttpClient client;

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Marked volatile so the double-checked lock in getSharedClient publishes a fully built
         * client to other threads.
         */
        private static volatile OkHttpClient sharedClient;
        private OkHttpClient client;

        /**
         * Creates the shared client at most once. The second null check inside the lock stops two
         * threads that both passed the first check from each creating a client.
         */
        private static OkHttpClient getSharedClient() {
            if (sharedClient == null) {
                synchronized (Factory.class) {
                    if (sharedClient == null) {
                        sharedClient = new OkHttpClient();
                    }
                }
            }
            return sharedClient;
        }

        /**
         * Factories built with this constructor all share one client and therefore its connection
         * pool.
         */
        public Factory() {
            this(getSharedClient());
        }

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new OkHttpModelLoader(client);
        }

        @Override
        public void teardown() {

        }
    }

    @Override
    public DataFetcher getResourceFetcher(Object model, int width, int height) {
        // The cast is unchecked: any model that is not a GlideUrl throws ClassCastException here.
        return buildFetcher((GlideUrl) model, width, height);
    }

    public OkHttpModelLoader(OkHttpClient client) {
        this.client = client;
    }


    public DataFetcher<InputStream> buildFetcher(GlideUrl model, int width, int height) {
        return new OkHttpFetcher(client, model);
    }
}
