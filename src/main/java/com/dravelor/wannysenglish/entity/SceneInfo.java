package com.dravelor.wannysenglish.entity;

/**
 * The version of a VR scene kept in the local store, by scene id.
 */
public class SceneInfo {
	private int scene_id;
	private String version;

	public int getScene_id() {
		return scene_id;
	}

	public void setScene_id(int scene_id) {
		this.scene_id = scene_id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
