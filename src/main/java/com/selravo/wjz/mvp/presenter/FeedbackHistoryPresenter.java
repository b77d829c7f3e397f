/*
 * Shows the user's feedback history as a chat list in a RecyclerView, with this presenter acting
 * as the adapter's callback. Each message is mapped to one of five view types from its type and
 * owner. The same mapping picks the holder class when holders are created and picks the cast when
 * they are bound. Text and image rows carry an avatar: a logo placeholder for owner 1 and the
 * user's head image otherwise. Image rows resize to the loaded bitmap, and tapping an image
 * message opens it full size. Building the presenter also clears the prompt point on a background
 * thread and posts an event about it.
 */
package com.selravo.wjz.mvp.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.other.PhotoBigPicActivity;
import com.selravo.wjz.activity.setting.FeedbackHistoryActivity;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.adapter.MyViewHolder;
import com.selravo.wjz.adapter.RecycleAdapter;
import com.selravo.wjz.adapter.RecycleViewCallback;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.view.CirclePointModel;
import com.selravo.wjz.model.view.MessageModel;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.FeedbackHistoryModel;
import com.selravo.wjz.mvp.view.FeedbackHistoryView;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.logic.PromptPointUtil;
import com.selravo.wjz.other.EventPayload;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.greenrobot.eventbus.EventBus;

