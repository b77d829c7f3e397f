/*
 * Shares content to WeChat through its open SDK as a webpage with a thumbnail, an image or text,
 * and opens SMS, email and QQ through intents. One process-wide instance holds the application
 * context. shareResource and shareUrl both first obtain a thumbnail bitmap and then hand it to
 * shareWebpage. shareWebpage checks that WeChat is installed, shrinks the bitmap on a background
 * task, sends the request on the main thread and notifies the share listener. A scene flag selects
 * chat or timeline; any other value leaves the request's default scene.
 */
package com.selravo.wjz.logic;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 封装微信、短信、邮件及QQ分享
 */

public class ShareManager {
  /**
   * Volatile so the double-checked lock in getInstance publishes a fully built instance.
   */
  private static volatile ShareManager instance;
  private Context context;
  /**
   * Only shareWebpage notifies this listener.
   */
  private JSShareListener shareListener;

  public ShareManager(Context context) {
    this.context = context;
  }

  /**
   * Only the first call's context is used; it is stored as the application context, so the
   * instance does not hold on to an activity.
   */
  public static ShareManager getInstance(Context context) {
    if (instance == null) {
      synchronized (ShareManager.class) {
        if (instance == null) {
          instance = new ShareManager(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  /**
   * 以应用资源图片为缩略图分享网页到微信
   *
   * @param flag 分享场景，会话或朋友圈
   * @param title 分享标题
   * @param description 分享描述
   * @param webpageUrl 网页链接
   */
  @SuppressLint("StaticFieldLeak")
  public void shareResource(int flag, String title, String description, String webpageUrl, int res, String transaction) {
    Bitmap resourceBitmap = null;
    try {
      // If decoding fails, the bitmap stays null and the finally block still shares, without a
      // thumbnail, because buildWebpageRequest skips thumbData for null.
      resourceBitmap = BitmapFactory.decodeResource(context.getResources(), res);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      shareWebpage(flag, title, description, webpageUrl, resourceBitmap,transaction);
    }
  }

  /**
   * 以网络图片为缩略图分享网页到微信
   *
   * @param flag 分享场景，会话或朋友圈
   * @param title 分享标题
   * @param description 分享描述
   * @param webpageUrl 网页链接
   * @param imageUrl 图片链接
   */
  public void shareUrl(final int flag, final String title, final String description, final String webpageUrl, String imageUrl, String transaction) {
    // The image loads asynchronously. A failed load shares with the app logo as the thumbnail, and
    // a cancelled load sends nothing.
    ImageLoader.getInstance().loadImage(imageUrl, ImageUtil.defaultOptions(), new ImageLoadingListener() {

      @Override
      public void onLoadingStarted(String imageUri, View view) {
      }

      @Override
      public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        shareWebpage(flag, title, description, webpageUrl,
            BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo), transaction);
      }

      @Override
      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        shareWebpage(flag, title, description, webpageUrl, loadedImage, transaction);

      }

      @Override
      public void onLoadingCancelled(String imageUri, View view) {
      }
    });
  }

  @SuppressLint("StaticFieldLeak")
  public void shareWebpage(final int flag, String title, final String description, String webpageUrl, final Bitmap resourceBitmap, final String transaction) {

    // A null title is replaced with a fixed default title.
    title = title == null ? "微记账" : title;

    final String finalTitle = title;
    final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    // Without WeChat installed, the user gets a toast and the method returns before the listener
    // is notified.
    if (!api.isWXAppInstalled()) {
      ToastManager.getInstance().showCenterToast(context.getResources().getString(R.string.tips_not_install_wechat));
      return;
    }
    // The bitmap is shrunk off the main thread, and the send runs in onPostExecute on the main
    // thread.
    new AsyncTask<Bitmap, Void, Bitmap>() {

      @Override
      protected Bitmap doInBackground(Bitmap... params) {
        return resizeBitmap(params);
      }

      @Override
      protected void onPostExecute(Bitmap bitmap) {
        sendBitmap(bitmap);
      }

      /**
       * 对图片进行压缩
       */
      protected Bitmap resizeBitmap(Bitmap... params) {
        return (params != null && params.length > 0) ? ImageUtil.limitBitmapSize(params[0]) : null;
      }

      /**
       * 发送图片到微信
       *
       * @param bitmap 最终发送的图片
       */
      protected void sendBitmap(Bitmap bitmap) {
        SendMessageToWX.Req request = buildWebpageRequest(finalTitle, description, webpageUrl, bitmap);
        request.transaction = transaction;
        // Flags other than session or timeline leave the scene at the request's default.
        switch (flag) {
          case SendMessageToWX.Req.WXSceneSession:
            request.scene = SendMessageToWX.Req.WXSceneSession;
            break;
          case SendMessageToWX.Req.WXSceneTimeline:
            request.scene = SendMessageToWX.Req.WXSceneTimeline;
            break;
        }


        api.sendReq(request);
      }
    }.execute(resourceBitmap);

    // The listener runs as soon as the task is queued, before the request is actually sent.
    if (shareListener != null) shareListener.onShareTouched(flag);

  }

  private SendMessageToWX.Req buildWebpageRequest(String title, String description, String webpageUrl, Bitmap bitmap) {
    WXMediaMessage msg = buildWebpageMessage(title, description, webpageUrl);
    if (bitmap != null) msg.thumbData = bitmapToBytes(bitmap);
    Req request = new Req();
    request.message = msg;
    return request;
  }

  private WXMediaMessage buildWebpageMessage(String title, String description, String webpageUrl) {
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = webpageUrl;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = title;
    msg.description = description;
    return msg;
  }

  public byte[] bitmapToBytes(Bitmap bitmap) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value of 100 is ignored; the thumbnail is shrunk only by the
    // earlier resize step.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
    return baos.toByteArray();
  }

  /**
   * Build a text sending request.
   *
   * @param text The text to send.
   */
  private Req buildTextRequest(String text) {
    // init a text object
    WXTextObject textObject = new WXTextObject();
    // The same text serves as both the message body and its description.
    textObject.text = text;

    // init a wx media msg object
    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = textObject;
    msg.description = text;


    // init a request
    Req req = new Req();
    req.message = msg;
    return req;
  }

  private Req buildImageRequest(String mediaTagName, Bitmap resourceBitmap) {
    WXImageObject imageObject = new WXImageObject(resourceBitmap);
    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = imageObject;
    Req req = new Req();
    // The transaction ID is "img" followed by the current time in milliseconds, so it changes from
    // call to call.
    req.transaction = createTransactionId("img");
    req.message = msg;
    return req;
  }

  private String createTransactionId(String type) {
    // A null type gives only the millisecond timestamp.
    return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }

  /**
   * 分享本地图片
   *
   * @param flag           分享到会话或是朋友圈
   * @param mediaTagName   分享标签
   * @param resourceBitmap 图片资源
   */
  public void shareImage(int flag, String mediaTagName, Bitmap resourceBitmap) {
    final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    if (!api.isWXAppInstalled()) {
      ToastManager.getInstance().showCenterToast(context.getResources().getString(R.string.tips_not_install_wechat));
      return;
    }
    // Unlike shareText, the transaction is the same for both scenes.
    SendMessageToWX.Req req = buildImageRequest(mediaTagName, resourceBitmap);
    switch (flag) {
      case Req.WXSceneSession:
        req.scene = Req.WXSceneSession;
        break;
      case Req.WXSceneTimeline:
        req.scene = Req.WXSceneTimeline;
        break;
    }
    api.sendReq(req);
  }


  /**
   * 分享文本
   *
   * @param flag 分享到会话或朋友圈
   * @param text 分享文本
   */
  public void shareText(int flag, String text) {
    final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    if (!api.isWXAppInstalled()) {
      ToastManager.getInstance().showCenterToast(context.getResources().getString(R.string.tips_not_install_wechat));
      return;
    }
    SendMessageToWX.Req req = buildTextRequest(text);
    switch (flag) {
      case Req.WXSceneSession:
        // The transaction is labelled by scene; any other flag leaves it null and keeps the
        // default scene.
        req.transaction = "weixin";
        req.scene = Req.WXSceneSession;
        break;
      case Req.WXSceneTimeline:
        req.transaction = "weixin_circle";
        req.scene = Req.WXSceneTimeline;
        break;
    }
    api.sendReq(req);
  }

  /**
   * 调用手机短信分享
   *
   * @param shareContent 分享文本
   */
  public void sendSms(String shareContent) {
    // smsto: with no number opens an SMS composer, and the body is prefilled through the sms_body
    // extra.
    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
    sendIntent.putExtra("sms_body", shareContent);
    // NEW_TASK is needed because an application context, not an activity, starts the activity.
    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(sendIntent);
  }

  /**
   * 调起发送邮件
   *
   * @param subject 邮件主题
   * @param text    邮件文本
   */

  public void sendEmail(String subject, String text) {
    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
    // A mailto: URI limits the choice to email apps.
    sendIntent.setData(Uri.parse("mailto:"));
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(sendIntent);
  }


  /**
   * 分享文本到QQ
   *
   * @param text 分享文本
   */
  public void shareToQQ(String text) {
    try {
      Intent intent = new Intent();
      // Targets an explicit activity in the QQ package; if QQ is missing, startActivity throws and
      // the catch shows a toast.
      ComponentName cop = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
      intent.setComponent(cop);
      intent.setAction(Intent.ACTION_SEND);
      intent.setType("text/*");
      intent.putExtra(Intent.EXTRA_TEXT, text);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception e) {
      ToastManager.getInstance().showCenterToast("无法打开QQ客户端");
    }
  }

  public void setShareListener(JSShareListener shareListener) {
    this.shareListener = shareListener;
  }


  public interface JSShareListener {
    void onShareTouched(int scene);
  }
}
