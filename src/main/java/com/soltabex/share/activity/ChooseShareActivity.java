/*
 * Shows a grid of share channels, one per IAuthInfo passed in, and starts the share flow of the
 * chosen channel. Before dispatch it takes the pending auth subscriber from SubscriberHolder and
 * stores a wrapper in its place, so the channel's result closes this dialog and is then forwarded
 * to the original subscriber. Tapping the root view or pressing back instead takes the pending
 * subscriber and completes it with no result. doShare is static and routes each channel to its own
 * handler.
 */
package com.soltabex.share.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.soltabex.share.AuthResult;
import com.soltabex.share.IAuthInfo;
import com.soltabex.share.R;
import com.soltabex.share.ShareContent;
import com.soltabex.share.ShareType;
import com.soltabex.share.SubscriberHolder;
import com.soltabex.share.auth.QqShareAuth;
import com.soltabex.share.auth.QzoneShareAuth;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;

//分享渠道的选择框
public class ChooseShareActivity extends Activity implements View.OnClickListener{
    private ArrayList<IAuthInfo> mAuthDatas;
    private ShareContent mShareData;

    /**
     * Maps each ShareType to the label string and icon drawable shown in the grid; getData looks
     * up the type of every auth entry here.
     */
    private static final HashMap<ShareType, ItemContent> ITEM_CONTENTS = new HashMap<>();

    static {
        ITEM_CONTENTS.put(ShareType.TYPE_WEIXIN, new ItemContent(R.string.cs_weixin,R.drawable.cs_ico_weixin_share_btn));
        ITEM_CONTENTS.put(ShareType.TYPE_WEIXIN_CIRCLE, new ItemContent(R.string.cs_friend, R.drawable.cs_ico_friend_share_btn));
        ITEM_CONTENTS.put(ShareType.TYPE_SINA_WEIBO, new ItemContent(R.string.cs_sinaWB, R.drawable.cs_ico_sina_share_btn));
        ITEM_CONTENTS.put(ShareType.TYPE_QQ, new ItemContent(R.string.cs_QQ, R.drawable.cs_ico_qq_share_btn));
        ITEM_CONTENTS.put(ShareType.TYPE_QQ_ZONE, new ItemContent(R.string.cs_kongjian, R.drawable.cs_ico_kongjian_share_btn));

    }

    private static class ItemContent {
        private int textId;
        private int iconId;

        private ItemContent(int textId, int iconId) {
            this.textId = textId;
            this.iconId = iconId;
        }
    }

