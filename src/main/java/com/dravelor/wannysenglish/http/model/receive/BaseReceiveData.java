/*
 * Base for every nested data class in these responses, so each one inherits the ERROR_Param_Format
 * string and its accessors.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class BaseReceiveData {
    private String ERROR_Param_Format;

    public String getERROR_Param_Format() {
        return ERROR_Param_Format;
    }

    public void setERROR_Param_Format(String ERROR_Param_Format) {
        this.ERROR_Param_Format = ERROR_Param_Format;
    }
}
