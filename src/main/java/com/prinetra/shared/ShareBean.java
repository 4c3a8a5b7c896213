/*
 * Plain holder for one share-panel entry; fields are only set and read through paired accessors,
 * with Java's null, 0 and false as defaults.
 */
package com.prinetra.shared;

/**
 * 分享面板的一项：名称、图标资源、是否已安装。
 */
public class ShareBean {

	private String name;
	private int image;
	private boolean install;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public boolean isInstall() {
		return install;
	}

	public void setInstall(boolean install) {
		this.install = install;
	}
}
