package com.lanrovan.lib.link.result;

/**
 * What a link processor hands back: an intent, an observable, or nothing.
 */
public interface ResultData {
}
