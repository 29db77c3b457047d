/*
 * Response whose data class adds nothing beyond the inherited ERROR_Param_Format.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class EvaluateReceive extends BaseReceive<EvaluateReceive.EvaluateReceiveData>{

    public static class EvaluateReceiveData extends BaseReceiveData {

    }
}
