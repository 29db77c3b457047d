/*
 * Returns every stored SearchInfo row through DaoHelper, or null after printing the stack trace if
 * the query throws.
 */
package com.dravelor.wannysenglish.entity;

import com.dravelor.wannysenglish.db.DaoHelper;

import java.util.List;

public class SearchCacheManager {
	/**
	 * 获得所有缓存
	 */
	public static List<SearchInfo> getAll() {
		try {
			List<SearchInfo> list = DaoHelper.getInstance().queryAll(
					SearchInfo.class);
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
