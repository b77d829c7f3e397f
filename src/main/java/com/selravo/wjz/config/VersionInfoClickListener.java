/*
 * Finds the app's channel lazily, from manifest meta-data first and the channel packed into the
 * APK second. As a click listener, it shows the version and channel in a toast on every fifth tap.
 */
package com.selravo.wjz.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.selravo.wjz.utils.ChannelUtil;
import com.selravo.wjz.utils.ScreenUtils;

/**
 * Build facts of the installed app: its market channel (manifest UMENG_CHANNEL, else the channel
 * packed into the APK). Tapping the bound view five times shows version and channel.
 */
public class VersionInfoClickListener implements View.OnClickListener {
    private static final int CLICKS_TO_SHOW = 5;
    private final Context context;
    private final MetaDataReader reader;
    private String channel;
    /**
     * Taps counted since the last toast; reset to 0 when the toast shows.
     */
    private int clicks;

    public VersionInfoClickListener(Context context, MetaDataReader reader) {
        this.context = context;
        this.reader = reader;
    }

    public void init() {
        channel = reader.getString("UMENG_CHANNEL");
        // An empty meta-data value counts as absent, so the APK channel is used instead.
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelUtil.getChannel(context);
        }
    }

    public String getChannel() {
        // Loads on first use. If both sources give null, init runs again on the next call.
        if (channel == null) {
            init();
        }
        return channel;
    }

    public String getChannelName() {
        return getChannel();
    }

    public String getUmengKey() {
        return getChannel();
    }

    public void bindView(ImageView view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (++clicks >= CLICKS_TO_SHOW) {
            clicks = 0;
            Toast.makeText(context, ScreenUtils.getVersionName() + " " + getChannel(), Toast.LENGTH_LONG).show();
        }
    }
}
