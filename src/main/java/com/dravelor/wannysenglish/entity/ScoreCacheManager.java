/*
 * Returns every stored ScoreInfo row through DaoHelper, or null after printing the stack trace if
 * the query throws.
 */
package com.dravelor.wannysenglish.entity;

import com.dravelor.wannysenglish.db.DaoHelper;

import java.util.List;

public class ScoreCacheManager {

	/**
	 * 获得所有缓存
	 */
	public static List<ScoreInfo> getAll() {
		try {
			List<ScoreInfo> list = DaoHelper.getInstance().queryAll(
					ScoreInfo.class);
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
