/*
 * A settings screen for editing a map of named debug URLs. On create it builds one
 * label-and-text-field row for each entry of SdkManager's debug URL map, and it remembers each
 * field by its key. Pressing enter copies every field's text back into a freshly loaded map, hands
 * that map to DebugUrlStore.save and closes the screen. Cancel closes the screen without saving.
 */
package com.lanrovan.lib.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.lanrovan.lib.common.R;
import com.lanrovan.lib.common.util.DebugUrlStore;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class ActivitySetDebugUrl extends Activity implements View.OnClickListener {

    /**
     * Holds one text field per URL key. initView fills it and saveUrl reads it, so its keys are
     * the ones shown when the screen was built.
     */
    private Map<String, EditText> viewMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_debug_url);

        viewMap = new HashMap<>();
        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        // Full display width in pixels. It is applied to every label and field so that each row
        // spans the screen.
        int deviceWidth =
                ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getWidth();

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.enter).setOnClickListener(this);

        Map<String, String> debugUrl = SdkManager.getInstance().getDebugUrl();

        LinearLayout content = (LinearLayout) findViewById(R.id.content);

        // An empty map adds no rows. Saving then writes the loaded map back unchanged.
        for (Entry<String, String> item : debugUrl.entrySet()) {
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);

            TextView tv = new TextView(this);
            tv.setText(item.getKey() + ": ");
            tv.setSingleLine();

            EditText et = new EditText(this);
            et.setText(item.getValue());
            et.setSingleLine();

            ll.addView(tv);
            ll.addView(et);
            content.addView(ll);

            // A view's layout params exist only after it is added to a parent. These width and
            // margin changes must therefore come after the addView calls, or getLayoutParams
            // returns null.
            et.getLayoutParams().width = deviceWidth;
            tv.getLayoutParams().width = deviceWidth;
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(20);
            // The cast holds because the row's parent, content, is a LinearLayout.
            LayoutParams params = (LayoutParams) ll.getLayoutParams();
            params.setMargins(0, 0, 0, 50);

            viewMap.put(item.getKey(), et);
        }
    }

    private void saveUrl() {
        // The map is loaded again here. Keys without a field keep their loaded values, and each
        // field overwrites its own key.
        Map<String, String> url = SdkManager.getInstance().getDebugUrl();
        for (Entry<String, EditText> item : viewMap.entrySet()) {
            url.put(item.getKey(), item.getValue().getText().toString());
        }
        DebugUrlStore.save(this, url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.enter) {
            saveUrl();
            finish();
        }
    }
}
