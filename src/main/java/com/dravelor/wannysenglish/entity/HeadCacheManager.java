/*
 * Reads HeadImgInfo rows through DaoHelper and scans them in memory by identifier, so each lookup
 * loads the whole table.
 */
package com.dravelor.wannysenglish.entity;

import com.dravelor.wannysenglish.db.DaoHelper;

import java.util.List;

public class HeadCacheManager {

	/**
	 * Returns the head string of the first row whose identifier equals identify, or an empty
	 * string when no row matches. Any exception, including one thrown from a row whose identifier
	 * is null, is printed and gives null, so callers can tell a failure apart from no match.
	 */
	public static String getOneHead(String identify) {
		try {
			List<HeadImgInfo> list = DaoHelper.getInstance().queryAll(
					HeadImgInfo.class);
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getIdentifier().equals(identify)) {
					return list.get(i).getHead_str();
				}
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Same scan as getOneHead, but returns the row itself. Here no match and a failure both give
	 * null.
	 */
	public static HeadImgInfo getHeadImgInfo(String identify) {
		try {
			List<HeadImgInfo> list = DaoHelper.getInstance().queryAll(
					HeadImgInfo.class);
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getIdentifier().equals(identify)) {
					return list.get(i);
				}
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public static List<HeadImgInfo> getAll() {
		try {
			List<HeadImgInfo> list = DaoHelper.getInstance().queryAll(
					HeadImgInfo.class);
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
