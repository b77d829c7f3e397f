/*
 * Full-screen pager over a list of PhotoMedia read from the intent. onCreate reads the list and
 * the flags, clamps the start position and then builds the adapter and pager. The page-change
 * callback keeps position current, and the title shows position plus one over the count. In edit
 * mode a toolbar button deletes the current picture, the screen closes when none remain, and
 * finish returns the remaining list as the result. A single tap closes the screen; a long press on
 * a local file copies it to the album and toasts the outcome.
 */
package com.selravo.wjz.picker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.op.toast.ToastUtil;
import com.selravo.wjz.picker.adapter.PhotoPreviewAdapter;
import com.selravo.wjz.picker.bean.PhotoMedia;
import com.selravo.wjz.picker.widget.ScrolledViewPager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through pictures ("photo_list", from "photo_position"). In edit mode ("photo_is_edit")
 * pictures can be removed, and the remaining list goes back as "extra_result_media". A long press
 * saves a local picture to the album unless "photo_long_clickable" is false.
 */
public class PhotoPreviewActivity extends BaseSwipeBackActivity implements ViewPager.OnPageChangeListener,
        PhotoPreviewAdapter.OnPhotoGestureDetector {

    /**
     * Copy of the passed list; deletions change only this copy, and edit mode returns it.
     */
    private List<PhotoMedia> medias = new ArrayList<>();
    private boolean editable;
    private boolean longClickable;
    private boolean showTitle;
    /**
     * Index of the page shown, kept current by onPageSelected and deleteCurrent.
     */
    private int position;
    private ScrolledViewPager viewPager;
    private PhotoPreviewAdapter adapter;
    /**
     * Null until updateNavigationBarStyle runs; updateTitle does nothing until then.
     */
    private INavigationBar navigationBar;

    @Override
    protected int getContentView() {
        return R.layout.activity_photo_preview;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the flags are already set if the base class
        // sets up the navigation bar while it creates.
        Intent intent = getIntent();
        List<PhotoMedia> list = (List<PhotoMedia>) intent.getSerializableExtra("photo_list");
        if (list != null) {
            medias.addAll(list);
        }
        editable = intent.getBooleanExtra("photo_is_edit", false);
        // Long-press saving and the title default to on; edit mode defaults to off.
        longClickable = intent.getBooleanExtra("photo_long_clickable", true);
        showTitle = intent.getBooleanExtra("photo_show_title", true);
        // Clamps the start index to the list; e.g. photo_position 7 with 3 pictures gives 2, and
        // an empty list gives 0 because max runs last (min(7, -1) = -1, max(0, -1) = 0).
        position = Math.max(0, Math.min(intent.getIntExtra("photo_position", 0), medias.size() - 1));
        super.onCreate(savedInstanceState);

        viewPager = (ScrolledViewPager) findViewById(R.id.vp_photo_preview);
        adapter = new PhotoPreviewAdapter(this, medias);
        adapter.setOnPhotoGestureDetector(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        updateTitle();
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int refreshAttr) {
        // Kept so that later page changes and deletions can update the title.
        this.navigationBar = navigationBar;
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
        // The delete button is added only in edit mode.
        if (editable) {
            TextView delete = new TextView(this);
            delete.setGravity(Gravity.CENTER);
            delete.setText(R.string.photo_preview_delete);
            delete.setOnClickListener(v -> deleteCurrent());
            navigationBar.addToolbarRightView(delete);
        }
        // Sets the title here as well, in case the call in onCreate found no bar yet.
        updateTitle();
    }

    private void updateTitle() {
        if (navigationBar == null) {
            return;
        }
        // Shows e.g. "2/5" on the second of five pictures; blank when titles are off or the list
        // is empty.
        navigationBar.setTitle(showTitle && !medias.isEmpty() ? (position + 1) + "/" + medias.size() : "");
    }

    private void deleteCurrent() {
        if (medias.isEmpty()) {
            return;
        }
        // Removes by index; the empty check above makes sure position points at an element.
        medias.remove(position);
        // Deleting the last picture closes the screen, and finish then returns an empty list.
        if (medias.isEmpty()) {
            finish();
            return;
        }
        // The index stays, now showing the next picture, unless the last one was removed; e.g.
        // deleting index 4 of 5 leaves 4 pictures and position 3.
        position = Math.min(position, medias.size() - 1);
        // The adapter is told about the change before the page moves, because ViewPager compares
        // the adapter count with the one it was last notified of.
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
        updateTitle();
    }

    @Override
    public void finish() {
        // Only edit mode sets a result; otherwise the caller gets RESULT_CANCELED, the default.
        if (editable) {
            // The cast holds because medias is an ArrayList, which is Serializable.
            setResult(RESULT_OK, new Intent().putExtra("extra_result_media", (Serializable) medias));
        }
        super.finish();
    }

    @Override
    public void onPageSelected(int position) {
        // The parameter shadows the field, hence this.position.
        this.position = position;
        updateTitle();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPhotoItemSingleTapUp(PhotoMedia media) {
        // A single tap closes the screen; in edit mode this still returns the edited list through
        // finish.
        finish();
    }

    @Override
    public void onPhotoItemLongClick(PhotoMedia media) {
        // Only media whose isLocalFile is true are copied, and only when long-press saving is
        // enabled.
        if (longClickable && media.isLocalFile()) {
            // Toasts the saved message on success, or the message carried by the result otherwise.
            PhotoUtils.copyToAlbum(this, new File(media.getPath()), result ->
                    ToastUtil.showToast(this, result.isSuccess()
                            ? getString(R.string.photo_preview_saved) : result.getMessage()));
        }
    }

    @Override
    public void onPhotoItemScaleChanged(PhotoMedia media, float scaleFactor) {
    }
}
