package com.selravo.wjz.getui.entity;

/**
 * Content of a "user_like_app" push (JSON): the prompt asking the user to rate the app.
 */
public class GetuiUserLike {

    private String pic;
    private String title;
    private String content;
    private String batch;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Id of the push batch, sent back with the user's answer.
     */
    public String getBatch() {
        return batch;
    }
}
