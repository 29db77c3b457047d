/*
 * Carries an article answer whose data holds one url string, read through getUrl.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class ArticleInfoReceive extends BaseReceive<ArticleInfoReceive.ArticleInfoReceiveData>{

    public static class ArticleInfoReceiveData extends BaseReceiveData {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
