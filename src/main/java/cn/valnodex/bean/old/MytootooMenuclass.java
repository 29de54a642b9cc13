package cn.valnodex.bean.old;

/**
 * One row of the balance menu.
 */
public class MytootooMenuclass extends Menuclass {
	private static final long serialVersionUID = 1L;
}
