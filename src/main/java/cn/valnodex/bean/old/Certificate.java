package cn.valnodex.bean.old;

import java.io.Serializable;

/**
 * One certificate picture: name and URL.
 */
public class Certificate implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	public String url;
}
