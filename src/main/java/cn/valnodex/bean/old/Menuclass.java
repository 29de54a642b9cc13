/*
 * Holds a menu row's icon id, name, type and detail text through plain getters and setters;
 * MytootooMenuclass reuses it unchanged.
 */
package cn.valnodex.bean.old;

import java.io.Serializable;

/**
 * One menu row: name, type, icon and detail text.
 */
public class Menuclass implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until setImgid is called, so a reader must check it before unboxing.
	 */
	private Integer imgid;
	private String name;
	private String type;
	private String namedetai11;

	public Integer getImgid() {
		return imgid;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getNamedetai11() {
		return namedetai11;
	}

	public void setImgid(Integer imgid) {
		this.imgid = imgid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setNamedetai11(String namedetai11) {
		this.namedetai11 = namedetai11;
	}
}
