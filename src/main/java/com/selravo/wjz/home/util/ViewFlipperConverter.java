/*
 * Converts an observable list of articles into ViewFlipper items, filling the slot-1 and slot-2
 * fields of each item from two consecutive articles. The result has ceil(size / 2) items, e.g.
 * five articles give three items, the last with only slot 1 filled.
 */
package com.selravo.wjz.home.util;

import android.support.annotation.NonNull;

import com.selravo.wjz.home.entity.data.ArticalResObj;
import com.selravo.wjz.home.entity.data.flowcard.ViewFlipperResObj;
import com.selravo.wjz.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewFlipperConverter {

    /**
     * Groups the articles in pairs, one flipper item per pair.
     */
    @NonNull
    public static List<ViewFlipperResObj> convert(android.databinding.ObservableArrayList<ArticalResObj> defaultList) {
        // The result is never null; a null input gives an empty list.
        List<ViewFlipperResObj> list = new ArrayList<>();
        if(defaultList != null) {
            int size = defaultList.size();
            // Stepping by two visits indices 0, 2, 4 for five articles.
            for (int i = 0; i < size; i+=2) {
                ViewFlipperResObj obj = new ViewFlipperResObj();
                ArticalResObj art1 = defaultList.get(i);
                // A null article leaves that slot's fields at their defaults, but the item is
                // still added.
                if (art1 != null) {
                    obj.setLink_url1(art1.getLink_url());
                    obj.setTag_img_url1(art1.getTag_img_url());
                    obj.setTitle1(art1.getTitle());
                    // The visibility flag depends only on the title; link and image are copied
                    // even when the title is empty.
                    obj.setIs_visiable1(!StringUtil.isEmpty(art1.getTitle()));
                }
                // Guards the last item of an odd-sized list, which has no second article.
                if(i+1<size) {
                    ArticalResObj art2 = defaultList.get(i + 1);
                    if (art2 != null) {
                        obj.setLink_url2(art2.getLink_url());
                        obj.setTag_img_url2(art2.getTag_img_url());
                        obj.setTitle2(art2.getTitle());
                        obj.setIs_visiable2(!StringUtil.isEmpty(art2.getTitle()));
                    }
                }
                list.add(obj);
            }
        }
        return list;
    }
}
