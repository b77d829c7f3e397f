// Stand-in for RxActivityResult's Result (rx_activity_result, not served by any registry).
package rx_activity_result;

import android.content.Intent;

/**
 * Holds the target UI, result code and Intent given to its constructor, and returns each
 * unchanged.
 */
public class Result<T> {
    private final T targetUI;
    private final int resultCode;
    private final Intent data;

    public Result(T targetUI, int resultCode, Intent data) {
        this.targetUI = targetUI;
        this.resultCode = resultCode;
        this.data = data;
    }

    public T targetUI() {
        return targetUI;
    }

    public int resultCode() {
        return resultCode;
    }

    public Intent data() {
        return data;
    }
}
