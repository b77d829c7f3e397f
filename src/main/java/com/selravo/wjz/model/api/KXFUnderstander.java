/*
 * Holds one sentence of a speech recognition result, with its position, score and word list, and
 * turns it into plain text. getContent prefers the whole-sentence text and otherwise rebuilds it
 * from the word candidates, logging which path it took.
 */
package com.selravo.wjz.model.api;

import com.selravo.wjz.api.model.KXFWord;

import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.utils.StringUtil;

import java.util.List;

/**
 * 语义识别结果
 */
public class KXFUnderstander extends BaseModel {

    /**
     * Log tag for the two messages getContent writes.
     */
    private final String TAG="KXFUnderstander";

    /**
     * 句子编号，从0开始
     */
    private int sn;
    /**
     * 是否是最后一个句子
     */
    private boolean ls;

    /**
     * 词在原文中的起始位置；单位：帧，一帧为10ms
     */
    private int bg;
    /**
     * 词在原文中的终止位置；单位：帧，一帧为10ms
     */
    private int ed;
    /**
     * 当前词的得分，范围：[-128, 127]；正数处理结果较可信，负数处理结果较可疑；辅助指标
     */
    private int rc;
    /**
     * 词数组，包含词的相关信息
     */
    private List<KXFWord> ws;

    /**
     * 语义理解的话
     */
    private String text;

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public boolean isLs() {
        return ls;
    }

    public void setLs(boolean ls) {
        this.ls = ls;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public int getEd() {
        return ed;
    }

    public void setEd(int ed) {
        this.ed = ed;
    }

    public List<KXFWord> getWs() {
        return ws;
    }

    public void setWs(List<KXFWord> ws) {
        this.ws = ws;
    }

    /**
     * 获取语义识别结果
     *
     * @return String
     */
    public String getContent() {
        // When text is empty it falls back to the words: every candidate w of every entry in ws is
        // appended in order, skipping blank ones and the full stop. For example, ws
        // [[午饭],[30],[。]] gives 午饭30. Every candidate of a word is appended, not only the first.
        if(StringUtil.isEmpty(text)){
            LiveLog.logWithTag(TAG,"讯飞识别结果：text为空，使用拼接字符！！！！");
            StringBuilder sb = new StringBuilder();
            int x =  ws.size();
            for (int j = 0; j < x; j++) {
                for (int i = 0; i < ws.get(j).getCw().size(); i++) {
                    String temp = ws.get(j).getCw().get(i).getW();
                    if (StringUtil.isNotBlank(temp) && !temp.equals("。")) {
                        sb.append(temp);
                    }
                }
            }
            return sb.toString();
        }else{
            LiveLog.logWithTag(TAG,"讯飞识别结果：使用text");
            return text;
        }

    }
}
