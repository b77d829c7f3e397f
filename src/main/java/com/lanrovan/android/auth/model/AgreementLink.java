/*
 * A titled URL inside agreement content; toString labels the url field as "link".
 */
package com.lanrovan.android.auth.model;

public class AgreementLink {
    public String title;
    public String url;

    public AgreementLink() {
    }

    @Override
    public String toString() {
        return "AgreementLink{" +
                "title='" + title + '\'' +
                ", link='" + url + '\'' +
                '}';
    }
}