    public static void openShareDialog(Activity activity, ArrayList<IAuthInfo> authInfos, ShareContent shareData){
        Intent intent = new Intent(activity,ChooseShareActivity.class);
        intent.putExtra("share_data", shareData);
        intent.putExtra("auth_data", authInfos);
        activity.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_share_activity);
        // The grid order follows this list, so a grid position indexes straight into mAuthDatas in
        // the click listener.
        mAuthDatas = (ArrayList<IAuthInfo>)getIntent().getSerializableExtra("auth_data");
        mShareData = (ShareContent)getIntent().getSerializableExtra("share_data");
        // Clicks on the root view that the grid does not consume reach onClick, which closes the
        // dialog and cancels.
        findViewById(R.id.rootView).setOnClickListener(this);
        GridView gridView = (GridView)findViewById(R.id.gridView);
        SimpleAdapter adapter = new SimpleAdapter(this,getData(),R.layout.choose_share_item,
                    new String[] {"itemImage", "itemText"},
                    new int[] {R.id.itemImage, R.id.itemText});
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ItemClickListener2());

    }

    private class ItemClickListener2 implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taking the pending subscriber clears the slot, and the wrapper stored below takes
            // its place, so the channel flow started by doShare finds the wrapper when it takes
            // the auth subscriber.
            final Subscriber previous = SubscriberHolder.getInstance().takeAuthSubscriber();
            // Each terminal event first finishes this dialog, then forwards to the earlier
            // subscriber if there was one; with none, the event only closes the dialog.
            final Subscriber subscriber = new Subscriber() {
                @Override
                public void onCompleted() {
                    ChooseShareActivity.this.finish();
                    if (previous != null) {
                        previous.onCompleted();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ChooseShareActivity.this.finish();
                    if (previous != null) {
                        previous.onError(e);
                    }
                }

                // The raw Subscriber receives untyped items, so each one is cast to AuthResult
                // before it is forwarded.
                public void onNext(Object o) {
                    onResult((AuthResult) o);
                }


                public void onResult(AuthResult authResult) {
                    ChooseShareActivity.this.finish();
                    if (previous != null) {
                        previous.onNext(authResult);
                    }
                }
            };
            SubscriberHolder.getInstance().setAuthSubscriber(subscriber);
            // position comes from the adapter built by getData, which has one row per mAuthDatas
            // entry in the same order.
            doShare(ChooseShareActivity.this, mAuthDatas.get(position),mShareData);
        }
    }



    /**
     * Builds one row per auth entry, using keys that match the from array given to SimpleAdapter
     * in onCreate; a null auth list gives an empty grid.
     */
    private ArrayList<HashMap<String, Object>> getData() {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        if (mAuthDatas == null) return list;
        for (IAuthInfo iAuthInfo: mAuthDatas) {
            ItemContent itemContent = ITEM_CONTENTS.get(iAuthInfo.getType());
            HashMap<String, Object> map = new HashMap<>();
            map.put("itemImage", itemContent.iconId);
            map.put("itemText", getString(itemContent.textId));
            list.add(map);
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.rootView){
            finish();
            callbackCancel();
        }
    }

    /**
     * Back reports a cancel, then lets the default handling close the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode ==  KeyEvent.KEYCODE_BACK){
            callbackCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Completing without onNext is the cancel signal; because the subscriber is taken first, a
     * second call finds the slot empty and does nothing.
     */
    private void callbackCancel(){
        Subscriber subscriber = SubscriberHolder.getInstance().takeAuthSubscriber();
        if (subscriber != null) {
            subscriber.onCompleted();
        }
    }

    //透传分享渠道
    public static void doShare(Activity activity, IAuthInfo authInfo, ShareContent shareData) {
        // Both WeChat cases send an explicit intent to the host app's own wxapi.WXEntryActivity
        // with the same extras; they differ only in the operation type that WXBaseActivity
        // branches on. QQ and Qzone share directly from the given activity, Weibo goes through
        // WBShareActivity, and any other type does nothing.
        switch (authInfo.getType()) {
            case TYPE_WEIXIN:
                Intent friendIntent = new Intent();
                friendIntent.setComponent(new ComponentName(activity.getPackageName(),activity.getPackageName()+".wxapi.WXEntryActivity"));
                friendIntent.putExtra("auth_data", authInfo);
                friendIntent.putExtra("share_data", shareData);
                friendIntent.putExtra(WXBaseActivity.EXTRA_OPERATION_TYPE, WXBaseActivity.OPERATION_TYPE_SHARE_FRIEND);
                activity.startActivity(friendIntent);
                break;
            case TYPE_WEIXIN_CIRCLE:
                Intent circleIntent = new Intent();
                circleIntent.setComponent(new ComponentName(activity.getPackageName(),activity.getPackageName()+".wxapi.WXEntryActivity"));
                circleIntent.putExtra("auth_data", authInfo);
                circleIntent.putExtra("share_data", shareData);
                circleIntent.putExtra(WXBaseActivity.EXTRA_OPERATION_TYPE, WXBaseActivity.OPERATION_TYPE_SHARE_CIRCLE);
                activity.startActivity(circleIntent);
                break;
            case TYPE_QQ:
                new QqShareAuth(activity, authInfo).share(shareData);
                break;
            case TYPE_QQ_ZONE:
                new QzoneShareAuth(activity, authInfo).share(shareData);
                break;
            case TYPE_SINA_WEIBO:
                Intent intent = new Intent(activity, WBShareActivity.class);
                intent.putExtra(WBShareActivity.SHARE_DATA, shareData);
                intent.putExtra(WBShareActivity.AUTH_DATA, authInfo);
                activity.startActivity(intent);
                break;
            default:
        }

    }
}
