package com.selravo.wjz.componentservice;

/**
 * Told when a sync task ends; synResult is 1 on success, 0 when a part failed.
 */
public interface SynListener {
    void synCompleted(int synFlow, int synResult, boolean isFullySyn);
}
