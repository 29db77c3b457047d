/*
 * Carries an article list answer: its data wraps one list of ArticleInfo entries, returned by
 * getList as stored.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.ArticleInfo;

import java.util.List;

public class ArticleListReceive extends BaseReceive<ArticleListReceive.ArticleListReceiveData>{

    public static class ArticleListReceiveData extends BaseReceiveData {

        private List<ArticleInfo> list;

        public List<ArticleInfo> getList() {
            return list;
        }
    }
}
