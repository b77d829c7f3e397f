// Stand-in for MPAndroidChart v3.0's Description (com.github.mikephil.charting, not served by any registry).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
