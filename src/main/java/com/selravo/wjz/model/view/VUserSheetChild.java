/*
 * Read-only bean for one sub-book: its id, name, background image, creation time and finished
 * flag, exposed through getters only, with no setters or assignment here.
 */
package com.selravo.wjz.model.view;

public class VUserSheetChild {
    private long id;
    private String name;
    private String bg_image;
    private long created;
    private int finished;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBg_image() {
        return bg_image;
    }

    public long getCreated() {
        return created;
    }

    public int getFinished() {
        return finished;
    }
}
