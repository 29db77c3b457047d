/*
 * Uses BaseReceiveData directly as its data type, so it adds no fields.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class CommonReceive extends BaseReceive<BaseReceiveData>{
}
