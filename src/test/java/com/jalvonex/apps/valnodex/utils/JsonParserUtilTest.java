/*
 * Checks how JsonParserUtil judges reply text by its Result.Header.resultID, whether that is
 * written as a JSON number or as a string.
 */
package com.jalvonex.apps.valnodex.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JsonParserUtilTest {

	/**
	 * reply("0") puts the bare number 0 in resultID; passing "\"0\"" puts the string "0" there
	 * instead.
	 */
	private static String reply(String resultId) {
		return "{\"Result\":{\"Header\":{\"resultID\":" + resultId + ",\"resultMessage\":\"m\"},\"Data\":{}}}";
	}

	@Test
	public void successIsResultIdZeroAsNumberOrString() {
		assertTrue(JsonParserUtil.isSuccess(reply("0")));
		assertTrue(JsonParserUtil.isSuccess(reply("\"0\"")));
		assertFalse(JsonParserUtil.isSuccess(reply("108002")));
	}

	@Test
	public void loginAndCheckPictureCodes() {
		assertFalse(JsonParserUtil.isLogin(reply("170000")));
		assertTrue(JsonParserUtil.isLogin(reply("108002")));
		assertTrue(JsonParserUtil.isShowCheckpic(reply("100107")));
		assertTrue(JsonParserUtil.isShowCheckpic(reply("\"100109\"")));
		assertTrue(JsonParserUtil.isShowCheckpic(reply("100110")));
		assertFalse(JsonParserUtil.isShowCheckpic(reply("0")));
	}
}
