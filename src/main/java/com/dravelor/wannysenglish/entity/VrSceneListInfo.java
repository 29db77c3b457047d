package com.dravelor.wannysenglish.entity;

/**
 * A VR scene: a row of the scene list, or (with modelname, bundlename and the zip URL android)
 * its details.
 */
public class VrSceneListInfo {
	private int id;
	private String name;
	private String bgimage;
	private String depict;
	private String version;
	private String modelname;
	private String bundlename;
	private String android;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBgimage() {
		return bgimage;
	}

	public void setBgimage(String bgimage) {
		this.bgimage = bgimage;
	}

	public void setDepict(String depict) {
		this.depict = depict;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getModelname() {
		return modelname;
	}

	public String getBundlename() {
		return bundlename;
	}

	public String getAndroid() {
		return android;
	}
}
