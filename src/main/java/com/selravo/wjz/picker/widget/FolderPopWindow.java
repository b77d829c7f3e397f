/*
 * Full-screen popup that lists media folders above an anchor view, with a dimmed background and
 * slide animations on the list. showAt sizes the window to the space between the status bar and
 * the anchor's top and shows it. It then hands the dim drawable to the listener and scrolls to the
 * checked folder after a delay. dismiss plays the hide animation and only closes the window when
 * it ends, with a flag guarding against repeat calls. updateCheckedNum recounts each folder's
 * selection count from a list of checked media.
 */
package com.selravo.wjz.picker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.widget.CustomDividerItemDecoration;
import com.selravo.wjz.picker.adapter.PhotoFolderAdapter;
import com.selravo.wjz.picker.bean.LocalMediaFolder;
import com.selravo.wjz.picker.bean.PhotoMedia;
import com.lanrovan.wjz.tool.ScreenUtil;

import java.util.List;

public class FolderPopWindow extends PopupWindow implements View.OnClickListener{

    private View contentView;

    private PhotoFolderAdapter folderAdapter;

    private Drawable backgroundDrawable;

    private CustomRecyclerView recyclerView;

    private Context            context;

    /**
     * Handed to the adapter as its selected index each time folders are set.
     */
    private int                maxSelectable;

    private Animation showAnimation;

    private Animation hideAnimation;

    private View               folderLayout;

    private OnPopupWindowListener listener;

    /**
     * True from the start of dismiss until the hide animation ends. showAt also resets it.
     */
    private boolean dismissing = false;

    public FolderPopWindow(Context context, int maxSelectable){
        this.context = context;
        this.maxSelectable = maxSelectable;
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.view_popup_photo_folder, null);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        // Outside touches make PopupWindow call dismiss, which reaches the animated override
        // below.
        this.setOutsideTouchable(true);
        // Semi-transparent black (alpha 123 of 255) drawn behind the list. The same drawable is
        // handed to the listener on show.
        this.backgroundDrawable = new ColorDrawable(Color.argb(123,0,0,0));
        this.setBackgroundDrawable(backgroundDrawable);

        this.showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_popup_from_bottom);
        this.hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_popup_to_bottom);
        this.initViews();
        // setAttachedInDecor exists only from API 22. It attaches the popup to the parent window's
        // decor frame.
        if (Build.VERSION.SDK_INT >= 22) {
            this.setAttachedInDecor(true);
        }
    }

    public void initViews(){
        folderLayout =  contentView.findViewById(R.id.ly_popup_photo_folder);
        folderLayout.setOnClickListener(this);
        folderAdapter = new PhotoFolderAdapter(context);
        recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.rv_photo_folder);
        // Caps the list at 60% of screen height. On a 1920px screen the list stops growing at
        // 1152px and scrolls instead.
        recyclerView.setMaxHeight((int) (0.6F*ScreenUtil.getScreenHeight(context)));
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(context, LinearLayoutManager.VERTICAL,
                context.getResources().getDrawable(R.drawable.bg_line_rv_item_divider_foldpop));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(folderAdapter);
    }

    public void setFolders(List<LocalMediaFolder> folders){
        folderAdapter.setSelectedIndex(maxSelectable);
        folderAdapter.setFolders(folders);
    }

    public void showAt(View anchor){

        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // Window height is the distance from the status bar to the anchor's visible top. An anchor
        // top of 1700px with a 60px status bar gives 1640px.
        this.setHeight(rect.top- ScreenUtil.getStatusBarHeight(context));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The Y offset puts the window's bottom edge at the anchor's screen top: 1700 - 1640 = 60
        // in the example above.
        this.showAtLocation(anchor, Gravity.TOP|Gravity.LEFT,0, (location[1] - getHeight()));
        if(null != listener){
            listener.onPopupWindowShow(backgroundDrawable);
        }
        dismissing = false;
        recyclerView.startAnimation(showAnimation);
        // Runs 500ms later on the calling thread's Looper, after the show animation has started.
        new Handler().postDelayed(()->{
            scrollToSelected();
        },500);
    }

    private void scrollToSelected(){
        recyclerView.smoothScrollToPosition(folderAdapter.getCheckedPosition());
    }

    public void setOnItemClickListener(PhotoFolderAdapter.OnItemClickListener listener) {
        folderAdapter.setOnItemClickListener(listener);
    }

    @Override
    public void dismiss(){
        // Calls made while the hide animation is running are ignored.
        if(dismissing )
            return ;
        dismissing = true;

        recyclerView.startAnimation(hideAnimation);
        // When the hide animation ends, the callback notifies the listener, clears the flag and
        // closes the window through the superclass. The real close therefore never re-enters this
        // override.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(null != listener){
                    listener.onPopupWindowHidden();
                }
                dismissing = false;
                // On API 16 and below the close is posted to a Handler instead of running inside
                // the animation callback.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    dismissImmediately();
                } else {
                    FolderPopWindow.super.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void dismissImmediately() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FolderPopWindow.super.dismiss();
            }
        });
    }

    /**
     * Every folder count is zeroed first, so an empty checked list clears all counts. Then each
     * image path in each folder is compared with every checked item: a folder holding a.jpg and
     * b.jpg with both checked ends at 2. A path listed twice in the checked list counts twice. Any
     * exception, such as from a null path, is caught and printed, leaving the counts as far as
     * they got.
     */
    public void updateCheckedNum(List<PhotoMedia> imagesCheckedNum) {
        try {
            List<LocalMediaFolder> localMediaFolders = folderAdapter.getFolders();
            for (LocalMediaFolder folder : localMediaFolders) {
                folder.setCheckedNum(0);
            }
            if (imagesCheckedNum.size() > 0) {
                for (LocalMediaFolder folder : localMediaFolders) {
                    int checkedNum = 0;
                    List<PhotoMedia> images = folder.getImages();
                    for (PhotoMedia checkedImg : images) {
                        String path = checkedImg.getPath();
                        for (PhotoMedia media : imagesCheckedNum) {
                            if (path.equals(media.getPath())) {
                                checkedNum++;
                                folder.setCheckedNum(checkedNum);
                            }
                        }
                    }
                }
            }
            folderAdapter.setFolders(localMediaFolders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ly_popup_photo_folder){
            dismiss();
        }
    }

    /**
     * Lets the host react when the popup opens, receiving the dim drawable, and after the hide
     * animation finishes.
     */
    public interface OnPopupWindowListener{
        void onPopupWindowShow(Drawable backgroundDrawable);
        void onPopupWindowHidden();
    }

    public void setOnPopupWindowListener(OnPopupWindowListener listener){
        this.listener = listener;
    }
}
