/*
 * Holds a status, a message and a Sheet with a user name and sheet id; the outer fields only have
 * getters.
 */
package com.selravo.wjz.getui.entity;

public class GetuiWechatInvite {

   Sheet data;

   String message;

   String status;

   public Sheet getData() {
      return data;
   }

   public String getMessage() {
      return message;
   }

   public String getStatus() {
      return status;
   }

   /**
    * Sheet is an inner, non-static class, so creating one needs an enclosing GetuiWechatInvite
    * instance.
    */
   public class Sheet {

      private String user_name;
      private long user_sheet_id;

      public long getUser_sheet_id() {
         return user_sheet_id;
      }

      public void setUser_sheet_id(long user_sheet_id) {
         this.user_sheet_id = user_sheet_id;
      }

      public String getUser_name() {
         return user_name;
      }

      public void setUser_name(String user_name) {
         this.user_name = user_name;
      }
   }
}
