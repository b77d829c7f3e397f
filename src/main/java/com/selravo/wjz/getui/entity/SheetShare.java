/*
 * Payload of sheet-share pushes; MessageNotifier parses it inside RespTBase and reads user_name
 * and user_sheet_name for the notification text, while to_user_name and user_sheet_id are not read
 * there.
 */
package com.selravo.wjz.getui.entity;

import com.selravo.wjz.model.api.HpBaseModel;

/**
 * 个推推送消息，邀请、加入、退出等动作信息
 */
public class SheetShare  extends HpBaseModel {


  /**
   * Field names double as JSON keys, since Gson by default matches keys to field names exactly;
   * renaming a field stops it from being filled.
   */
  private String to_user_name;
  private String user_name;
  private long user_sheet_id;
  private String user_sheet_name;

  public String getTo_user_name() {
    return to_user_name;
  }

  public void setTo_user_name(String to_user_name) {
    this.to_user_name = to_user_name;
  }

  public long getUser_sheet_id() {
    return user_sheet_id;
  }

  public String getUser_sheet_name() {
    return user_sheet_name;
  }

  public String getUser_name() {
    return user_name;
  }

  public void setUser_sheet_id(long user_sheet_id) {
    this.user_sheet_id = user_sheet_id;
  }

  public void setUser_sheet_name(String user_sheet_name) {
    this.user_sheet_name = user_sheet_name;
  }

  public void setUser_name(String user_name) {
    this.user_name = user_name;
  }
}
