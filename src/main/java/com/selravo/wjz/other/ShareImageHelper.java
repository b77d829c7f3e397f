/*
 * Renders on-screen views into one tall bitmap and opens a share dialog for it. Each share method
 * captures a header view, scales it to the content's width and draws the content (web page, scroll
 * view, list or plain view) below it. All but the web page method then append an inflated
 * code-picture layout measured to the same width, and the stacked bitmap goes to showShareDialog.
 * captureView, scaleBitmap and measureAndDrawView are the building blocks, and the content views
 * must already be laid out because their widths and heights size the bitmaps.
 */
package com.selravo.wjz.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.logic.ShareManager;
import com.selravo.wjz.ui.recycleview.NestedScrollViewInRecycle;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImageHelper {
    /**
     * Captures the web page content through capturePicture and stacks the scaled header above it.
     * Returns without showing anything if the picture is empty.
     */
    public static void shareWebView(final WebView view, final Context context, RelativeLayout withHeaderTitleView) {
        Picture webPicture = view.capturePicture();
        // A zero-size picture would make createBitmap throw, so the method returns before
        // allocating.
        if (webPicture.getWidth() <= 0 || webPicture.getHeight() <= 0) {
            return;
        }
        Bitmap webViewBitmap = Bitmap.createBitmap(webPicture.getWidth(), webPicture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(webViewBitmap);
        webPicture.draw(canvas);
        if (webViewBitmap.getWidth() <= 0) {
            return;
        }
        Bitmap withHeaderTitleBitmap = captureView(withHeaderTitleView);
        // Scales the header to the page width so both layers share one width in the combined
        // bitmap.
        withHeaderTitleBitmap = scaleBitmap(withHeaderTitleBitmap, webViewBitmap.getWidth());
        if (withHeaderTitleBitmap.getWidth() <= 0) {
            return;
        }
        // The combined height is the page height plus the scaled header height. For example, a
        // 100x20 header scaled to width 1000 becomes 1000x200, and with a 1000x3000 page the
        // result is 1000x3200.
        Bitmap b = Bitmap.createBitmap(withHeaderTitleBitmap.getWidth(), webViewBitmap.getHeight() + withHeaderTitleBitmap.getHeight(), webViewBitmap.getConfig());
        canvas = new Canvas(b);
        canvas.drawBitmap(withHeaderTitleBitmap, new Matrix(), null);
        // Draws the page directly below the header, offset by the header's height.
        canvas.drawBitmap(webViewBitmap, 0, withHeaderTitleBitmap.getHeight(), null);
        showShareDialog(context, b);
    }

    /**
     * Writes the bitmap to a fixed file and deletes any existing file of that name first. Failures
     * are only printed and never reach the caller.
     */
    public static void saveBitmap(Bitmap bm) {
        File file = new File("/sdcard/", "share.jpg");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inflates the share layout into a dialog that closes on an outside touch, and wires its two
     * text options to ShareManager.shareImage with the same bitmap. The first option passes 0 and
     * the second passes 1, and either one hides the dialog after sharing.
     */
    public static void showShareDialog(final Context context, final Bitmap bitmap) {
        final View shareView = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
        final CustomPositionDialog dialog = new CustomPositionDialog(context, shareView, 1);
        dialog.setOutsideTouchCancelable(true);
        dialog.show();
        TextView tv_wxChat = (TextView) shareView.findViewById(R.id.tv_wxchat);
        TextView tv_wxChatCircle = (TextView) shareView.findViewById(R.id.tv_wxchat_circle);
        final ShareManager manager = new ShareManager(context);
        tv_wxChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.shareImage(0, "", bitmap);
                dialog.hide();
            }
        });
        tv_wxChatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.shareImage(1, "", bitmap);
                dialog.hide();
            }
        });
    }

    /**
     * Handles views not attached to a window. It measures with UNSPECIFIED so the view takes its
     * natural height, lays it out at the requested width and that measured height, and returns the
     * view's drawing cache.
     */
    public static Bitmap measureAndDrawView(View view, int width) {
        int measure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measure, measure);
        view.layout(0, 0, width, view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap. A view with zero
     * width or height makes createBitmap throw, so callers need a laid-out view.
     */
    public static Bitmap captureView(View view) {
        Bitmap w = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(w);
        view.draw(c);
        return w;
    }

    /**
     * Scales the bitmap to the given width while keeping its aspect ratio. For example, a 400x100
     * bitmap with newWidth 1000 gives a ratio of 2.5, a height of 250 and a scale factor of 2.5 on
     * both axes.
     */
    public static Bitmap scaleBitmap(Bitmap bm, double newWidth) {
        int yuanWidth = bm.getWidth();
        int yuanHeight = bm.getHeight();
        double redio = newWidth / yuanWidth;
        double newHeight = redio * yuanHeight;
        int nw = (int) newWidth;
        int nh = (int) newHeight;
        // Recomputes the factors from the truncated integer sizes so the output dimensions come
        // out as whole pixels.
        float scaleWidth = (float) (nw) / yuanWidth;
        float scaleHeight = (float) (nh) / yuanHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(bm, 0, 0, yuanWidth, yuanHeight, matrix, true);
        return newBM;

    }

    /**
     * Sets a fixed background colour on the header and on the scroll content before capturing, so
     * transparent areas render in that colour. It then stacks the header, the full scroll content
     * and the code picture.
     */
    public static void shareScrollView(final Context context, ScrollView scrollView, RelativeLayout withHeaderTitleView) {
        withHeaderTitleView.setBackgroundResource(R.color.color_f8f8f8);
        Bitmap withHeaderTitleBitmap = captureView(withHeaderTitleView);
        withHeaderTitleBitmap = scaleBitmap(withHeaderTitleBitmap, scrollView.getWidth());
        int childLength = 0;
        // The content bitmap's height is the sum of the children's heights, so it covers content
        // scrolled out of view and not just the visible viewport.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            childLength += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundResource(R.color.color_f8f8f8);
        }
        Bitmap scroViewBitmap = Bitmap.createBitmap(scrollView.getWidth(), childLength, Bitmap.Config.ARGB_8888);
        scrollView.draw(new Canvas(scroViewBitmap));
        View codePicView = View.inflate(context, R.layout.layout_share_code_pic, null);
        Bitmap codePicBitmap = measureAndDrawView(codePicView, scrollView.getWidth());
        // This check runs only after all three captures have been made, and stops the method
        // before anything is composed.
        if (withHeaderTitleBitmap.getWidth() <= 0) {
            return;
        }
        // The total height is header plus content plus code picture, each drawn at the scroll
        // view's width from top to bottom.
        Bitmap b = Bitmap.createBitmap(scroViewBitmap.getWidth(), withHeaderTitleBitmap.getHeight() + scroViewBitmap.getHeight() +
                codePicBitmap.getHeight(), scroViewBitmap.getConfig());
        Canvas canvas = new Canvas(b);
        canvas.drawBitmap(withHeaderTitleBitmap, new Matrix(), null);
        canvas.drawBitmap(scroViewBitmap, 0, withHeaderTitleBitmap.getHeight(), null);
        canvas.drawBitmap(codePicBitmap, 0, withHeaderTitleBitmap.getHeight() + scroViewBitmap.getHeight(), null);
        showShareDialog(context, b);
    }

    /**
     * Follows the same steps as shareScrollView, for a NestedScrollViewInRecycle with a
     * LinearLayout header.
     */
    public static void shareNestedScrollView(final Context context, NestedScrollViewInRecycle nestedScrollView, LinearLayout withHeaderTitleView) {
        withHeaderTitleView.setBackgroundResource(R.color.color_f8f8f8);
        Bitmap withHeaderTitleBitmap = captureView(withHeaderTitleView);
        withHeaderTitleBitmap = scaleBitmap(withHeaderTitleBitmap, nestedScrollView.getWidth());
        int childLength = 0;
        for (int i = 0; i < nestedScrollView.getChildCount(); i++) {
            childLength += nestedScrollView.getChildAt(i).getHeight();
            nestedScrollView.getChildAt(i).setBackgroundResource(R.color.color_f8f8f8);
        }
        Bitmap scroViewBitmap = Bitmap.createBitmap(nestedScrollView.getWidth(), childLength, Bitmap.Config.ARGB_8888);
        nestedScrollView.draw(new Canvas(scroViewBitmap));
        View codePicView = View.inflate(context, R.layout.layout_share_code_pic, null);
        Bitmap codePicBitmap = measureAndDrawView(codePicView, nestedScrollView.getWidth());
        if (withHeaderTitleBitmap.getWidth() <= 0) {
            return;
        }
        Bitmap b = Bitmap.createBitmap(scroViewBitmap.getWidth(), withHeaderTitleBitmap.getHeight() + scroViewBitmap.getHeight() +
                codePicBitmap.getHeight(), scroViewBitmap.getConfig());
        Canvas canvas = new Canvas(b);
        canvas.drawBitmap(withHeaderTitleBitmap, new Matrix(), null);
        canvas.drawBitmap(scroViewBitmap, 0, withHeaderTitleBitmap.getHeight(), null);
        canvas.drawBitmap(codePicBitmap, 0, withHeaderTitleBitmap.getHeight() + scroViewBitmap.getHeight(), null);
        showShareDialog(context, b);
    }

    /**
     * Unlike the scroll variants, captures the list at its own on-screen height, so only the rows
     * currently laid out appear. The result is also written with saveBitmap before the dialog
     * opens.
     */
    public static void shareListView(final Context context, ListView listView, RelativeLayout withHeaderTitleView) {
        withHeaderTitleView.setBackgroundResource(R.color.color_f8f8f8);
        Bitmap withHeaderTitleBitmap = captureView(withHeaderTitleView);
        withHeaderTitleBitmap = scaleBitmap(withHeaderTitleBitmap, listView.getWidth());
        Bitmap listViewBitmap = Bitmap.createBitmap(listView.getWidth(), listView.getHeight(), Bitmap.Config.ARGB_8888);
        listView.draw(new Canvas(listViewBitmap));
        View codePicView = View.inflate(context, R.layout.layout_share_code_pic, null);
        Bitmap codePicBitmap = measureAndDrawView(codePicView, listView.getWidth());
        if (withHeaderTitleBitmap.getWidth() <= 0) {
            return;
        }
        Bitmap b = Bitmap.createBitmap(listViewBitmap.getWidth(), withHeaderTitleBitmap.getHeight() + listViewBitmap.getHeight() +
                codePicBitmap.getHeight(), listViewBitmap.getConfig());
        Canvas canvas = new Canvas(b);
        canvas.drawBitmap(withHeaderTitleBitmap, new Matrix(), null);
        canvas.drawBitmap(listViewBitmap, 0, withHeaderTitleBitmap.getHeight(), null);
        canvas.drawBitmap(codePicBitmap, 0, withHeaderTitleBitmap.getHeight() + listViewBitmap.getHeight(), null);
        saveBitmap(b);
        showShareDialog(context, b);
    }

    /**
     * Captures a single view and appends the code picture below it. Scaling to the view's own
     * width leaves the size unchanged: a 720-wide view keeps ratio 1 and stays 720 wide.
     */
    public static void shareView(Context context, View view) {
        view.setBackgroundResource(R.color.color_f8f8f8);
        Bitmap viewBitmap = captureView(view);
        viewBitmap = scaleBitmap(viewBitmap, view.getWidth());

        View codePicView = View.inflate(context, R.layout.layout_share_code_pic, null);
        // Lays out the code picture at the captured bitmap's width so both layers line up.
        Bitmap codePicBitmap = measureAndDrawView(codePicView, viewBitmap.getWidth());
        if (viewBitmap.getWidth() <= 0) {
            return;
        }

        Bitmap b = Bitmap.createBitmap(viewBitmap.getWidth(), viewBitmap.getHeight() + codePicBitmap.getHeight(), viewBitmap.getConfig());
        Canvas canvas = new Canvas(b);
        canvas.drawBitmap(viewBitmap, new Matrix(), null);
        canvas.drawBitmap(codePicBitmap, 0, viewBitmap.getHeight(), null);

        showShareDialog(context, b);
    }
}
