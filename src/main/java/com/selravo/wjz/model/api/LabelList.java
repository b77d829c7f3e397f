package com.selravo.wjz.model.api;

/**
 * A user label of a label group; a negative id marks one not yet saved on the server.
 */
public class LabelList extends LabelLike {
    private Long groupId;
    private long uid;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public long getUid() {
        return uid;
    }
}
