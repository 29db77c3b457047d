/*
 * Response whose data subclass is empty and carries only the inherited ERROR_Param_Format.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class ResetDataReceive extends BaseReceive<ResetDataReceive.ResetDataReceiveData>{

    public static class ResetDataReceiveData extends BaseReceiveData {

    }
}
