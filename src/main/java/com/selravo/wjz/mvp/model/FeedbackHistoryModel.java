/*
 * Loads feedback history from the server and turns it into chat messages, with time separators
 * inserted. The first load clears the list; later loads pass a max id, and each batch goes to the
 * front of the list. The callback fires, with null, only on status "0000"; any other status leaves
 * the list unchanged and sends no callback.
 */
package com.selravo.wjz.mvp.model;

import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.model.api.Feedback;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.model.view.MessageModel;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.FeedbackConverter;

import java.util.ArrayList;
import java.util.List;

public class FeedbackHistoryModel extends ViewModel {

    private final int TAG_INIT_DATA = 0;
    private final int TAG_LOADMORE = 1;
    private List<MessageModel> mMessages = new ArrayList<>();

    @Override
    public void initDataFinish(TaskFinish taskFinish, int flag) {
        requestService(0, taskFinish, flag,TAG_INIT_DATA);
    }

    public void loadMoreData(long maxId, TaskFinish taskFinish, int flag) {
        requestService(maxId, taskFinish, flag,TAG_LOADMORE);
    }

    /**
     * TAG chooses between replacing the list and prepending to it; flag is passed through to the
     * API call.
     */
    private void requestService(long maxId, final TaskFinish taskFinish, int flag, final int TAG) {
        ApiInterfaceMethods.getFeedbackHistory(maxId, new ApiCallback<RespTBase<List<Feedback>>>() {

            @Override
            public void finish(RespTBase<List<Feedback>> data) {
                if ("0000".equals(data.getStatus())) {
                    if (TAG == TAG_INIT_DATA) {
                        mMessages.clear();
                    }
                    change(data.getData());
                    taskFinish.finish(null);
                }
            }
        }, flag);
    }

    /**
     * A separator (id 0, type -1, formatted time) goes before a message whose time is more than
     * 300000 ms after the previous entity's created time. Because last starts at 0, the first
     * message of a batch normally gets one. When item times match created times, messages at 10:00
     * and 10:04 give one separator, while 10:00 and 10:06 give two.
     */
    private void change(List<Feedback> esm) {
        if (esm != null) {
            List<MessageModel> list = new ArrayList<>();

            MessageModel item = null;
            long last = 0;
            for (Feedback entity : esm) {
                item = FeedbackConverter.toMessageModel(entity);
                // 与上一条间隔超过5分钟时插入时间提示
                if (item.getTime() - last > 5 * 60 * 1000) {
                    MessageModel messageModel = new MessageModel();
                    messageModel.setId(0L);
                    messageModel.setType(-1);
                    messageModel.setTime(item.getTime());
                    messageModel.setContent(DateHelper.formatSmartTime(item.getTime()));
                    list.add(messageModel);
                }
                list.add(item);
                last = entity.getCreated();
            }

            // The whole batch is inserted at index 0, ahead of everything already held.
            mMessages.addAll(0, list);
        }
    }

    /**
     * Appends at the end, unlike fetched batches, and adds no separators.
     */
    public void addMessages(List<MessageModel> messments){
        mMessages.addAll(messments);
    }

    public List<MessageModel> getMessages() {
        return mMessages;
    }

}
