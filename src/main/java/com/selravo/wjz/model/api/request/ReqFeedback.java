/*
 * Collects the feedback text, the contact and the pictures to send. Only content has a getter;
 * contact, pics and picfiles can be set but are not read back here.
 */
package com.selravo.wjz.model.api.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Parameters of /feedback/add; picfiles are uploaded as multipart files.
 */
public class ReqFeedback {
    private String content;
    private String contact;
    private List<String> pics;
    /**
     * Local image files, declared as ArrayList, held apart from pics, which holds strings.
     */
    private ArrayList<File> picfiles;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public void setPicfiles(ArrayList<File> picfiles) {
        this.picfiles = picfiles;
    }
}
