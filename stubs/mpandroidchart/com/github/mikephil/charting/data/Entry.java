// Stand-in for MPAndroidChart v3.0's Entry (com.github.mikephil.charting, not served by any registry).
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** What the caller attached to the entry. */
    public Object getData() {
        return data;
    }
}
