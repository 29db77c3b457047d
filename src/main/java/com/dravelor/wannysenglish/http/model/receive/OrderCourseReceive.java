/*
 * Response whose data subclass is empty, so only ERROR_Param_Format is available.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class OrderCourseReceive extends BaseReceive<OrderCourseReceive.OrderCourseReceiveData>{

    public static class OrderCourseReceiveData extends BaseReceiveData {
    }
}
