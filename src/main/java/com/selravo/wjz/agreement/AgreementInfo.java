/*
 * Holds the two button labels and an agreement type. BaseAgreementDialog puts the title on the
 * left button and the content on the right one.
 */
package com.selravo.wjz.agreement;

public class AgreementInfo {

    public enum AgreementType {

        NOW, UPDATE;
    }

    String title;
    String content;
    private AgreementType type = AgreementType.UPDATE;

    public AgreementInfo(String title, String content, AgreementType type) {
        this.title = title;
        this.content = content;
        // This always replaces the UPDATE default, so passing null leaves type null.
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public AgreementType getType() {
        return type;
    }
}
