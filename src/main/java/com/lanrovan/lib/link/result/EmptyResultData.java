/*
 * Shared stateless placeholder that LinkResult uses when a route yields no data.
 */
package com.lanrovan.lib.link.result;

public class EmptyResultData implements ResultData {

  private static EmptyResultData instance = new EmptyResultData();
  public static EmptyResultData getInstance() {
    return instance;
  }
}
