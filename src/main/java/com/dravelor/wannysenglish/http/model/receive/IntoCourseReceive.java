/*
 * Response whose data subclass is empty and carries only ERROR_Param_Format.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class IntoCourseReceive extends BaseReceive<IntoCourseReceive.IntoCourseReceiveData>{

    public static class IntoCourseReceiveData extends BaseReceiveData {
    }
}
