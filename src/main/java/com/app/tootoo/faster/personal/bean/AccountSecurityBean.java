/*
 * Builds the account-security state from a raw phone string and two password flags, then turns
 * that state and string-array resources into rows for the security menu. initAccountSecurityBean
 * normalizes the phone and fills the bean before passing it to initToolMeuns, which reads the
 * bean's getters, so the bean must be filled first. Rows of type "1" describe the phone binding
 * and rows of type "2" the login and pay passwords.
 */
package com.app.tootoo.faster.personal.bean;

import android.content.Context;
import android.content.res.Resources;

import com.app.tootoo.faster.personal.R;
import com.jalvonex.apps.valnodex.utils.CommonUtil;
import com.valnodex.app.core.utils.ui.ToolMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户安全实体类
 */
public class AccountSecurityBean {
	private String accountphone;
	private boolean isSetLoginPassword;
	private boolean isSetPayPassword;
	private String accountEmail;
	/**
	 * Derived from the phone: true only when the phone is not empty, not null and not the "未绑定"
	 * marker.
	 */
	private boolean isBindMobile;//是否绑定手机

	public static AccountSecurityBean initAccountSecurityBean(String accountphone,boolean isSetLoginPassword,boolean isSetPayPassword,Context context) {
		AccountSecurityBean myAccountBean = new AccountSecurityBean();
		//不展示绑定邮箱。预留位置
		myAccountBean.setAccountEmail("暂无");
		// Empty, null and the marker itself all become "未绑定". "".equals(null) is false, so null
		// reaches the second test without throwing. For example, "" gives phone "未绑定" and
		// isBindMobile false, while any other string is kept as is and counts as bound.
		if ("".equals(accountphone) || accountphone == null || "未绑定".equals(accountphone)) {
			myAccountBean.setAccountphone("未绑定");
			myAccountBean.setIsBindMobile(false);
		} else {
			myAccountBean.setAccountphone(accountphone);
			myAccountBean.setIsBindMobile(true);
		}
		// setIsSetPassword writes the pay-password flag, not the login one.
		myAccountBean.setIsSetPassword(isSetPayPassword); 
		myAccountBean.setIsSetLoginPassword(isSetLoginPassword);
		
		// context must be non-null here, since the menu builder reads its resources.
		initToolMeuns(context, myAccountBean);
		return myAccountBean;
	}

	//初始化菜单(账户信息上部分)
	public static List<ToolMenu> initToolMeuns(Context context,AccountSecurityBean myAccountBean){
		List<ToolMenu> toolMenus = new ArrayList<ToolMenu>();
		Resources resources = context.getResources();
		String[] firstName = resources.getStringArray(R.array.account_email_phone);
		// Holds one entry, the filtered phone, which pairs by index with firstName, so index 0 of
		// that array is the phone row.
		String[] firstVaule = new String[]{CommonUtil.filterPhone(myAccountBean.getAccountphone())};
		String[] secondStrs = resources.getStringArray(R.array.account_password);
		for (int i = 0; i < firstName.length; i++) {//绑定手机，邮箱
			ToolMenu toolMenu = new ToolMenu();
			toolMenu.setType("1");
			toolMenu.setName(firstName[i]);
			toolMenu.setImageID(0);
			toolMenu.setRed(false);
			//未绑定手机号可点击绑定
			if ("未绑定".equals(firstVaule[i])) {
				toolMenu.setCanOnclick(true);
				toolMenu.setTvRight2(firstVaule[i]);
				toolMenu.setTvRight("");
			}else{
				toolMenu.setCanOnclick(false);
				toolMenu.setTvRight2("");
				toolMenu.setTvRight(firstVaule[i]);
			}
			toolMenus.add(toolMenu);//添加
		}
		for (int i = 0; i < secondStrs.length; i++) {//设置登录密码、支付密码
			ToolMenu toolMenu = new ToolMenu();
			toolMenu.setType("2");
			toolMenu.setName(secondStrs[i]);
			toolMenu.setImageID(0);
			toolMenu.setRed(false);
			// Index 0 is the login-password row and index 1 the pay-password row. Each shows "修改"
			// when that password is set and "启用" otherwise, and any further index gets no
			// tvRight2.
			if (i==0) {
				if (myAccountBean.isSetLoginPassword()) {
					toolMenu.setTvRight2("修改");
				}else {
					toolMenu.setTvRight2("启用");
				}
			}else if (i==1) {
				if (myAccountBean.isSetPayPassword()) {
					toolMenu.setTvRight2("修改");
				}else {
					toolMenu.setTvRight2("启用");
				}
			}
			toolMenu.setTvRight("");
			// Every password row stays clickable whatever its state.
			toolMenu.setCanOnclick(true);
			toolMenus.add(toolMenu);//添加
		}
		return toolMenus;
	}

	public boolean isSetPayPassword() {
		return isSetPayPassword;
	}
	public void setIsSetPassword(boolean isSetPassword) {
		this.isSetPayPassword = isSetPassword;
	}
	public boolean isBindMobile() {
		return isBindMobile;
	}
	public void setIsBindMobile(boolean isBindMobile) {
		this.isBindMobile = isBindMobile;
	}
	public String getAccountEmail() {
		return accountEmail;
	}

	public void setAccountEmail(String accountEmail) {
		this.accountEmail = accountEmail;
	}
	
	public String getAccountphone() {
		return accountphone;
	}
	public void setAccountphone(String accountphone) {
		this.accountphone = accountphone;
	}

	public boolean isSetLoginPassword() {
		return isSetLoginPassword;
	}

	public void setIsSetLoginPassword(boolean isSetLoginPassword) {
		this.isSetLoginPassword = isSetLoginPassword;
	}
	
}
