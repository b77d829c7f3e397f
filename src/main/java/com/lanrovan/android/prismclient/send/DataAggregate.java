/*
 * Gathers pending monitoring records from the project's DAOs into two encrypted upload blobs: a
 * meta report of joined meta strings, and a detail report holding per-payload meta plus file
 * contents. Crash records are fetched first, and other monitored types fill the remaining maxItem
 * slots, with Wi-Fi-only types left out when not on Wi-Fi. aggregate fills the fields the getters
 * expose, and they stay null until a run finds rows.
 */
package com.lanrovan.android.prismclient.send;

import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.lanrovan.android.prismclient.PrismClient;
import com.lanrovan.android.prismclient.config.ConfigBean;
import com.lanrovan.android.prismclient.config.MonitorBean;
import com.lanrovan.android.prismclient.dao.Meta;
import com.lanrovan.android.prismclient.dao.Payload;
import com.lanrovan.android.prismclient.utils.AESUtils;
import com.lanrovan.android.prismclient.utils.SystemUtils;
import com.lanrovan.android.prismclient.utils.TextUtils;
import com.lanrovan.lib.common.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Detail report layout:
 * | 2: meta length | 1: item count | 4 * n: body lengths | meta | bodies |
 */
public class DataAggregate {
    private String TAG = "DataAggregate";
    private byte[] meta;
    private byte[] payload;
    /**
     * Database ids of the rows packed into meta, in the same order.
     */
    private int[] metaIds;
    /**
     * Indexed like the fetched payload list. Slots for payloads dropped by the size cap stay 0.
     */
    private int[] payloadIds;
    private final ConfigBean config;
    public DataAggregate(ConfigBean config) {
        this.config = config;
    }

    public void aggregate() {
        meta();
        payload();
    }

