package com.dravelor.wannysenglish.entity;

/**
 * A VR teacher: a page of the teacher gallery, or (with the model, its zip URL android and its
 * animations) its details.
 */
public class VrTeacherListInfo extends VrSceneListInfo {
	private String[] animation;
	private String idleanimation;
	private String erroranimation;

	public String[] getAnimation() {
		return animation;
	}

	public String getIdleanimation() {
		return idleanimation;
	}

	public String getErroranimation() {
		return erroranimation;
	}
}
