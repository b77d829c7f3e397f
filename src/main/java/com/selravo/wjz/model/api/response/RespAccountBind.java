/*
 * Ties the account-bind answer's data to AccountBindData through RespTBase's generic data field.
 */
package com.selravo.wjz.model.api.response;

import com.selravo.wjz.model.api.AccountBindData;

public class RespAccountBind extends RespTBase<AccountBindData> {
}
