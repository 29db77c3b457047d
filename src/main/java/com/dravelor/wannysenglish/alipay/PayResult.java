/*
 * Parses the raw payment answer once, in the constructor; the getters only read the two fields it
 * fills.
 */
package com.dravelor.wannysenglish.alipay;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The answer of PayTask.pay, fields written name=value (URL-encoded) and joined by '&'.
 * resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // Null or empty input leaves both fields null, so callers must null-check getResultStatus
        // before comparing it.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String field : rawResult.split("&")) {
            // Splitting at the first '=' keeps any later '=' inside the value; a field with no '='
            // is skipped.
            int eq = field.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String name = field.substring(0, eq);
            String value;
            try {
                value = URLDecoder.decode(field.substring(eq + 1), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            // Any other name is ignored, and a repeated name keeps its last value, e.g.
            // "result=a&result=b" gives "b".
            if (name.equals("resultStatus")) {
                resultStatus = value;
            } else if (name.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
