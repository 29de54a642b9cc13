package cn.valnodex.bean.verify.login.output;

import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.user.data.AuthorizeLoginOutputData;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

/**
 * Result of a register or sign-in request: code, message and the signed-in user.
 */
public class LoginOutputEntity extends Entity {
	private static final long serialVersionUID = 1L;

	private AuthorizeLoginOutputData authorizeLoginOutputData;

	public AuthorizeLoginOutputData getAuthorizeLoginOutputData() {
		return authorizeLoginOutputData;
	}

	/**
	 * Keeps the reply and reads it: a successful reply gives code SUCCESS_FLAG and the signed-in
	 * user; any other gives code -1 and the reply's message and result ID.
	 */
	@Override
	public void setContent(String content) {
		super.setContent(content);
		if (JsonParserUtil.isSuccess(content)) {
			setCode(JsonParserUtil.SUCCESS_FLAG);
			authorizeLoginOutputData = JsonParserUtil.getGson().fromJson(JsonParserUtil.getDataElement(content),
					AuthorizeLoginOutputData.class);
		} else {
			setCode(-1);
			setErrorCode2(JsonParserUtil.getResultID(content));
			setErrorMsg(JsonParserUtil.getResultMessage(content));
		}
	}
}
