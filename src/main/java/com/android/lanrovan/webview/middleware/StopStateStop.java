package com.android.lanrovan.webview.middleware;

/**
 * The Stop of one callUntilStop step: marks the step's state as stopped.
 */
final class StopStateStop implements Stop {
    private final MiddleWareManager.StopState state;

    private StopStateStop(MiddleWareManager.StopState state) {
        this.state = state;
    }

    static Stop create(MiddleWareManager.StopState state) {
        return new StopStateStop(state);
    }

    @Override
    public void stop() {
        state.stopped = true;
    }
}
