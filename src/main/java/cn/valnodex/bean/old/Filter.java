package cn.valnodex.bean.old;

import java.io.Serializable;

/**
 * Filter part of a goods list reply, kept and handed back as it came.
 */
public class Filter implements Serializable {
	private static final long serialVersionUID = 1L;
}
