/*
 * Compresses an image file in the background and broadcasts the result. A new thread deletes the
 * temp file and, in mode 2, copies the source to the output path. It then compresses the output
 * path with Luban on the io scheduler. Every outcome goes through postResult, which posts event 7
 * and then calls the finish callback.
 */
package com.selravo.wjz.common.task;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.FileUtils;
import com.selravo.wjz.utils.StringUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片压缩
 *
 */
public class PictureCompressEvent implements TaskEvent {
    private TaskFinish finishCallback;
    private final String eventName = "TaskPictureEvent";

    private String sourcePath;
    private String outputPath;
    private String tempPath;
    /**
     * Only the value 2 changes behaviour: it copies the source before compressing. In any other
     * mode the output path must already hold the image.
     */
    private int mode;

    /**
     * 构造图像任务
     *
     * @param source 原路径
     * @param output 输出路径
     * @param temp  临时文件
     * @param mode  模式
     */
    public PictureCompressEvent(String source, String output, String temp, int mode) {
        this.sourcePath = source;
        this.outputPath = output;
        this.tempPath = temp;
        this.mode = mode;
    }

    @Override
    public void execute() {
        // Deleting and copying run on a plain thread, so the caller's thread is not blocked by
        // file I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 删除缓存
                if (StringUtil.isNotEmpty(PictureCompressEvent.this.tempPath)) {
                    PictureCompressEvent.this.removeCachedFile(PictureCompressEvent.this.tempPath);
                }

                // 模式2时复制原始文件到输出路径
                if(mode == 2)
                    FileUtils.getInstance().copyFiles(PictureCompressEvent.this.sourcePath, PictureCompressEvent.this.outputPath);
                // 压缩
                final CompressResult r = new CompressResult();
                try{
                    Flowable.just(PictureCompressEvent.this.outputPath)
                        .observeOn(Schedulers.io())
                        .map(new io.reactivex.functions.Function<String, File>() {
                            @Override
                            public File apply(String filePath) throws Exception {
                                // Luban's get runs synchronously, which is why the map runs on the
                                // io scheduler rather than the calling thread.
                                return top.zibin.luban.Luban.with(MyApplication.getInstance().getAppContext())
                                        .load(filePath)
                                        .get(filePath);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            file -> {
                                // A null file leaves success false, but the result is still
                                // posted.
                                if(file != null){
                                    r.success = true;
                                    r.filePath = file.getAbsolutePath();
                                }

                                // On this path the output-path file is deleted once compression
                                // returns, and the result then points only at the file Luban
                                // produced.
                                PictureCompressEvent.this.removeCachedFile(PictureCompressEvent.this.outputPath);

                                postResult(r);
                            },
                            throwable -> {
                                r.success = false;

                                postResult(r);
                            }
                        );
                } catch(Exception e){
                    // This catch covers exceptions thrown while the chain is built or subscribed.
                    // postResult then runs on this worker thread instead of the main thread.
                    r.success = false;

                    postResult(r);
                }
            }
        }).start();
    }

    /**
     * Every outcome ends here exactly once per execute. EventPayload code 7 with the result is posted
     * on the default EventBus before the finish callback runs.
     */
    private void postResult(CompressResult result){
        EventBus.getDefault().post(
                new EventPayload(7, result)
        );

        if(PictureCompressEvent.this.finishCallback != null)
            PictureCompressEvent.this.finishCallback.finish(PictureCompressEvent.this);
    }

    private boolean removeCachedFile(String filePath) {
        return FileUtils.getInstance().deleteFile(filePath);
    }

    /**
     * success is false by default, and filePath stays null unless a compressed file was returned.
     */
    public class CompressResult {
        public boolean success;
        public String filePath;
    }

    @Override
    public void setEventFinishCallback(TaskFinish finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances of this exact class compare equal, whatever their paths or mode.
        if (obj != null && getClass() == obj.getClass())
            return true;
        return false;
    }
}
