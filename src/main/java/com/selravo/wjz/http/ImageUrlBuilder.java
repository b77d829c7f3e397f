/*
 * Builds image addresses that carry an imageView2 resize query: a width, an optional height and an
 * optional quality appended to host plus path. getScreenImageUrl divides a cached screen width by
 * a factor and passes the result down through buildImageUrl and buildImageUrlWithQuality to
 * buildImageUrlFull, with height and quality both 0. buildPngImageUrl uses the same query on a url
 * without a host and adds a png format step. Each built address is logged.
 */
package com.selravo.wjz.http;

import android.content.Context;
import android.text.TextUtils;

import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.utils.ScreenUtils;
import com.lanrovan.wjz.common.logger.LoggerManager;

public class ImageUrlBuilder {
    public static final String TAG = ImageUrlBuilder.class.getSimpleName();

    /**
     * Screen width in pixels, shared by all callers. 0 means it has not been read, so the first
     * getScreenImageUrl call fills it and later calls reuse it.
     */
    private static int cached_width;

    /**
     * Factors 1 to 10 divide with integer division, so 1080 and 3 give 360. A factor of 100 or
     * more is itself the width, so 200 gives 200. Any other factor, such as 0, 50 or a negative,
     * leaves max_width unchanged.
     */
    public static int divideByFactor(int max_width, int factor) {
        int new_width = max_width;
        switch (factor) {
            case 1:
                break;
            case 2:
                new_width = max_width / 2;
                break;
            case 3:
                new_width = max_width / 3;
                break;
            case 4:
                new_width = max_width / 4;
                break;
            case 5:
                new_width = max_width / 5;
                break;
            case 6:
                new_width = max_width / 6;
                break;
            case 7:
                new_width = max_width / 7;
                break;
            case 8:
                new_width = max_width / 8;
                break;
            case 9:
                new_width = max_width / 9;
                break;
            case 10:
                new_width = max_width / 10;
                break;
            default:
                if (factor >= 100) {
                    new_width = factor;
                }
        }
        return new_width;
    }

    public static String getScreenImageUrl(Context context, String url, int factor) {

        if (0 == cached_width) {
            cached_width = ScreenUtils.getScreenWidth(context);
        }
        int new_width = divideByFactor(cached_width, factor);
        return buildImageUrl(ApiUrls.imageHost, url, new_width);
    }

    /**
     * Passes 0 as the height, and further down 0 as the quality, so only a positive width adds a
     * query.
     */
    public static String buildImageUrl(String host, String url, int new_width) {

        return buildImageUrlWithQuality(host, url, new_width, 0);
    }

    public static String buildImageUrlSized(String host, int new_width, int new_height) {
        String url = "";
        return buildImageUrlFull(host, url, new_width, new_height, 0);
    }

    public static String buildImageUrlWithQuality(String host, String url, int new_width, int new_height) {
        return buildImageUrlFull(host, url, new_width, new_height, 0);
    }

    public static String buildImageUrlFull(String host, String url, int new_width, int new_height, int quality) {
        StringBuilder new_host = new StringBuilder();

        StringBuilder new_image = new StringBuilder();

        // The query is added only when a size is positive or quality is within 1 to 100; otherwise
        // host plus url comes back unchanged. For example, width 360 with height 0 and quality 0
        // gives ?imageView2/2/w/360.
        if (new_width > 0 || new_height > 0
                || (quality > 0 && quality <= 100)
                ) {
            new_image.append("?imageView2");
            new_image.append("/2");
            if (new_width > 0) {
                new_image.append("/w");
                new_image.append("/");
                new_image.append(String.valueOf(new_width));
            }
            if (new_height > 0) {
                new_image.append("/h");
                new_image.append("/");
                new_image.append(String.valueOf(new_height));
            }
            if (quality > 0 && quality <= 100) {
                new_image.append("/q");
                new_image.append("/");
                new_image.append(quality);
            }
        }
        // Host and url are joined with no separator, so one of them must supply the slash.
        String new_image_url = new_host.append(host).append(url).append(new_image).toString();
        LoggerManager.withTag(TAG).i("==> new_image_url:" + new_image_url);
        return new_image_url;
    }

    public static String buildPngImageUrl(String url, int new_width, int new_height, int quality) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Only the text after the last dot is compared, and only an exact lowercase .png picks the
        // png format, so x.PNG or a url with no dot gets none.
        int index = url.lastIndexOf(".");

        String format = null;

        if (index != -1) {
            if (TextUtils.equals(url.substring(index), ".png")) {
                format = "/format/png";
            }
        }

        StringBuilder new_host = new StringBuilder();

        StringBuilder new_image = new StringBuilder();

        if (new_width > 0 || new_height > 0
                || (quality > 0 && quality <= 100)
                ) {
            new_image.append("?imageView2");
            new_image.append("/2");
            if (new_width > 0) {
                new_image.append("/w");
                new_image.append("/");
                new_image.append(String.valueOf(new_width));
            }
            if (new_height > 0) {
                new_image.append("/h");
                new_image.append("/");
                new_image.append(String.valueOf(new_height));
            }
            if (quality > 0 && quality <= 100) {
                new_image.append("/q");
                new_image.append("/");
                new_image.append(quality);
            }
            // The format step is inside the query block, so without a size or quality it is left
            // out. For example, x.png with width 100 gives x.png?imageView2/2/w/100/format/png.
            if (!TextUtils.isEmpty(format)) {
                new_image.append(format);
            }
        }
        String new_image_url = new_host.append(url).append(new_image).toString();
        LoggerManager.withTag(TAG).i("==> new_image_url:" + new_image_url);
        return new_image_url;
    }
}
