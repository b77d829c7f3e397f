package com.selravo.wjz.model.database;

/**
 * Guide texts of a category for text and voice recording.
 */
public class GuideContentModel {
    private String text_guide;
    private String voice_guide;

    public String getText_guide() {
        return text_guide;
    }

    public String getVoice_guide() {
        return voice_guide;
    }
}
