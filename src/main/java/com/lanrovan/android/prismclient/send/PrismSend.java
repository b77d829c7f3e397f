package com.lanrovan.android.prismclient.send;

import android.util.Log;

import com.lanrovan.android.prismclient.PrismClient;
import com.lanrovan.android.prismclient.config.ConfigBean;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Packs a namespace's stored records into a meta report and a detail report and hands them to the
 * outbox: files under prism/outbox/<namespace>, the local sink that stands in for the report
 * server at getUrl() + META_PATH / PAYLOAD_PATH. Sent records are then removed.
 */
public class PrismSend {
    public static final String META_PATH = "/api/meta";
    public static final String PAYLOAD_PATH = "/api/payload";
    private static final String TAG = "PrismSend";
    private final ConfigBean config;

    public PrismSend(ConfigBean config) {
        this.config = config;
    }

    public synchronized void send() {
        DataAggregate aggregate = new DataAggregate(config);
        aggregate.aggregate();
        CheckUpload checkUpload = new CheckUpload(config);
        deliver(checkUpload, META_PATH, aggregate.getMeta(), aggregate.getMetaIds());
        deliver(checkUpload, PAYLOAD_PATH, aggregate.getPayload(), aggregate.getPayloadIds());
    }

    private void deliver(CheckUpload checkUpload, String path, byte[] report, int[] ids) {
        if (report == null || ids == null) {
            return;
        }
        if (!checkUpload.check(report.length)) {
            Log.d(TAG, "over the data quota, kept for later: " + path);
            return;
        }
        File dir = new File(SdkManager.getInstance().getContext().getFilesDir(), "prism/outbox/" + config.namespace);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + path.replace('/', '_'));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(report);
        } catch (IOException e) {
            Log.w(TAG, "report not written", e);
            return;
        }
        checkUpload.updateFlow(report.length);
        PrismClient.getInstance().delete(ids);
    }
}
