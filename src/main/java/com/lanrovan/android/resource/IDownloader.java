/*
 * Declares downloading a URL to a local path, with the outcome reported through a Boolean
 * callback.
 */
package com.lanrovan.android.resource;

public interface IDownloader {
    void download(String url, String downloadPath, ICallback<Boolean> callback);
}
