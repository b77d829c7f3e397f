/*
 * Holds share request fields that Gson fills from JSON by the serialized names, exposed only
 * through getters. It also converts between the integer channel codes in the channels list and
 * ShareType values. fromChannel and toChannel are inverse mappings over the codes 1 to 5: an
 * unknown code maps to null one way, and null maps to 0 the other way.
 */
package com.soltabex.share;

import com.google.gson.annotations.SerializedName;
import com.lanrovan.android.SDKManager.compiler.annotation.Public;

import java.util.ArrayList;

@Public(sdkName = "shareSDK")
public class ShareParams {

    @SerializedName("description")
    private String description;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("image")
    private String image;

    /**
     * Each entry is a code meant for fromChannel; when the key is missing from the JSON, Gson
     * leaves the field null and the getter returns null.
     */
    @SerializedName("channels")
    private ArrayList<Integer> channels; //1微信,2朋友圈,3微博,4qq好友,5qq空间

    @SerializedName("miniProgram")
    private MiniProgramInfo miniProgram;




    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }



    public String getImage() {
        return image;
    }



    public MiniProgramInfo getMiniProgram() {
        return miniProgram;
    }



    public ArrayList<Integer> getChannels() {
        return channels;
    }

    /**
     * Returns null for any code outside 1 to 5, for example fromChannel(0) or fromChannel(6), so
     * callers must check the result before using it.
     */
    public static ShareType fromChannel(int channel){
        ShareType shareType = null;

        switch (channel){
            case 1:
                shareType = ShareType.TYPE_WEIXIN;break;
            case 2:
                shareType = ShareType.TYPE_WEIXIN_CIRCLE;break;
            case 3:
                shareType = ShareType.TYPE_SINA_WEIBO;break;
            case 4:
                shareType = ShareType.TYPE_QQ;break;
            case 5:
                shareType = ShareType.TYPE_QQ_ZONE;break;

        }
        return shareType;
    }

    /**
     * Returns 0 for null and for any ShareType not listed in the switch; for n from 1 to 5,
     * toChannel(fromChannel(n)) gives n back.
     */
    public static int toChannel(ShareType shareType){
        int channel = 0;
        if(shareType == null){
            return channel;
        }
        switch (shareType){
            case TYPE_WEIXIN :
                channel = 1;break;
            case TYPE_WEIXIN_CIRCLE :
                channel = 2;break;
            case TYPE_SINA_WEIBO:
                channel = 3;break;
            case TYPE_QQ:
                channel = 4;break;
            case TYPE_QQ_ZONE :
                channel = 5;break;
        }
        return channel;
    }


}
