/*
 * Builds a shareable summary card for one travel sheet child, passed in the intent extras under
 * "User_sheet_child_obj". Once the decor view has been posted, a background task reloads that
 * child's start and end times, category list and total cost into the same model object. initData
 * then fills the card with the trip name, the user's nickname and a composed text. It also loads
 * the picture, whose blurred copy becomes the page background. Tapping a share button hides the
 * close button and the bottom bar and shows the logo. It then renders the whole scroll view into a
 * bitmap, hands it to ShareManager and restores the views.
 */
package com.selravo.wjz.activity.travel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.logic.ShareManager;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.FastBlur;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.NumberUtils;
import com.lanrovan.wjz.tool.StringUtils;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class TravelShareActivity extends Base implements View.OnClickListener {
    private ImageView closeView;
    private ImageView picView;
    private TextView tvUser;
    private TextView tvContent;
    private TextView tvWechat;
    private TextView tvFriend;
    private TextView tvTravelName;
    private ImageView ivLogo;
    /**
     * Holds the blurred picture once it has loaded, and stays null if there is no picture or
     * loading fails; shotScrollView reuses it to paint each scroll child so the captured image has
     * the same background.
     */
    private Drawable drawableBlueBg;
    private LinearLayout relayBottom;

    /**
     * Shared between the background reload and initData: the task overwrites four fields in place,
     * so initData reads the refreshed values from this same object.
     */
    private TravelSheetChildModel travelModel;

    @Override
    protected boolean needCreateNavigationBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(null != getIntent()){
            Bundle b=getIntent().getExtras();
            travelModel =(TravelSheetChildModel) b.getSerializable("User_sheet_child_obj");
        }
        initView();
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.FADE;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_travel_share;
    }

    @Override
    protected void initAfterDecorViewPost() {
        super.initAfterDecorViewPost();
        // The database query runs off the main thread, while onPostExecute runs on the main thread
        // so initData can touch views; if buildTravelChild returns null, the values from the
        // intent are kept.
        new AsyncTask<Void,Void,Void>(){

            @Override
            protected Void doInBackground(Void... voids) {
                TravelSheetChildModel model  = UserSheetChildService.getInstance().buildTravelChild(travelModel.getSheet_child_id());
                if(null != model){
                    travelModel.setStartTime(model.getStartTime());
                    travelModel.setEndTime(model.getEndTime());
                    travelModel.setLists(model.getLists());
                    travelModel.setCostAll(model.getCostAll());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                initData();
            }
        }.execute(new Void[]{});
    }

    private void initData() {
        if(null != travelModel){
            tvTravelName.setText(travelModel.getName());
            UserInfo userInfo = UserInfoUtil.getInstance().getUser();
            if(userInfo != null){
                tvUser.setText(userInfo.getNick());
            }else{
                tvUser.setText("未登录");
            }

            String image = travelModel.getPic();
            if(StringUtils.isNotEmpty(image)){
                String imageUrl = image;
                if(!image.startsWith("file://")){
                    imageUrl = ImageUrlBuilder.getScreenImageUrl(this,image, 3);
                }
                // loadImage has no target view, so the bitmap only reaches the screen through
                // onLoadingComplete and setImagePicAndBg.
                ImageLoader.getInstance().loadImage(imageUrl, ImageUtil.defaultOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        setImagePicAndBg(loadedImage);
                    }

                });
            }

            String currency = PresenterController.getInstance().getCurrency();
            String currencySymbol = PresenterController.getInstance().getCurrencySymbol(currency);
            // 时间
            String time = ""+DateHelper.getDayNumber(travelModel.getEndTime()-travelModel.getStartTime());
            // 城市
            String city = UserBillService.getInstance().buildCityList(travelModel.getStartTime(), travelModel.getEndTime(), travelModel.getSheet_child_id());
            // 费用
            String costAll = currencySymbol + NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(travelModel.getCostAll()));
            // 分类花费
            String catelog = "";
            if(null != travelModel.getLists()){
                // Each category becomes one line built from the travel_share_catelog template plus
                // "\n"; two categories give two lines, and the text keeps a trailing newline.
                for (int i = 0,m = travelModel.getLists().size(); i < m; i++) {
                    String name = travelModel.getLists().get(i).getCatelog_name();
                    String cost = currencySymbol + NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(travelModel.getLists().get(i).getCatelog_cost()));
                    catelog += String.format(getString(R.string.travel_share_catelog),name,cost) + "\n";
                }
            }
            String content = "";
            // An empty city list selects the three-argument template (time, cost, categories);
            // otherwise the four-argument one also gets the cities.
            if(StringUtils.isEmpty(city)){
                content = String.format(getString(R.string.travel_share_content_no_city),time,costAll,catelog);
            }else{
                content = String.format(getString(R.string.travel_share_content), time, city, costAll, catelog);
            }
            tvContent.setText(content);
        }
    }

    private void setImagePicAndBg(Bitmap loadedImage) {
        // A failed load leaves both the picture and the default background unchanged.
        if(null == loadedImage)return;
        picView.setImageBitmap(loadedImage);

        // The sharp bitmap is already on picView; the bitmap that FastBlur.blur returns with
        // radius 10 becomes the background of the root relative layout.
        loadedImage = FastBlur.blur(loadedImage, 10);
        drawableBlueBg = new BitmapDrawable(getResources(), loadedImage);
        RelativeLayout view = getView(R.id.relay_travel_share_id);
        ViewBackgroundHelper.setViewBackground(view, drawableBlueBg);

    }

    private void initView(){
        closeView = getView(R.id.btn_close_travel_share);
        picView = getView(R.id.iv_travel_share_pic);
        tvTravelName = getView(R.id.tv_travel_name_id);
        tvUser = getView(R.id.tv_travel_share_user);
        tvContent = getView(R.id.tv_travel_share_text);
        tvWechat = getView(R.id.tv_travel_share_wechat_id);
        tvFriend = getView(R.id.tv_travel_share_friend_id);
        ivLogo = getView(R.id.iv_travel_share_logo);
        relayBottom = getView(R.id.relay_travel_share_bottoview);
        closeView.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvFriend.setOnClickListener(this);
    }

    /**
     * Unchecked cast: asking for the wrong view type fails with ClassCastException where the
     * result is assigned.
     */
    private <T extends  View> T getView(int id){
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_travel_share_wechat_id:
                sharePictoweChat(0);
                break;
            case R.id.tv_travel_share_friend_id:
                sharePictoweChat(1);
                break;
            case R.id.btn_close_travel_share:
                finish();
                break;
        }
    }

    /**
     * The chrome is hidden and the logo shown before the capture and restored afterwards, so the
     * shared image carries the logo but no buttons; capture and share both run synchronously on
     * the main thread.
     */
    private void sharePictoweChat(int type){
        showLoadingView(true);
        closeView.setVisibility(View.GONE);
        relayBottom.setVisibility(View.GONE);
        ivLogo.setVisibility(View.VISIBLE);
        Bitmap bitmap = shotScrollView();
        //share
        if (type == 0) {
            // Both branches differ only in the first argument: 0 for the tv_travel_share_wechat_id
            // button and 1 for the friend button.
            new ShareManager(this).shareImage(0, "", bitmap);
        }else{
            new ShareManager(this).shareImage(1, "", bitmap);
        }

        hideLoadingView(false);
        closeView.setVisibility(View.VISIBLE);
        relayBottom.setVisibility(View.VISIBLE);
        ivLogo.setVisibility(View.INVISIBLE);


    }

    /**
     * Sums the heights of all scroll children, so the bitmap covers the full scrolled content
     * rather than just the visible part; for example a 1080-wide view with one child 2400 high
     * gives a 1080×2400 ARGB_8888 bitmap of about 10 MB.
     */
    private Bitmap shotScrollView() {//截取屏幕
        ScrollView scrollView = getView(R.id.scroll_travel);
        Bitmap bitmap = null;
        int realHigh = 0;
        for(int i = 0; i < scrollView.getChildCount(); i++) {
            realHigh += scrollView.getChildAt(i).getHeight();

            if(drawableBlueBg != null){
                ViewBackgroundHelper.setViewBackground(scrollView.getChildAt(i), drawableBlueBg);
            }

        }
        // A total height of zero, as before layout, makes createBitmap throw
        // IllegalArgumentException.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), realHigh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }


}
