/*
 * Holds, for a uid, a sheetTemplateId and a resourceId, whether the resource has been read and a
 * read count. It is a plain serializable bean with no logic beyond its constructors, getters and
 * setters.
 */
package com.selravo.wjz.greendao;

import java.io.Serializable;

/**
 * Read state of an operation resource, table "resource_status".
 */
public class ResourceStatusDb implements Serializable {

    /**
     * Unlike the other numbers, the id is a boxed Long and may be null. uid, sheetTemplateId and
     * resourceId are primitives that default to 0.
     */
    private Long id;
    private long uid;
    private long sheetTemplateId;
    private long resourceId;
    private String type;
    /**
     * isRead is kept as an int flag rather than a boolean, and readCount is stored separately from
     * it.
     */
    private int isRead;
    private int readCount;

    public ResourceStatusDb() {
    }

    public ResourceStatusDb(Long id, long uid, long sheetTemplateId, long resourceId, String type, int isRead, int readCount) {
        this.id = id;
        this.uid = uid;
        this.sheetTemplateId = sheetTemplateId;
        this.resourceId = resourceId;
        this.type = type;
        this.isRead = isRead;
        this.readCount = readCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getSheetTemplateId() {
        return sheetTemplateId;
    }

    public void setSheetTemplateId(long sheetTemplateId) {
        this.sheetTemplateId = sheetTemplateId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
}
