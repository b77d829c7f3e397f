/*
 * Renders an operation card with a clickable banner, a horizontal row of image cards and a
 * ViewFlipper of two-title text items. Each of these opens a link when tapped and sends two click
 * analytics events. bindOperationCards stores the target views and task id in fields, then starts
 * an AsyncTask that walks the card and article lists off the calling thread. That task posts one
 * message per item to CardMessageHandler, which runs on the thread that created it. The handler
 * clears both containers on the first message and adds one view per later message, so all view
 * changes happen on that thread. The render callback is checked after every handled message.
 */
package com.selravo.wjz.home.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.selravo.wjz.R;
import com.selravo.wjz.home.base.IOperateRendered;
import com.selravo.wjz.home.entity.data.ArticalResObj;
import com.selravo.wjz.home.entity.data.flowcard.FlowCardResObj;
import com.selravo.wjz.home.entity.data.flowcard.ViewFlipperResObj;
import com.selravo.wjz.home.point.PointTracker;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.utils.DensityUtil;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.ScreenUtils;
import com.selravo.wjz.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class OperateFlowCardRenderer extends OperationCardBase {


    /**
     * Parent of the flow card image views; CardMessageHandler clears and refills it on each bind.
     */
    private LinearLayout flowContainer;

    private ViewFlipper flipper;

    /**
     * Held per instance. The click handlers report the task id this instance was bound with most
     * recently.
     */
    private long taskId;

    /**
     * Held per instance like taskId; every bind of this instance overwrites it.
     */
    private boolean notifyRendered;

    /**
     * Created on the first bind and reused after that. It therefore keeps the first bind's context
     * in its weak reference and is tied to the Looper of the thread that made that call.
     */
    private CardMessageHandler handler;

    @NonNull
    private ImageView createCardImageView(Context context, int cardWidth, double heightRatio, boolean addLeftPadding) {
        // Height follows from the given width and ratio. The optional 8dp left padding puts space
        // between neighbouring cards.
        ImageView imageView = new ImageView(context);
        if (addLeftPadding) imageView.setPadding(DensityUtil.dpToPx(8F), 0, 0, 0);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = cardWidth;
        layoutParams.height = (int) (cardWidth * heightRatio);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Both flip controls do nothing until a bind has supplied a flipper.
     */
    public void startFlipping() {
        if (flipper != null) {
            flipper.startFlipping();
        }
    }


    /**
     * 停止循环切换
     */
    public void stopFlipping() {
        if (flipper != null) {
            flipper.stopFlipping();
        }
    }

    /**
     * Called from handleMessage after every message. With notification on, the callback fires once
     * for the clear plus once per card and per flipper item.
     */
    private void notifyCardRendered() {
        if (rendered != null && notifyRendered) {
            rendered.operateCardRendered(taskId);
        }
    }

    private void addFlowCard(Context context, final FlowCardResObj obj) {
        if (obj != null) {
            // Card width is 0.624 of the screen and height is 0.482 of that width, both truncated:
            // on a 1080px screen a card is 673 by 324.
            int cardWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.624D);
            ImageView imageView = createCardImageView(context, cardWidth, 0.482, true);
            String url = absoluteUrl(obj.getImg_url());
            ImageLoader.getInstance().displayImage(url, imageView, ImageUtil.resOptions(R.drawable.iv_card_flow_holder));
            // Cards are appended in message order, which follows cardList order because the
            // background loop sends them by index; null entries are skipped.
            flowContainer.addView(imageView);
            imageView.setOnClickListener(view -> onFlowCardClick(obj, view));
        }
    }

    private void onFlowCardClick(FlowCardResObj obj, View view) {
        // The order number is the position set in the background task plus 1, so the first card
        // reports 1; the banner reports 0.
        PointTracker.reportArticleClick("Home_OperationCard_DetailClick", taskId, obj.getLink_url(), absoluteUrl(obj.getImg_url()), obj.getPosition() + 1, null);
        SkyLineManager.getInstance()
                .put("wjz_task_id", taskId)
                .put("wjz_cardarea_type", 0x3)
                .put("wjz_target_url", (Object) obj.getLink_url())
                .put("wjz_img_url", (Object) absoluteUrl(obj.getImg_url()))
                .put("wjz_order_num", obj.getPosition() + 1)
                .put("wjz_article_title", (Object) "")
                .sendEvent("wjz_home_card_operation_click");
        openUrl(obj.getLink_url());
    }

    private void addFlipperItem(Context context, ViewFlipperResObj obj) {
        if (obj != null) {
            // Inflated with the flipper as parent so it gets layout params, but not attached, so
            // it is added only after it is fully bound.
            View flipperView = LayoutInflater.from(context).inflate(R.layout.vf_layout, flipper, false);
            ImageView recommandImg = flipperView.findViewById(R.id.iv_recommand_lable);
            ImageView hotImg = flipperView.findViewById(R.id.iv_hot_lable);
            TextView recommendTitle = flipperView.findViewById(R.id.tv_recommand);
            TextView hotTitle = flipperView.findViewById(R.id.tv_hot);
            String tag_url1 = absoluteUrl(obj.getTag_img_url1());
            String tag_url2 = absoluteUrl(obj.getTag_img_url2());
            // The raw URL decides the label's visibility; only the resolved URL is loaded.
            bindTagLabel(recommandImg, obj.getTag_img_url1(), tag_url1);
            bindTagLabel(hotImg, obj.getTag_img_url2(), tag_url2);
            bindFlipperTexts(obj, recommendTitle, hotTitle);
            flipper.addView(flipperView);
        }
    }

    private void bindFlipperTexts(ViewFlipperResObj obj, TextView titleView1, TextView titleView2) {
        titleView1.setText(obj.getTitle1());
        titleView2.setText(obj.getTitle2());
        titleView1.setOnClickListener((view) -> onFlipperTitle1Click(obj, view));
        titleView2.setOnClickListener((view) -> onFlipperTitle2Click(obj, view));
    }

    private void onFlipperTitle1Click(ViewFlipperResObj obj, View view) {
        // Title 1 always reports order 1 and title 2 always reports order 2, whichever flipper
        // item they belong to. The title text is sent as the article title.
        PointTracker.reportArticleClick("Home_OperationCard_DetailClick", taskId, obj.getLink_url1(), absoluteUrl(obj.getTag_img_url1()), 1, obj.getTitle1());
        SkyLineManager.getInstance()
                .put("wjz_task_id", taskId)
                .put("wjz_cardarea_type", 0x3)
                .put("wjz_target_url", (Object) obj.getLink_url1())
                .put("wjz_img_url", (Object) absoluteUrl(obj.getTag_img_url1()))
                .put("wjz_order_num", 1)
                .put("wjz_article_title", (Object) obj.getTitle1())
                .sendEvent("wjz_home_card_operation_click");
        openUrl(obj.getLink_url1());
    }

    private void onFlipperTitle2Click(ViewFlipperResObj obj, View view) {
        PointTracker.reportArticleClick("Home_OperationCard_DetailClick", taskId, obj.getLink_url2(), absoluteUrl(obj.getTag_img_url2()), 2, obj.getTitle2());
        SkyLineManager.getInstance()
                .put("wjz_task_id", taskId)
                .put("wjz_cardarea_type", 0x3)
                .put("wjz_target_url", (Object) obj.getLink_url2())
                .put("wjz_img_url", (Object) absoluteUrl(obj.getTag_img_url2()))
                .put("wjz_order_num", 2)
                .put("wjz_article_title", (Object) obj.getTitle2())
                .sendEvent("wjz_home_card_operation_click");
        openUrl(obj.getLink_url2());
    }

    private void bindTagLabel(ImageView imageView, String rawUrl, String resolvedUrl) {
        if (TextUtils.isEmpty(rawUrl)) {
            // INVISIBLE keeps the label's layout space, unlike GONE.
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(resolvedUrl, imageView);
        }
    }


    /**
     * 绑定运营卡片数据
     */
    @SuppressLint("StaticFieldLeak")
    public void bindOperationCards(Context context,
                                   ImageView chooseFlag,
                                   String descImgurl,
                                   String descImgLink,
                                   ImageView cardImageView,
                                   String bannerLinkurl,
                                   LinearLayout flowContainer,
                                   ViewFlipper flipper,
                                   ObservableArrayList<FlowCardResObj> cardList,
                                   final long taskId,
                                   ObservableArrayList<ArticalResObj> articalList,
                                   IOperateRendered rendered,
                                   boolean notifyRendered) {

        // Fields must be set before loadFlowCards, since message handling reads flowContainer,
        // flipper, taskId and notifyRendered.
        this.context = context;
        setRenderTargets(context, flowContainer, flipper, taskId, rendered, notifyRendered);
        toggleImageVisibility(chooseFlag, descImgurl);
        // The banner image is loaded from descImgLink and its click opens bannerLinkurl.
        // descImgurl only decides whether chooseFlag is visible.
        bindBanner(bannerLinkurl, cardImageView, descImgLink);
        loadFlowCards(cardList, articalList);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadFlowCards(ObservableArrayList<FlowCardResObj> cardList, ObservableArrayList<ArticalResObj> articalList) {
        AsyncTask<Void, Void, Void> flowCardTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                // The clear message is queued before any add message. The handler processes
                // messages in order, so old views are removed before new ones arrive.
                handler.sendEmptyMessage(0x3);

                int size = cardList.size();
                for (int i = 0; i < size; i++) {
                    FlowCardResObj obj = cardList.get(i);
                    // A null entry still produces a message: addFlowCard ignores it, but
                    // handleMessage still checks the render callback for it.
                    if (obj != null) {
                        // The position is the card's index in cardList, later reported plus 1 as
                        // its analytics order.
                        obj.setPosition(i);
                    }
                    Message msg = new Message();
                    msg.what = 0x00;
                    msg.obj = obj;
                    handler.sendMessage(msg);
                }

                // Articles are converted to flipper items off the calling thread, and each
                // resulting item becomes one add message.
                List<ViewFlipperResObj> flippers = ViewFlipperConverter.convert(articalList);
                for (ViewFlipperResObj obj : flippers) {
                    Message msg = new Message();
                    msg.what = 0x1;
                    msg.obj = obj;
                    handler.sendMessage(msg);
                }
                return null;
            }
        };
        // doInBackground runs on a background thread, while each message is handled on the thread
        // whose Looper the handler was created with.
        flowCardTask.execute();
    }

    private void bindBanner(String bannerLink, ImageView cardImageView, String cardBgurl) {
        String imgUrl = absoluteUrl(cardBgurl);
        ImageLoader.getInstance().displayImage(imgUrl, cardImageView, ImageUtil.resOptions(R
                .drawable.iv_home_page_card_bg));
        cardImageView.setOnClickListener(view -> {
            onBannerClick(bannerLink, cardBgurl, view);

        });
    }

    private void onBannerClick(String bannerLink, String cardBgurl, View view) {
        // The link is opened even when it is empty, but analytics are sent only for a non-empty
        // link, with order 0.
        openUrl(bannerLink);
        if (!TextUtils.isEmpty(bannerLink)) {
            PointTracker.reportArticleClick("Home_OperationCard_DetailClick", taskId, bannerLink, absoluteUrl(cardBgurl), 0, "");
            SkyLineManager.getInstance()
                    .put("wjz_task_id", taskId)
                    .put("wjz_cardarea_type", 0x3)
                    .put("wjz_target_url", (Object) bannerLink)
                    .put("wjz_img_url", (Object) absoluteUrl(cardBgurl))
                    .put("wjz_order_num", 0)
                    .put("wjz_article_title", (Object) "")
                    .sendEvent("wjz_home_card_operation_click");
        }
    }

    private void toggleImageVisibility(ImageView chooseFlag, String descImgurl) {
        if (StringUtil.isEmpty(descImgurl)) {
            chooseFlag.setVisibility(View.GONE);
        } else {
            chooseFlag.setVisibility(View.VISIBLE);
        }
    }

    private void setRenderTargets(Context context, LinearLayout flowContainer, ViewFlipper flipper, long taskId, IOperateRendered rendered, boolean notifyRendered) {
        this.rendered = rendered;
        // These write this instance's fields only.
        this.notifyRendered = notifyRendered;
        this.taskId = taskId;
        this.flowContainer = flowContainer;
        this.flipper = flipper;
        if (handler == null) {
            handler = new CardMessageHandler(context);
        }
        // Clears any click listener set on the flipper itself; the title views inside keep their
        // own listeners.
        this.flipper.setOnClickListener(null);
    }


    /**
     * 消息处理
     */
    private class CardMessageHandler extends Handler {

        private final WeakReference<Context> contextRef;

        public CardMessageHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the weakly held context has been collected, the message is dropped and no render
            // callback fires for it.
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            // 0x0 adds a flow card, 0x1 adds a flipper item and 0x3 clears both containers. Any
            // other code only triggers the render callback.
            switch (msg.what) {
                case 0x0:
                    FlowCardResObj obj = (FlowCardResObj) msg.obj;
                    addFlowCard(context, obj);
                    break;
                case 0x1:
                    ViewFlipperResObj vfobj = (ViewFlipperResObj) msg.obj;
                    addFlipperItem(context, vfobj);
                    break;
                case 0x3:
                    if (flowContainer != null) {
                        flowContainer.removeAllViews();
                    }
                    if (flipper != null) {
                        flipper.removeAllViews();
                    }
                    break;
            }
            notifyCardRendered();
        }
    }
}
