package com.dravelor.wannysenglish.entity;

/**
 * What Unity loads: the scene and the teacher, each a model in an asset bundle on disk. Sent to
 * Unity as JSON, keyed by these field names.
 */
public class UnityPlayerInfo {
	private String SceneModelName;
	private String SceneAssetBundleName;
	private String SceneAssetBundlePath;
	private String TeacherModelName;
	private String TeacherAssetBundleName;
	private String TeacherAssetBundlePath;
	private String[] TeacherAnimatioms;

	public void setSceneModelName(String SceneModelName) {
		this.SceneModelName = SceneModelName;
	}

	public void setSceneAssetBundleName(String SceneAssetBundleName) {
		this.SceneAssetBundleName = SceneAssetBundleName;
	}

	public void setSceneAssetBundlePath(String SceneAssetBundlePath) {
		this.SceneAssetBundlePath = SceneAssetBundlePath;
	}

	public void setTeacherModelName(String TeacherModelName) {
		this.TeacherModelName = TeacherModelName;
	}

	public void setTeacherAssetBundleName(String TeacherAssetBundleName) {
		this.TeacherAssetBundleName = TeacherAssetBundleName;
	}

	public void setTeacherAssetBundlePath(String TeacherAssetBundlePath) {
		this.TeacherAssetBundlePath = TeacherAssetBundlePath;
	}

	public void setTeacherAnimatioms(String[] TeacherAnimatioms) {
		this.TeacherAnimatioms = TeacherAnimatioms;
	}
}
