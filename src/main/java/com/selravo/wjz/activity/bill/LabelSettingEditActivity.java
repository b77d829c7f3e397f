/*
 * Adds a new label or renames an existing one. The LabelList in the "label" extra has a negative
 * id for a new label. In add mode, the typed text is matched against every existing label from the
 * "labelmodels" groups, and tapping a match returns it with result code -1001. Saving from the
 * menu checks the name, then calls saveUserLabel or updateUserLabel. On status "0000" the screen
 * returns result -1000 with "isEdit" and "label"; a rename also posts event 55. onCreate uses
 * et_setting_edit and navigationBar right after super.onCreate, so updateNavigationBarStyle must
 * have set them by then.
 */
package com.selravo.wjz.activity.bill;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.fragment.LabelFragment;
import com.selravo.wjz.model.api.LabelList;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LabelSettingEditActivity extends BaseSwipeBackActivity{
    /**
     * Created only in add mode; the text watcher takes null to mean edit mode and skips matching.
     */
    private ArrayList<LabelFragment.LabelItem> labelQueryResult;
    private EditText et_setting_edit ;
    /**
     * Holds the text taken at save time; the server callbacks read it later.
     */
    private String name;
    private List<LabelFragment.LabelItem> labelQuerySourceLists;
    private INavigationBar navigationBar;
    private LabelSettingAdapter searchBaseAdapter;
    /**
     * The label passed in; its id decides between the add and edit paths.
     */
    private LabelList label_list;

    @Override
    protected int getContentView() {
        return R.layout.activity_label_setting_edit;
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int style) {
        super.updateNavigationBarStyle(navigationBar,style);
        // Finds the edit field and attaches the watcher before onCreate reads it.
        editTextSetting();
        navigationBar.inflateMenu(new int[]{R.menu.menu_save});
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        navigationBar.getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.navigationBar = navigationBar;
    }

    private void editTextSetting(){
        et_setting_edit = (EditText) findViewById(R.id.et_setting_edit);
        et_setting_edit.setFocusable(true);
        et_setting_edit.setFocusableInTouchMode(true);
        et_setting_edit.requestFocus();
        et_setting_edit.addTextChangedListener(mTextWatcher);
    }

    @Override
    public boolean onItemSelectListener(int menuId) {

        // Other menu ids do nothing but are still reported as handled by returning true.
        if (menuId == R.id.action_sure) {
            name = et_setting_edit.getText().toString();
            // An invalid name stops here with no request sent. Only the empty case shows a toast;
            // a name that is too wide is rejected silently.
            if(!stringCanBeJudement(name))return true;
            if (label_list.getId() < 0) {
                this.addLabel();
            } else {
                // An unchanged name only shows a toast, and no request is made.
                if(name.equals(label_list.getName())){
                    ToastManager.getInstance().showCenterToast(getString(R.string.no_edit));
                }else{
                    this.editLabel();
                }
            }
        }
        return true;
    }

    private boolean stringCanBeJudement(String name){
        if (StringUtil.isEmpty(name)){
            ToastManager.getInstance().showCenterToast(getString(R.string.can_not_empty));
            return false;
        }
        // Width comes from NumberUtils.getDisplayWidth, not from the character count. The limit of
        // 8 matches the trimming in the text watcher.
        int displayLenth = NumberUtils.getDisplayWidth(name);
        if(displayLenth > 8){
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // The intent must carry a LabelList under "label"; a missing bundle or key makes the
        // following lines throw.
        label_list = (LabelList) extras.get("label");
        if(label_list.getId() < 0){
            et_setting_edit.setHint(getString(R.string.input_letter_can_not_be_eight));
            navigationBar.setTitle(getString(R.string.add_label));
            labelQuerySourceLists = new ArrayList<LabelFragment.LabelItem>();
            labelQueryResult = new ArrayList<LabelFragment.LabelItem>();
            List<LabelFragment.LabelGroup> lableModels = (List<LabelFragment.LabelGroup>) extras.getSerializable("labelmodels");
            // 获取匹配的数据源
            getLabelQuerySource(lableModels);
            ListView lv = (ListView) findViewById(R.id.lv_editSearch);
            searchBaseAdapter = new LabelSettingAdapter();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // position indexes labelQueryResult, the same list the adapter shows, so the
                    // tapped row is the one returned.
                    intent.putExtra("label_name", (Serializable) labelQueryResult.get(position));
                    setResult(-1001, intent);
                    finish();
                }
            });
            lv.setAdapter(searchBaseAdapter);
        } else{
            String name = label_list.getName();
            et_setting_edit.setText(name);
            // Puts the cursor after the last character of the prefilled name.
            et_setting_edit.setSelection(name.length());
            navigationBar.setTitle(getString(R.string.add_label));
        }
    }


    public void addLabel() {
        ApiInterfaceMethods.saveUserLabel(label_list.getGroupId(), name, new ApiCallback() {
            @Override
            public void finish(Object modelTBase) {
                // Unchecked cast: the response is assumed to carry a LabelList.
                handleResponse((RespTBase) modelTBase);
            }

            public void handleResponse(RespTBase<LabelList> response) {
                if ("0000".equalsIgnoreCase(response.getStatus())) {
                    LabelList labelList = response.getData();
                    // Returns the LabelList the server sent back, with isEdit false.
                    returnAddData(false, labelList);
                } else {
                    // On failure the hidden reminder is shown, and the layout transition animates
                    // its appearance.
                    ViewGroup iewGroup = (ViewGroup) findViewById(R.id.ll_edit_setting_viewgroup);
                    iewGroup.setLayoutTransition(new LayoutTransition());
                    TextView reminder = (TextView) findViewById(R.id.tv_reminder);
                    reminder.setVisibility(View.VISIBLE);
                }
            }
        }, hashCode());
    }

    /**
     * Result code -1000 marks a saved label, as opposed to -1001 for picking an existing one.
     */
    public void returnAddData(boolean isEdit, LabelList label) {
        Intent intent = new Intent();
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("label", label);
        setResult(-1000, intent);
        finish();
    }

    public void editLabel() {
        ApiInterfaceMethods.updateUserLabel(label_list.getGroupId(), label_list.getId(), name, new ApiCallback() {
                    @Override
                    public void finish(Object modelTBase) {
                        handleResponse((RespTBase) modelTBase);
                    }

                    public void handleResponse(RespTBase<LabelList> response) {
                        if ("0000".equalsIgnoreCase(response.getStatus())) {
                            // The local label is renamed only after the server confirms. Event 55
                            // then lets other screens update before this one returns.
                            label_list.setName(name);
                            EventBus.getDefault().post(new EventPayload(55, label_list));
                            returnEditData(true);
                        } else {
                            ViewGroup iewGroup = (ViewGroup) findViewById(R.id.ll_edit_setting_viewgroup);
                            iewGroup.setLayoutTransition(new LayoutTransition());
                            // Unlike the add path, a failed rename also shows the server's
                            // message.
                            ToastManager.getInstance().showCenterToast(response.getMessage());
                            TextView reminder = (TextView) findViewById(R.id.tv_reminder);
                            reminder.setVisibility(View.VISIBLE);
                        }
                    }
                }
                , hashCode());
    }

    public void returnEditData(boolean isEdit) {
        Intent intent = new Intent();
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("label", label_list);
        setResult(-1000, intent);
        finish();
    }


    /**
     * Keeps duplicates from labels that appear in several groups; the watcher removes them when
     * matching. A null list throws; an empty one leaves the pool empty.
     */
    public void getLabelQuerySource(List<LabelFragment.LabelGroup> groupList) {
        labelQuerySourceLists = new ArrayList<LabelFragment.LabelItem>();
        for (int i = 0; i < groupList.size(); i++) {
            List<LabelFragment.LabelItem> labels = groupList.get(i).labels;
            labelQuerySourceLists.addAll(labels);
        }
    }


    /**
     * Reads labelQueryResult directly. getItem returns null and getItemId returns 0, so callers
     * must use the position.
     */
    public class LabelSettingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return labelQueryResult.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflating with a null parent ignores the layout params of the item's root view.
                convertView = LayoutInflater.from(LabelSettingEditActivity.this).inflate(R.layout.activity_label_edit_setting_item, null);

            }
            TextView item_name = (TextView) convertView.findViewById(R.id.tv_label_search_name);
            LabelFragment.LabelItem labelItem = labelQueryResult.get(position);
            item_name.setText(labelItem.name);
            return convertView;
        }
    }
    /**
     * Runs after every edit. It enforces the width limit, hides the reminder when the field is
     * empty, and in add mode refreshes the list of matching labels.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence text;
        private int start;
        private int end;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Read after the change, so the cursor sits just after the newly typed character.
            start = et_setting_edit.getSelectionStart();
            end = et_setting_edit.getSelectionEnd();
            start = et_setting_edit.getSelectionStart();
            end = et_setting_edit.getSelectionEnd();
            if (NumberUtils.getDisplayWidth(et_setting_edit.getText().toString()) > 8) {
                // Deletes the single character before the cursor. For example, a character typed
                // at the end that leaves the cursor at 5 is removed by delete(4, 5). setText then
                // runs this watcher again, and that pass finds the width within the limit.
                s.delete(start - 1, end);
                et_setting_edit.setText(s);
                // After setText the cursor is moved to the end of the text.
                et_setting_edit.setSelection(s.length());
            }
            int length = NumberUtils.getDisplayWidth(et_setting_edit.getText().toString().trim());
            // Clearing the field also hides the reminder left by a failed save.
            if(length == 0){
                TextView reminder = (TextView) findViewById(R.id.tv_reminder);
                reminder.setVisibility(View.GONE);
            }
            if(labelQueryResult != null) {
                labelQueryResult.clear();
                String editString = et_setting_edit.getText().toString().trim();
                for (LabelFragment.LabelItem labelItem : labelQuerySourceLists) {
                    // Substring match. Empty text matches nothing, so the list empties when the
                    // field is cleared.
                    if (labelItem.name.contains(editString)&&!TextUtils.isEmpty(editString)){
                        // Uses equals-based contains, so a label found in several groups is listed
                        // once.
                        if(!labelQueryResult.contains(labelItem)) {
                            labelQueryResult.add(labelItem);
                        }
                    }
                }
                searchBaseAdapter.notifyDataSetChanged();
            }
        }
    };
}
