/*
 * Keeps an in-memory cache of op resource lists keyed by user id and sheet template id, refreshes
 * it from the network, and tracks per-resource read counts in a database. requestOpResourceList
 * hands any cached list to the listener at once. If allowed and online, it then fetches fresh
 * data, merges and deduplicates it, stores it through save2Cache, and notifies the listener again
 * on the main thread. Read state goes through ResourceStatusManager: getReadCount and
 * requestResourceReadState query or seed records, and setResourceStateRead lowers a count and,
 * once saved, drops the resource from the cached list. The cache map and the database manager are
 * shared by every caller of the instance from getInstance.
 */
package com.selravo.wjz.op.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.greendao.ResourceStatusDb;
import com.selravo.wjz.model.api.request.GetOpResourcesRequest;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.op.base.IMemoryHolder;
import com.selravo.wjz.op.base.IRequestParam;
import com.selravo.wjz.op.base.OpResourceGetListener;
import com.selravo.wjz.op.base.PopupType;
import com.selravo.wjz.op.entity.OpResourceEntity;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.JsonHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.selravo.wjz.utils.NetworkUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class MemoryHolder implements IMemoryHolder {
    public static final String TAG = "MemoryHolder";
    /**
     * Volatile so that the unlocked null test in getInstance sees a fully built holder written by
     * another thread.
     */
    private static volatile MemoryHolder instance;
    //key by requestParamEntity indicate multi scene resource cache
    private ConcurrentHashMap<String, List<OpResourceEntity>> mRequestParamEntityListHashMap = new ConcurrentHashMap<>();
    private Context mContext;
    /**
     * Built from the application's DaoSession; the constructor hands it this holder as its memory
     * holder, and all read-state methods below go through it.
     */
    private ResourceStatusManager mRecordDbManager;

    public MemoryHolder(Context context) {
        this.mContext = context;
        mRecordDbManager = new ResourceStatusManager(MyApplication.getInstance().getDaoSession());
        mRecordDbManager.setMemoryHolder(this);
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer one from each building a holder. The
     * application context is stored, so no activity passed in is kept alive by the instance.
     */
    public static MemoryHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (MemoryHolder.class) {
                if (instance == null) {
                    instance = new MemoryHolder(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * A listener can get up to two list callbacks, first the cached list and then the merged
     * network list, and both go through notifyOpResourceListGet. A non-success status goes to the
     * failure callback instead. If starting the request throws, the exception is printed and
     * swallowed, so the listener has seen a start but never gets a finish.
     */
    public void requestOpResourceList(final long uid, final long sheetTemplateId,
                                      final List<String> typeList, final List<Long> billIds,
                                      final OpResourceGetListener callback, final boolean onlyFromCache) {
        List<OpResourceEntity> fromCache = getFromCache(new RequestParamEntity(uid, sheetTemplateId));
        // Same key as the lookup above; the network callback captures it to read and write this
        // cache slot after the response arrives.
        final RequestParamEntity entity = new RequestParamEntity(uid, sheetTemplateId);
        //deliver the cached list first if there is one
        if (fromCache != null) {
            this.notifyOpResourceListGet(callback, fromCache);
        }
        //cache only, or no network: finish without a request
        if (onlyFromCache || !NetworkUtils.isNetworkAvailable(mContext)) {
            if (callback != null) {
                callback.onOpResourceGetFinish(false);
            }
            return;
        }
        LoggerManager.withTag(TAG).i("==> op_resource http request");
        if (callback != null) {
            callback.onOpResouceGetStart();
        }
        final MemoryHolder holder = this;
        // The empty Flowable completes after a zero delay, and observeOn makes doOnComplete start
        // the request on the main thread rather than on the caller's thread.
        Flowable.empty()
                .delay(0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    try {
                        ApiInterfaceMethods.getOpResources(
                                new GetOpResourcesRequest
                                        .Builder()
                                        .setUId(uid)
                                        .setType(typeList)
                                        .setBillIdList(billIds)
                                        .setSheetTemplateId(sheetTemplateId)
                                        .create(),
                                new ApiCallback<RespTBase<List<OpResourceEntity>>>() {
                                    @Override
                                    public void finish(RespTBase<List<OpResourceEntity>> resp) {
                                        // Only status "0000" counts as success; a null response
                                        // reports a null code and message to the failure callback.
                                        if (resp != null && "0000".equalsIgnoreCase(resp.getStatus())) {
                                            // The body runs on a new thread. The cache update runs
                                            // off the main thread, and the callbacks below are
                                            // posted to the main thread.
                                            Single.create((SingleOnSubscribe<List<OpResourceEntity>>) e -> {
                                                List<OpResourceEntity> list = resp.getData();
                                                CopyOnWriteArrayList<OpResourceEntity> newList = new CopyOnWriteArrayList<>();
                                                LoggerManager.withTag(TAG).i("资源位接口成功下发-->" + JsonHelper.toJson(list, List.class));
                                                //a request for recommendations only appends to the cached list
                                                if (typeList.size() == 1 && typeList.contains(PopupType.RECOMMEND.getType())
                                                        ) {
                                                    // Example: cache [A, B] and response [B', C], with
                                                    // B' equal in content to B, build [A, B, B', C], and
                                                    // removeDuplicate leaves [A, B, C]. The addAll grows
                                                    // the cached list in place before save2Cache
                                                    // replaces it.
                                                    List<OpResourceEntity> listInMemory = holder.getFromCache(entity);
                                                    if (listInMemory == null || listInMemory.isEmpty()) {
                                                        if (list != null && !list.isEmpty()) {
                                                            newList.addAll(list);
                                                        }
                                                    } else {
                                                        if (list != null && !list.isEmpty()) {
                                                            listInMemory.addAll(list);
                                                        }
                                                        newList.addAll(listInMemory);
                                                    }
                                                } else {
                                                    // Any other type list replaces the cache outright,
                                                    // so an empty or null response stores an empty list
                                                    // and clears earlier entries.
                                                    if (list != null && !list.isEmpty()) {
                                                        newList.addAll(list);
                                                    }
                                                }
                                                // Deduplicated before storing, so the stored list
                                                // holds no two entries that are equal in content.
                                                holder.removeDuplicate(newList);
                                                holder.save2Cache(entity, newList);
                                                LoggerManager.withTag(TAG).i("缓存后获取的资源位列表数据-->" + JsonHelper.toJson(holder.getFromCache(new RequestParamEntity(uid, sheetTemplateId)), List.class));
                                                // The callbacks read the cache again rather than
                                                // using newList, so listeners get the list object
                                                // actually stored under the key.
                                                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                                    holder.notifyOpResourceListGet(callback, holder.getFromCache(new RequestParamEntity(uid, sheetTemplateId)));
                                                    if (callback != null) {
                                                        callback.onOpResourceGetFinish(true);
                                                    }
                                                });
                                            }).subscribeOn(Schedulers.newThread())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe();
                                        } else {
                                            holder.notifyOpResourceListFailure(callback,
                                                    resp != null ? resp.getStatus() : null,
                                                    resp != null ? resp.getMessage() : null);
                                        }
                                    }
                                },
                                this.hashCode()
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).subscribe();
    }

    /**
     * Keeps the first of any run of entries equal in content, at O(n²) cost. The inner loop counts
     * down from the end, so a removal never shifts an index still to be checked. Example: in [A,
     * B, A', C] with A' matching A, i=0 and j=2 remove A', giving [A, B, C].
     */
    final void removeDuplicate(CopyOnWriteArrayList<OpResourceEntity> copyList) {
        // o(n2)
        for (int i = 0; i < copyList.size() - 1; i++) {
            for (int j = copyList.size() - 1; j > i; j--) {
                if (copyList.get(j).equalsContent(copyList.get(i))) {
                    copyList.remove(j);
                }
            }
        }
    }

    /**
     * Starts an image preload on a new thread for each non-empty resource_url, then stores the
     * list. The map put does not wait for those loads, and an error in the preload stream is only
     * logged.
     */
    @SuppressLint("CheckResult")
    final void save2Cache(RequestParamEntity entity, List<OpResourceEntity> newList) {
        Flowable.fromArray(newList)
                .flatMap(list -> Flowable.fromIterable(list))
                .map(requestParameter -> requestParameter.resource_url)
                .filter(s -> !TextUtils.isEmpty(s))
                .observeOn(Schedulers.newThread())
                .subscribe(s -> {
                            ImageLoader.getInstance().loadImage(s, ImageUtil.defaultOptions(), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                }
                            });
                        }
                        , e -> {
                            LoggerManager.withTag(TAG).e(e, "error happens when pre-load image-url");
                        });

        mRequestParamEntityListHashMap.put(entity.toString(), newList);
    }

    /**
     * Removes the resource from the cached list in place. That is the same list object earlier
     * callbacks passed to listeners of this key.
     */
    public void removeCache(RequestParamEntity entity, OpResourceEntity resource) {
        List<OpResourceEntity> entityList = getFromCache(entity);
        if (entityList != null && entityList.size() > 0) {
            entityList.remove(resource);
            LoggerManager.withTag(TAG).i("资源" + resource.id + "已读，移除缓存列表中的资源-->" + JsonHelper.toJson(entityList, List.class));
        }
    }

    /**
     * Both a null entity and a key never stored give null, which requestOpResourceList takes as no
     * cached list to deliver.
     */
    public List<OpResourceEntity> getFromCache(RequestParamEntity entity) {
        return entity == null ? null : mRequestParamEntityListHashMap.get(entity.toString());
    }

    /**
     * filter item with the param of required types
     */
    private List<OpResourceEntity> getListByTypes(List<OpResourceEntity> originList, List<String> popupTypes) {
        // With no types there is no filtering, and the original list, even null, is returned
        // itself; with types, a null original gives an empty list.
        if (popupTypes == null || popupTypes.size() == 0) {
            return originList;
        }
        List<OpResourceEntity> newList = new ArrayList<>();
        if (originList == null) {
            return newList;
        }
        for (OpResourceEntity item : originList) {
            if (popupTypes.contains(item.type)) {
                newList.add(item);
            }
        }
        return newList;
    }

    /**
     * The listener's isFirstCallback decides whether this list is reported as the first result or
     * as a change to one already delivered.
     */
    final void notifyOpResourceListGet(OpResourceGetListener callback, List<OpResourceEntity> opResourceEntityList) {
        if (callback == null) {
            return;
        }

        if (callback.isFirstCallback()) {
            callback.onOpResourceGetSuccess(opResourceEntityList);
        } else {
            callback.onOpResourceChanged(opResourceEntityList);
        }
    }

    final void notifyOpResourceListFailure(OpResourceGetListener callback, String errCode, String errMsg) {
        if (callback == null) {
            return;
        }
        callback.onOpResourceGetFailure(errCode, errMsg);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onClearRecordByUid(long uid) {

    }

    @Override
    @SuppressLint("CheckResult")
    public void onClearRecordBySheetTemplateId(long sheetTemplateId) {

    }

    public static class BaseResponse<T> {
        private T data;

        public BaseResponse(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }
    }

    /**
     * Cache key for one user and sheet template. The overloaded equals methods compare both ids
     * but do not override Object.equals, so cache lookups rely on toString instead.
     */
    public static class RequestParamEntity implements IRequestParam {
        public long uid;
        public long sheetTemplateId;

        public RequestParamEntity(long uid, long sheetTemplateId) {
            this.uid = uid;
            this.sheetTemplateId = sheetTemplateId;
        }

        public boolean equals(long uid, long sheetTemplateId) {
            return this.uid == uid && this.sheetTemplateId == sheetTemplateId;
        }

        public boolean equals(RequestParamEntity holder) {
            if (holder == null) {
                return false;
            } else {
                return this.equals(holder.uid, holder.sheetTemplateId);
            }
        }

        @Override
        public String toString() {
            // Example: uid 12 and sheetTemplateId 5 give "12_5"; getFromCache, save2Cache and
            // removeCache all key the map by this text.
            return new StringBuffer().append(this.uid).append('_').append(this.sheetTemplateId).toString();
        }

        @Override
        public long getUId() {
            return uid;
        }

        @Override
        public long getSheetTemplateId() {
            return sheetTemplateId;
        }
    }

    // without a stored record the count is 1
    public int getReadCount(long uId, long resourceId, String type) {
        ResourceStatusDb resourceStatusDb = mRecordDbManager.findReadStatus(uId, resourceId, type);
        int count = 1;
        if (resourceStatusDb != null) {
            count = resourceStatusDb.getReadCount();
        }
        return count;
    }

    /**
     * Returns true only when a stored record already has read count 0. With no record, one is
     * saved with readCount (zero or negative raised to 1) and the call returns false; for example,
     * readCount -2 stores 1.
     */
    public boolean requestResourceReadState(long uid, long sheetTemplateId, long resourceId, String type, int readCount) {
        ResourceStatusDb resourceStatusDb = mRecordDbManager.findReadStatus(uid, resourceId, type);
        boolean canRead = true;
        if (resourceStatusDb == null) {
            resourceStatusDb = new ResourceStatusDb();
            resourceStatusDb.setType(type);
            resourceStatusDb.setUid(uid);
            resourceStatusDb.setSheetTemplateId(sheetTemplateId);
            resourceStatusDb.setResourceId(resourceId);
            resourceStatusDb.setReadCount(readCount <= 0 ? 1 : readCount);
            mRecordDbManager.save(resourceStatusDb);
        }
        if (resourceStatusDb.getReadCount() != 0) {
            canRead = false;
        }
        return canRead;
    }

    /**
     * Returns at once and does the work on a new thread. Each call lowers the stored count by one
     * without going below zero: 2 becomes 1, and 1 or 0 becomes 0. A missing record is created at
     * 0. Only a save that reports a positive row id removes the resource from the cached list for
     * this uid and template, and any exception is printed and swallowed.
     */
    public void setResourceStateRead(long uid, long sheetTemplateId, OpResourceEntity resource) {
        final MemoryHolder holder = this;
        Flowable.empty()
                .observeOn(Schedulers.newThread())
                .doOnComplete(() -> {
                    try {
                        ResourceStatusDb resourceStatusDb = holder.mRecordDbManager.findReadStatus(uid, resource.id, resource.type);
                        if (resourceStatusDb != null) {
                            int count = resourceStatusDb.getReadCount() - 1;
                            resourceStatusDb.setReadCount(count <= 0 ? 0 : count);
                        } else {
                            resourceStatusDb = new ResourceStatusDb();
                            resourceStatusDb.setType(resource.type);
                            resourceStatusDb.setUid(uid);
                            resourceStatusDb.setSheetTemplateId(sheetTemplateId);
                            resourceStatusDb.setResourceId(resource.id);
                            resourceStatusDb.setReadCount(0);
                        }
                        LoggerManager.withTag(TAG).i("设置uid=%d,sheetTemplateId=%d,resourceId=%d,type=%s,readCount=%d 已读", uid, sheetTemplateId, resource.id, resource.type, resourceStatusDb.getReadCount());
                        if (holder.mRecordDbManager.save(resourceStatusDb)) {
                            holder.removeCache(new RequestParamEntity(uid, sheetTemplateId), resource);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).subscribe();
    }

    public void cancel() {

    }
}
