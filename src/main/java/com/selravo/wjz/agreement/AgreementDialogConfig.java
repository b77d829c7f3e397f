/*
 * Holds a left text, a right text and a Type (NOW or UPDATE) for an agreement dialog; hasTexts
 * tells whether both texts are usable.
 */
package com.selravo.wjz.agreement;

public class AgreementDialogConfig {

    public enum Type {
        NOW,
        UPDATE
    }

    private Type type = Type.UPDATE;

    String leftText;
    String rightText;

    public AgreementDialogConfig(String leftText, String rightText, Type type) {
        this.leftText = leftText;
        this.rightText = rightText;
        this.type = type;
    }

    /**
     * True only when both texts are non-null and non-empty; a whitespace-only text still passes.
     */
    public boolean hasTexts() {
        return leftText != null &&
                !leftText.isEmpty() &&
                rightText != null &&
                !rightText.isEmpty();
    }

    public String getLeftText() {
        return leftText;
    }

    public String getRightText() {
        return rightText;
    }
}
