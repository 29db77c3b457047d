/*
 * Typed response whose data class is empty, adding nothing to BaseReceiveData.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class AddFriendReceive extends BaseReceive<AddFriendReceive.AddFriendReceiveData>{

    public static class AddFriendReceiveData extends BaseReceiveData {
    }
}
