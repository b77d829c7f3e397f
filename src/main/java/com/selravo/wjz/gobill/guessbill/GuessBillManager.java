/*
 * A single shared instance holds the last GuessBillResponse passed to setData and the text/voice
 * flag from setTextMode. bindViews reads both, looking up the tips for the sheet that
 * PresenterController currently reports. setData and setTextMode must run before bindViews for
 * anything to show. Calling bindViews again after new data or a mode change renders the views
 * again.
 */
package com.selravo.wjz.gobill.guessbill;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.gobill.guessbill.entity.GuessBillEntity;
import com.selravo.wjz.gobill.guessbill.entity.GuessBillResponse;
import com.selravo.wjz.mvp.PresenterController;

import java.util.List;

/**
 * Holds the bill guesses per sheet and shows them on the record screen: in text mode as a row of
 * tips that fill the input when tapped, in voice mode as an example sentence.
 */
public class GuessBillManager {
    /**
     * Created lazily by getInstance; only getInstance is synchronized, and setData and setTextMode
     * are not.
     */
    private static GuessBillManager instance;
    private GuessBillResponse data;
    private boolean textMode;

    public static synchronized GuessBillManager getInstance() {
        if (instance == null) {
            instance = new GuessBillManager();
        }
        return instance;
    }

    public void setData(GuessBillResponse data) {
        this.data = data;
    }

    public void setTextMode(boolean textMode) {
        this.textMode = textMode;
    }

    public void bindViews(RecyclerView tipList, final EditText input, TextView prompt) {
        long sheetId = PresenterController.getInstance().getSheetId();
        // A missing response or a missing map both yield null, which the checks below treat the
        // same as an empty list.
        List<GuessBillEntity> texts = data == null || data.getTextBillTips() == null ? null : data.getTextBillTips().get(sheetId);
        List<String> speeches = data == null || data.getSpeechBillTips() == null ? null : data.getSpeechBillTips().get(sheetId);
        if (textMode && texts != null && !texts.isEmpty()) {
            tipList.setVisibility(View.VISIBLE);
            tipList.setLayoutManager(new LinearLayoutManager(tipList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            tipList.setAdapter(new TipAdapter(texts, input));
        } else {
            tipList.setVisibility(View.GONE);
        }
        // Only the first speech example is used; when there is none, or in text mode, the prompt
        // keeps whatever text it already had.
        if (!textMode && speeches != null && !speeches.isEmpty()) {
            prompt.setText(speeches.get(0));
        }
    }

    private static class TipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<GuessBillEntity> tips;
        private final EditText input;

        TipAdapter(List<GuessBillEntity> tips, EditText input) {
            this.tips = tips;
            this.input = input;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // 8dp converted to pixels and truncated: density 1.5 gives 12, density 2.75 gives 22.
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String text = tips.get(position).getContent();
            ((TextView) holder.itemView).setText(text);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces the whole input with the tip and moves the cursor to its end, so
                    // typing continues after it.
                    input.setText(text);
                    input.setSelection(input.getText().length());
                }
            });
        }

        @Override
        public int getItemCount() {
            return tips.size();
        }
    }
}
