/*
 * Serializable share payload: title, text, link, image path and an optional mini program. Every
 * string getter turns null into an empty string, while getMiniProgram returns null when none was
 * set.
 */
package com.soltabex.share;

import com.lanrovan.android.SDKManager.compiler.annotation.Public;

import java.io.Serializable;

@Public(sdkName = "shareSDK")
public class ShareContent implements Serializable {

    /**
     * Changing this value makes earlier serialized ShareContent objects fail to deserialize.
     */
    private static final long serialVersionUID = 2L;
    private String title; // 标题
    private String text; // 内容
    private String url; //跳转地址
    private String imagePath; // 图片路径
    /**
     * ShareSdkNeutronService.share sets this only when MiniProgramInfo.hasUserName is true.
     */
    private MiniProgramInfo miniProgram;

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMiniProgram(MiniProgramInfo miniProgram){
        this.miniProgram = miniProgram;
    }

    public MiniProgramInfo getMiniProgram() {
        return miniProgram;
    }
}
