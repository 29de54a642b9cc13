/*
 * Parses a scratch-card coupon response into a result code, the chances left and an optional
 * coupon. On success it reads code, chance_left and info.couponList. If any of these steps throws,
 * it falls back to err_code and chance_left.
 */
package com.jalvonex.apps.valnodex.discount.game.data;

import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CouponGglBean extends Entity {
	/**
	 * Stays 0 until setContent stores a value.
	 */
	private int chance_left = 0;
	private GuaGuaCoupton guaGuaCoupton;
	public int getChance_left() {
		return chance_left;
	}

	public void setChance_left(int chance_left) {
		this.chance_left = chance_left;
	}

	@Override
	public void setContent(String result) {
		JsonParser jsonParser = new JsonParser();
		JsonElement jsonElement = jsonParser.parse(result);
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		try {
			setCode(jsonObject.get("code").getAsInt());
			setChance_left(jsonObject.get("chance_left").getAsInt());
			// If info or couponList is missing this throws, and the catch then replaces the code
			// already set with err_code.
			JsonObject couptonDate = jsonObject.getAsJsonObject("info").get("couponList").getAsJsonObject();
			Gson gson = new Gson();
			GuaGuaCoupton guaGuaCoupton = gson.fromJson(couptonDate, GuaGuaCoupton.class);
			this.setGuaGuaCoupton(guaGuaCoupton);
		} catch (Exception e) {
			// If err_code is also absent, the exception escapes setContent.
			setCode(jsonObject.get("err_code").getAsInt());
			setChance_left(jsonObject.get("chance_left").getAsInt());
		}
	}

	public GuaGuaCoupton getGuaGuaCoupton() {
		return guaGuaCoupton;
	}

	public void setGuaGuaCoupton(GuaGuaCoupton guaGuaCoupton) {
		this.guaGuaCoupton = guaGuaCoupton;
	}
}
