/*
 * Resolves link strings to Processor instances and runs them. A link whose scheme is action runs
 * every processor listed under its key and discards their results. Any other scheme finds its key
 * map, takes the group stored under the key (or else under a null key), and lets that group pick a
 * processor by name. The key is the URI host; with useHost it is instead the text after the first
 * // up to the first ?. canHandle makes the same lookups without running anything, and route turns
 * every miss or thrown error into an unsuccessful LinkResult.
 */
package com.lanrovan.lib.link;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class LinkRouter
{
    /**
     * Maps scheme, then key, to a processor group. Lookups use the lowercased link, so only
     * lowercase entries can match.
     */
    private static HashMap<String, HashMap<String, ProcessorGroup>> schemeProcessors
        = new HashMap<String, HashMap<String, ProcessorGroup>>();
    private static HashMap<String, List<Processor>> actionProcessors
        = new HashMap<String, List<Processor>>();


    public static boolean canHandle(String uri) {
        return canHandle(uri, false);
    }

    public static boolean canHandle(String uri, boolean useHost) {
        return canHandle(uri, null, useHost);
    }

    public static boolean canHandle(String uri, String processorName, boolean useHost) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        try {
            Uri u = Uri.parse(uri.toLowerCase());
            String host = extractKey(u, useHost);
            String scheme = u.getScheme();
            // For action links, a non-empty list under the key is enough; processorName is not
            // consulted.
            if (TextUtils.equals(scheme, "action")) {
                List<Processor> processors = actionProcessors.get(host);
                return processors != null && processors.size() > 0;
            }
            HashMap<String, ProcessorGroup> wLinkProcessors = schemeProcessors.get(scheme);
            if (wLinkProcessors == null) {
                return false;
            }
            ProcessorGroup processorGroup = wLinkProcessors.get(host);
            if (processorGroup == null && !TextUtils.isEmpty(host)) {
                // Fall back to the group registered under a null key, as route does.
                processorGroup = wLinkProcessors.get(null);
            }
            return processorGroup != null && processorGroup.accepts(processorName);
        }
        catch (Throwable e) {
            return false;
        }
    }

    public static LinkResult route(Context context, String uri, Object extra,
                                   String processorName, boolean useHost) {
        if (TextUtils.isEmpty(uri)) {
            return new LinkResult(false, null);
        }
        try {
            Uri u = Uri.parse(uri.toLowerCase());
            String host = extractKey(u, useHost);
            String scheme = u.getScheme();
            // A link such as action:foo, or any link without // when useHost is set, has no key
            // and fails here.
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) {
                return new LinkResult(false, null);
            }
            if (TextUtils.equals(scheme, "action")) {
                List<Processor> processors = actionProcessors.get(host);
                if (processors != null && processors.size() > 0) {
                    for (Processor processor : processors) {
                        // Processors receive the original link, not the lowercased one. If a
                        // processor throws, those before it have already run, and the catch
                        // reports failure.
                        processor.process(context, uri, extra);
                    }
                }
                else {
                    return new LinkResult(false, null);
                }
                return new LinkResult(true, null);
            }
            HashMap<String, ProcessorGroup> wLinkProcessors = schemeProcessors.get(scheme);
            if (wLinkProcessors == null) {
                return new LinkResult(false, null);
            }
            ProcessorGroup processorGroup = wLinkProcessors.get(host);
            if (processorGroup == null) {
                // A group stored under a null key serves every key of this scheme that has no
                // group of its own.
                processorGroup = wLinkProcessors.get(null);
            }
            if (processorGroup == null) {
                logWarning("no processor for link:" + uri);
                return new LinkResult(false, null);
            }
            return processorGroup.dispatch(context, uri, extra, processorName);
        }
        catch (Throwable e) {
            return new LinkResult(false, null);
        }
    }

    public static LinkResult route(Context context, String uri, Object extra,
                                   boolean useHost) {
        return route(context, uri, extra, null, useHost);
    }

    public static LinkResult route(Context context, String uri, Object extra) {
        return route(context, uri, extra, false);
    }


    private static String extractKey(Uri u, boolean useHost) {
        String host = "";
        if (useHost) {
            if (u.toString().split("//").length > 1) {
                host = u.toString().split("//")[1];
            }
            if (host.contains("?")) {
                host = host.split("\\?")[0];
            }
        }
        else {
            // Null when the URI has no authority.
            host = u.getHost();
        }
        return host;
    }

    private static void logWarning(String msg) {
    }

    private static class ProcessorGroup
    {
        private Processor defaultProcessor;
        private HashMap<String, Processor> processorsByName;

        /**
         * An empty name needs a default processor. The name default, in any case, is satisfied by
         * one, or else is looked up by name. All other names are looked up lowercased.
         */
        public boolean accepts(String processorName) {
            if (TextUtils.isEmpty(processorName)) {
                return defaultProcessor != null;
            }
            else if (TextUtils.equals(processorName.toLowerCase(), "default")
                && defaultProcessor != null) {
                return true;
            }
            else if (processorsByName != null && processorsByName.size() > 0) {
                return processorsByName.get(processorName.toLowerCase()) != null;
            }
            else {
                return false;
            }
        }

        public LinkResult dispatch(Context context, String data, Object extra,
                                   String processorName) {
            // Picks the default processor for an empty name or default when one is set. Otherwise
            // it looks the lowercased name up in processorsByName and fails when nothing is
            // registered under it.
            String key = processorName == null ? null : processorName.toLowerCase();
            if ((TextUtils.isEmpty(key) || TextUtils.equals(key, "default"))
                && defaultProcessor != null) {
                return new LinkResult(true, defaultProcessor.process(context, data, extra));
            }

            Processor processor = null;
            if (processorsByName != null) {
                processor = processorsByName.get(key);
            }
            if (processor == null) {
                return new LinkResult(false, null);
            }
            return new LinkResult(true, processor.process(context, data, extra));
        }
    }
}