    public byte[] getMeta() {
        return meta;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int[] getMetaIds() {
        return metaIds;
    }

    public int[] getPayloadIds() {
        return payloadIds;
    }

    private void meta() {
        int size = config.maxItem;

        List<Meta> metas = PrismClient.getInstance().
                getMetaDao(config).
                getTop(new String[]{"appCrash"}, size);

        // Example: maxItem 50 with 12 crash rows leaves 38 slots for the other types. If crashes
        // already fill all 50, this step is skipped.
        if (metas.size() < size) {

            ArrayList<MonitorBean> monitorBeanArrayList = new ArrayList<>();
            for (MonitorBean monitorBean : this.config.monitorList) {
                // 收集类型移除操作
                if (!SystemUtils.isWifi() && monitorBean.onlyWifi) {
                    continue;
                }
                // Crash 单独处理
                if (monitorBean.type.equals("appCrash")) {
                    continue;
                }
                monitorBeanArrayList.add(monitorBean);
            }

            String[] args = new String[monitorBeanArrayList.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = monitorBeanArrayList.get(i).type;
            }
            Log.d(TAG, "meta: " + TextUtils.sqlJoin(args));
            Log.d(TAG, "meta: Crash Size " + metas.size());

            metas.addAll(PrismClient.getInstance()
                    .getMetaDao(config)
                    .getTop(args, size - metas.size()));
        }

        // With no rows, meta and metaIds keep their previous values, which are null before the
        // first run.
        if (metas.size() == 0) {
            return;
        }
        meta = generateMetaReport(metas);


        metaIds = new int[metas.size()];
        for (int i = 0; i < metas.size(); i++) {
            metaIds[i] = metas.get(i).id;
        }
    }

    private void payload() {
        int size = config.maxItem;
        // Crash payloads use a fixed limit of 100 rather than maxItem.
        List<Payload> payloads = PrismClient.getInstance()
                .getPayloadDao(config)
                .getTop(new String[]{"appCrash"}, 100);

        ArrayList<MonitorBean> monitorBeanArrayList = new ArrayList<>();
        // Unlike meta(), this also excludes types whose isUploadPayload is false. When crashes
        // fill maxItem the list stays empty, but the query below still runs.
        if (payloads.size() < size) {
            for (MonitorBean monitorBean : this.config.monitorList) {
                // 收集类型移除操作
                if (!monitorBean.isUploadPayload) {
                    continue;
                }
                if (!SystemUtils.isWifi() && monitorBean.onlyWifi) {
                    continue;
                }
                // Crash 单独处理
                if (monitorBean.type.equals("appCrash")) {
                    continue;
                }
                monitorBeanArrayList.add(monitorBean);
            }
        }

        String[] args = new String[monitorBeanArrayList.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = monitorBeanArrayList.get(i).type;
        }
        Log.d(TAG, "payload: Crash " + payloads.size());
        Log.d(TAG, "payload: " + TextUtils.sqlJoin(args));

        payloads.addAll(PrismClient.getInstance()
                .getPayloadDao(config)
                .getTop(args, size - payloads.size()));

        if (payloads.size() == 0) {
            return;
        }

        long maxBodyLen = 0;
        try {
            payloadIds = new int[payloads.size()];

            List<Payload> filterPayloads = new ArrayList<>();
            for (int i = 0; i < payloads.size(); i++) {
                // The running total is checked before a payload is added, so the one that crosses
                // the cap is kept and only later ones are skipped. Example: with a cap of 1000 and
                // sizes 600, 500 and 300, the first two go in (total 1100) and the third is left
                // out.
                if (maxBodyLen > config.getMaxBody4Byte()) {
                    continue;
                }

                Payload payload = payloads.get(i);
                payloadIds[i] = payload.id;
                maxBodyLen += payload.size;
                filterPayloads.add(payload);
            }

            // If an IOException is thrown, it is printed and payload keeps its previous value.
            this.payload = generateDetailReport(filterPayloads);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins each row's meta string in list order, the same order as metaIds, into one encrypted
     * block.
     */
    @VisibleForTesting
    private byte[] generateMetaReport(List<Meta> payloads) {
        String[] metas = new String[payloads.size()];
        for (int i = 0; i < payloads.size(); i++) {
            metas[i] = payloads.get(i).meta;
        }
        return buildMeta(metas);
    }

    /**
     * Worked layout example: two payloads encrypting to 40 and 56 bytes with a 30-byte meta give
     * bytes 0–1 = 30, byte 2 = 2, bytes 3–6 = 40 and bytes 7–10 = 56, all big-endian as ByteBuffer
     * defaults. Then come 30 meta bytes and 96 body bytes, 137 bytes in all.
     */
    @VisibleForTesting
    private byte[] generateDetailReport(List<Payload> payloads) throws IOException {
        if (payloads == null || payloads.size() == 0) {
            return null;
        }

        /*
         生成 bodyIndex 区域
           */
        ByteBuffer byteBuffer = ByteBuffer.allocate(3 + payloads.size() * 4);
        /*
         生成 metaLen 区域
         */
        byte[] body;
        // Indexed by the count of written bodies so each entry lines up with its length in the
        // table.
        String[] metas = new String[payloads.size()];
        /*
        生成 body 区域
         */
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        int i = 0;
        for (Payload temp : payloads) {
            byte[] encrypt = buildPayload(temp.payload);
            // A payload whose file is missing is dropped from the lengths, the meta and the bodies
            // alike.
            if (encrypt == null) {
                continue;
            }
            // Lengths go at absolute offsets 3, 7, 11 and so on, computed from i (the written
            // count), so dropped payloads leave no gap.
            byteBuffer.putInt(i * 4 + 2 + 1, (int) (encrypt.length & 0xFFFFFFFFL));
            payload.write(encrypt);
            metas[i++] = temp.meta;
        }
        metas = Arrays.copyOf(metas, i);
        // Cuts the table to the i bodies actually written and wraps a fresh copy at position 0, so
        // the relative writes below start at the front.
        byteBuffer = ByteBuffer.wrap(Arrays.copyOf(byteBuffer.array(), 3 + i * 4));

        byte[] meta = buildMeta(metas);

        if (meta == null) {
        } else {
            byteBuffer.putShort((short) (meta.length & 0xFFFF));
        }
        /*
        最终生成数据
         */
        byteBuffer.put((byte) i);

        ByteArrayOutputStream payloadResult = new ByteArrayOutputStream();
        // Writes the whole 3 + 4i byte header array, not just up to the buffer position.
        payloadResult.write(byteBuffer.array());

        if (meta == null) {
        } else {
            payloadResult.write(meta);
        }

        // Bodies follow in the same order as their lengths in the header.
        payloadResult.write(payload.toByteArray());
        body = payloadResult.toByteArray();

        return body;
    }

    private byte[] buildMeta(String... args) {
        // No strings gives null, which generateDetailReport treats as having no meta section.
        if (args == null || args.length == 0) {
            return null;
        }
        // Uses the platform default charset, which is UTF-8 on Android, before compressing with
        // TextUtils and encrypting with AESUtils.
        byte[] all = TextUtils.join("\n", args).getBytes();
        return AESUtils.encrypt(TextUtils.compress(all));
    }

    private byte[] buildPayload(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        byte[] bytes = FileUtils.readBytes(file);
        return AESUtils.encrypt(TextUtils.compress(bytes));
    }
}
