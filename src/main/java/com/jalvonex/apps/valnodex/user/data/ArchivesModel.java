/*
 * Holds one user's archive record as strings, filled by the constructor, by the setters, or by
 * Gson from a server response in getDataByJson. getBabyStatus derives the baby status from the
 * baby birthday for the age-based codes instead of returning the stored value as is.
 */
package com.jalvonex.apps.valnodex.user.data;

import android.text.TextUtils;

import com.jalvonex.apps.valnodex.utils.DateTimeUtil;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.JsonObject;

public class ArchivesModel {

    private String babyBirthday;

    private String babyGender;

    private String babyStatus;

    private String birthday;

    private String buyerId;

    private String dueDate;

    private String gender;

    public ArchivesModel(String babyBirthday, String babyGender, String babyStatus, String birthday, String buyerId, String dueDate, String gender) {
        this.babyBirthday = babyBirthday;
        this.babyGender = babyGender;
        this.babyStatus = babyStatus;
        this.birthday = birthday;
        this.buyerId = buyerId;
        this.dueDate = dueDate;
        this.gender = gender;
    }

    public String getBabyBirthday() {
        return babyBirthday;
    }

    public String getBabyGender() {
        return babyGender;
    }

    /**
     * Only a stored code of "4", "5" or "6" with a non-empty babyBirthday is recomputed, from the
     * year difference DateTimeUtil.yearDateDiff returns up to today: at most 1 gives "4", 2 or 3
     * gives "5", and more gives "6". For example, a difference of 2 returns "5" even if "4" is
     * stored. Other codes come back unchanged, and the field itself is never rewritten.
     */
    public String getBabyStatus() {
        String newBabyStatus = babyStatus;
        if (!TextUtils.isEmpty(babyStatus) && ("4".equals(babyStatus) || "5".equals(babyStatus) || "6".equals(babyStatus)) && !TextUtils.isEmpty(babyBirthday)) {
            int yearDateDiff = DateTimeUtil.yearDateDiff(babyBirthday, DateTimeUtil.getCurrentDate());
            if (yearDateDiff <= 1) {
                newBabyStatus = "4";
            } else if (yearDateDiff > 1 && yearDateDiff <= 3) {
                newBabyStatus = "5";
            } else {
                newBabyStatus = "6";
            }
        }
        return newBabyStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns null unless JsonParserUtil reports success; otherwise Gson fills the fields from the
     * data element by matching its keys to these field names.
     */
    public static ArchivesModel getDataByJson(String result) {
        ArchivesModel dataBean = null;
        if (JsonParserUtil.isSuccess(result)) {
            JsonObject dataElment = JsonParserUtil.getDataElement(result).getAsJsonObject();
            dataBean = JsonParserUtil.getGson().fromJson(dataElment, ArchivesModel.class);
        }
        return dataBean;
    }

    public void setBabyBirthday(String babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

    public void setBabyGender(String babyGender) {
        this.babyGender = babyGender;
    }

    public void setBabyStatus(String babyStatus) {
        this.babyStatus = babyStatus;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
