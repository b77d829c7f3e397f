/*
 * Copies a Feedback API record field by field into a new MessageModel; a null input throws
 * NullPointerException.
 */
package com.selravo.wjz.utils;

import com.selravo.wjz.model.api.Feedback;
import com.selravo.wjz.model.view.MessageModel;

public class FeedbackConverter {
    public static MessageModel toMessageModel(Feedback obj) {
        MessageModel messageModel = new MessageModel();
        messageModel.setId(obj.getId());
        messageModel.setContent(obj.getContent());
        // Owner comes from is_system and type from msg_type, since the two models name these
        // fields differently.
        messageModel.setOwner(obj.getIs_system());
        messageModel.setType(obj.getMsg_type());
        messageModel.setTime(obj.getCreated());

        return messageModel;
    }
}
