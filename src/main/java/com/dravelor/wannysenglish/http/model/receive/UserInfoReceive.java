/*
 * Response typed directly with UserInfo, which has no import and is therefore resolved in this
 * package.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class UserInfoReceive extends BaseReceive<UserInfo>{
}
