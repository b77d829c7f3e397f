/*
 * Holds the agreement text shown on the auth screen, from headings and bullet points to the
 * notice, links and both button labels.
 */
package com.lanrovan.android.auth.model;

import java.util.ArrayList;
import java.util.List;

public class AgreementContent {
    public String   title;
    public String   subtitle;
    public String   description;
    public List<String> points = new ArrayList<>();
    public String   notice;
    public List<AgreementLink> links = new ArrayList<>();
    public String   authorizeText;
    public String   rejectText;

    public AgreementContent() {
    }
}
