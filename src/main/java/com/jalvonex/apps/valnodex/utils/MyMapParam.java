/*
 * A HashMap whose put adds a "vcode" and a "t" entry whenever key "r" is stored.
 */
package com.jalvonex.apps.valnodex.utils;

import java.util.HashMap;

public class MyMapParam extends HashMap{

	@Override
	public Object put(Object key, Object value) {
		//add vcode
		if (key.equals("r")){
			// The timestamp is whole seconds as text, for example 12345678 ms gives "12345". The
			// nested puts use other keys, so they do not trigger this branch again.
			String t = System.currentTimeMillis()/1000+"";
			String vcode = SecurityUtil.getMD5("VCODE_SALT_PLACEHOLDER"+value+t);
			put("vcode",vcode);
			put("t",t);
		}
		return super.put(key, value);
	}
}