public class FeedbackHistoryPresenter
        extends BasePresenter<FeedbackHistoryView, FeedbackHistoryModel>
        implements RecycleViewCallback<MessageModel> {

    private RecycleAdapter<MessageModel> adapter;

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; typeDefault
     * is also the fallback for unknown message types.
     */
    private final int typeDefault = 0;
    private final int typeRightText = 1;
    private final int typeLeftImage = 2;
    private final int typeRightImage = 3;
    private final int typeLeftText = 4;

    /**
     * Pixel size of four dp, passed to ImageUtil's rounded display options for both avatars and
     * message images.
     */
    private int avatarSize;
    private String avatarUrl;

    public FeedbackHistoryPresenter(FeedbackHistoryView view) {
        super(view);
        setViewModel(new FeedbackHistoryModel());

        // Both this lookup and the avatar URL are computed once per presenter, not once per bound
        // row.
        avatarSize = getContext().getResources().getDimensionPixelSize(R.dimen.four_dp);
        UserInfo user = UserInfoUtil.getInstance().getUser();
        if (user != null) {
            avatarUrl = user.getHead();
            // The stored head path is turned into a full URL at 200 by 200. With no logged-in
            // user, avatarUrl stays null for user-owned rows.
            avatarUrl = ImageUrlBuilder.buildImageUrlWithQuality(ApiUrls.imageHost, avatarUrl, 200, 200);
        }

        notifyCirclePoint();
    }

    private void notifyCirclePoint() {
        // Runs on a separate thread and is not tied to the UI. It clears prompt point 2 and posts
        // an EventPayload with a CirclePointModel for that point set to false.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                PromptPointUtil.clearPoint(2L);
                EventBus.getDefault().post(new EventPayload(59, new CirclePointModel(2L, false)));
            }
        });
        thread.start();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The adapter is built over the model's message list, and this presenter supplies
        // creation, binding, view type and count.
        adapter = new RecycleAdapter<>(getViewModel().getMessages(), this);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());

        RecyclerView recyclerView = (RecyclerView) getView().getView(R.id.rlv_datalist);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        // The callback runs when the model's initial load finishes, and the context hash code is
        // passed alongside it.
        getViewModel().initDataFinish(new TaskFinish() {
            @Override
            public void finish(Object data) {
                //没有提问
                TextView tv_no_date_prompt = (TextView) getView().getView(R.id.tv_no_date_prompt);
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_write_no_data);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tv_no_date_prompt.setCompoundDrawables(null, drawable, null, null);

                if (getViewModel().getMessages().size() > 0) {
                    tv_no_date_prompt.setVisibility(View.GONE);

                    // Jumps to the last position so the end of the conversation is visible, then
                    // refreshes the rows from the now-filled list.
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty list keeps the prompt visible with the no-feedback text over the
                    // icon.
                    tv_no_date_prompt.setText(R.string.have_no_feedback);
                    tv_no_date_prompt.setVisibility(View.VISIBLE);
                }
            }
        }, getContext().hashCode());

    }

    @Override
    public void onBindViewHolder(MyViewHolder<MessageModel> holder, int position) {
        MessageModel msg = getViewModel().getMessages().get(position);
        // The type is recomputed here, so it matches the holder that onCreateViewHolder built for
        // this position.
        int type = resolveViewType(msg);

        if (type == typeDefault) {       //默认显示
            TextViewHolder textHolder = (TextViewHolder) holder;
            textHolder.textView.setText(msg.getContent());
        } else {
            //加载头像
            ImageView avatar;
            if (type == typeLeftImage || type == typeRightImage) {
                ImageMessageViewHolder holder1 = (ImageMessageViewHolder) holder;
                avatar = holder1.avatar;

                ImageView image = holder1.image;
                // Holders are recycled, so the previous bitmap is cleared to stop an old image
                // showing while the new one loads.
                image.setImageBitmap(null);

                // The list shows a screen-sized URL for the content, while a tap opens the raw
                // imageHost plus file name.
                String url = ImageUrlBuilder.getScreenImageUrl(getContext(), msg.getContent(), 3);
                ImageLoader.getInstance().displayImage(url, image, ImageUtil.roundedOptions(avatarSize), imageLoadingListener);
            } else {
                TextMessageViewHolder holder1 = (TextMessageViewHolder) holder;
                avatar = holder1.avatar;

                TextView msgText = holder1.text;
                msgText.setText(msg.getContent());
            }

            //用户头像
            if (msg.getOwner() == 1) {      //客服头像
                // The empty URI makes the loader fall back to the logo placeholder for owner 1
                // messages.
                ImageLoader.getInstance().displayImage("", avatar, ImageUtil.roundedOptionsWithPlaceholder(avatarSize, R.mipmap.ic_logo));
            } else {        //用户头像
                ImageLoader.getInstance().displayImage(avatarUrl, avatar, ImageUtil.roundedOptionsWithPlaceholder(avatarSize, R.drawable.ic_default_avator_square));
            }
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view;
        MyViewHolder holder = null;
        // Each case must build the holder class that onBindViewHolder casts to for the same type.
        // For example, typeLeftImage builds an ImageMessageViewHolder.
        switch (type) {
            case typeRightText:
                view = inflater.inflate(R.layout.layout_msg_right_text_item, parent, false);
                holder = new TextMessageViewHolder(view);
                break;
            case typeLeftImage:
                view = inflater.inflate(R.layout.layout_msg_left_image_item, parent, false);
                holder = new ImageMessageViewHolder(view);
                break;
            case typeRightImage:
                view = inflater.inflate(R.layout.layout_msg_right_image_item, parent, false);
                holder = new ImageMessageViewHolder(view);
                break;
            case typeLeftText:
                view = inflater.inflate(R.layout.layout_msg_left_text_item, parent, false);
                holder = new TextMessageViewHolder(view);
                break;
            case typeDefault:
            default:
                view = inflater.inflate(R.layout.textview, parent, false);
                // The default layout is cast straight to TextView, so its root view must be a
                // TextView.
                holder = new TextViewHolder((TextView) view);
                break;

        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        MessageModel msg = getViewModel().getMessages().get(position);
        return resolveViewType(msg);
    }

    @Override
    public int getItemCount() {
        return getViewModel().getMessages().size();
    }

    private int resolveViewType(MessageModel msg) {
        // Message type 0 is text and 1 is an image. Owner 1 goes on the left and any other owner
        // on the right. For example, type 1 with owner 0 gives typeRightImage, and any other
        // message type stays typeDefault.
        int type = typeDefault;

        switch (msg.getType()) {
            case 0:     //文字消息
                if (msg.getOwner() == 1) {  //系统消息
                    type = typeLeftText;
                } else {      //用户消息
                    type = typeRightText;
                }
                break;
            case 1:     //图片消息
                if (msg.getOwner() == 1) {  //系统消息
                    type = typeLeftImage;
                } else {      //用户消息
                    type = typeRightImage;
                }
                break;
            default:    //默认格式
                break;
        }

        return type;
    }

    //默认显示
    private class TextViewHolder extends MyViewHolder {
        /**
         * Row for messages of an unknown type, shown as small, centred grey text across the full
         * width.
         */
        TextView textView;

        public TextViewHolder(final TextView v) {
            super(v, getViewModel().getMessages(), itemClickListener);
            textView = v;
            textView.setTextSize(11);

            // The inflate call in onCreateViewHolder passes the parent, so these params are
            // RecyclerView.LayoutParams and the cast holds.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) textView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.setMargins(0, getContext().getResources().getDimensionPixelSize(R.dimen.twenty_dp), 0, 0);
            textView.setLayoutParams(lp);
            textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            textView.setGravity(Gravity.CENTER);
        }
    }

    //头像
    private class AvatarViewHolder extends MyViewHolder<MessageModel> {
        /**
         * Assigned by the subclasses after they look up the row's avatar view.
         */
        ImageView avatar;

        public AvatarViewHolder(View view) {
            super(view, getViewModel().getMessages(), itemClickListener);
        }
    }

    //文字
    private class TextMessageViewHolder extends AvatarViewHolder {
        TextView text;

        public TextMessageViewHolder(View view) {
            super(view);

            avatar = (ImageView) findView(R.id.iv_avator);
            text = (TextView) findView(R.id.tv_msg);
        }
    }

    //图片
    private class ImageMessageViewHolder extends AvatarViewHolder {
        ImageView image;

        public ImageMessageViewHolder(View view) {
            super(view);
            avatar = (ImageView) findView(R.id.iv_avator);
            image = (ImageView) findView(R.id.iv_image);
        }
    }

    private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            //设置大小
            if (loadedImage != null) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                int maxWidth = getContext().getResources().getDimensionPixelSize(R.dimen.seventy_nine_dp);
                if (loadedImage.getWidth() > maxWidth) {
                    float scale = (float) maxWidth / loadedImage.getWidth();
                    lp.width = maxWidth;
                    lp.height = (int) (loadedImage.getHeight() * scale);
                } else {
                    lp.width = loadedImage.getWidth();
                    lp.height = loadedImage.getHeight();
                }
                view.setLayoutParams(lp);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public boolean onItemLongClick(ViewGroup parent, View v, Object data, int position) {
            return false;
        }

        @Override
        public void onItemClick(ViewGroup parent, View v, Object data, int position) {
            openPicture(parent, v, (MessageModel) data, position);
        }

        // Only image messages with non-empty content open the full-size viewer; taps on text rows
        // do nothing.
        public void openPicture(ViewGroup parent, View v, MessageModel data, int position) {
            MessageModel msg = data;
            if (msg.getType() == 1) {   //图片消息
                String fileName = msg.getContent();
                if (StringUtil.isNotEmpty(fileName)) {
                    String urlPic = ApiUrls.imageHost + fileName;
                    IntentHelper.startActivityWithExtra(getContext(), PhotoBigPicActivity.class, "urlPic", urlPic);
                }
            }
        }
    };

    @Override
    protected FeedbackHistoryActivity getContext() {
        return (FeedbackHistoryActivity) getView();
    }
}
