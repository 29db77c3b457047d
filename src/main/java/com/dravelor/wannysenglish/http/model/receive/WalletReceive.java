/*
 * Carries a wallet answer: data holds the available_predeposit value as a string, so callers parse
 * it before arithmetic, and a list of BalanceInfo records.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.BalanceInfo;

import java.util.List;

public class WalletReceive extends BaseReceive<WalletReceive.WalletReceiveData>{

    public static class WalletReceiveData extends BaseReceiveData {

        private String available_predeposit;
        private List<BalanceInfo> list;

        public String getAvailable_predeposit() {
            return available_predeposit;
        }

        public List<BalanceInfo> getList() {
            return list;
        }
    }
}
