/*
 * Looks up SceneInfo rows through DaoHelper by loading the full table and scanning it in memory.
 */
package com.dravelor.wannysenglish.entity;

import com.dravelor.wannysenglish.db.DaoHelper;

import java.util.List;

public class SceneCacheManager {
	/**
	 * 获得一个缓存
	 * 
	 * @param id
	 *            场景id
	 */
	public static String getOneScene(int id) {
		// Returns the version of the first row whose scene id equals id, or an empty string when
		// no row matches. Any exception gives null, so no match and failure stay distinguishable.
		try {
			List<SceneInfo> list = DaoHelper.getInstance().queryAll(
					SceneInfo.class);
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getScene_id()==id) {
					return list.get(i).getVersion();
				}
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 获得所有缓存
	 */
	public static List<SceneInfo> getAll() {
		try {
			List<SceneInfo> list = DaoHelper.getInstance().queryAll(
					SceneInfo.class);
			return list;
		} catch (Exception e) {
			// On failure the stack trace is printed and null is returned instead of a list.
			e.printStackTrace();
		}

		return null;
	}
}
