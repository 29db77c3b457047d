package com.dravelor.wannysenglish.http.model.receive;

/**
 * A successful purchase carries no fields; the flags are fetched again afterwards.
 */
public class PayBuyMemerReceive extends BaseReceive<BaseReceiveData>{
}
