/*
 * Holds one URL rewrite rule as a compiled regex plus a replacement string. The pattern is
 * compiled once in the constructor and reused on each rewrite call. rewrite replaces every match
 * in the URL, or returns the URL unchanged when there is none.
 */
package com.lanrovan.android.neutron.rewrite;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

public class UrlRewriter {
    private static transient boolean[] $jacocoData;
    final Pattern pattern;
    final String replacement;

    public UrlRewriter(String regex, String replacement) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        // Pattern.compile throws PatternSyntaxException for an invalid regex, so a bad rule fails
        // when it is constructed, not when it is used.
        this.pattern = Pattern.compile(regex);
        this.replacement = replacement;
        $jacocoInit[1] = true;
    }

    public String rewrite(String url) {
        boolean[] $jacocoInit = $jacocoInit();
        Matcher matcher = this.pattern.matcher(url);
        $jacocoInit[2] = true;
        if (matcher.find()) {
            $jacocoInit[3] = true;
            String replaceAll = matcher.replaceAll(this.replacement);
            $jacocoInit[4] = true;
            return replaceAll;
        }
        $jacocoInit[5] = true;
        // With no match the same URL instance is returned.
        return url;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(1477757757271375782L, "com/lanrovan/android/neutron/Rewrite/RewriteRule", 6);
            $jacocoData = probes;
        }
        return probes;
    }
}
