/*
 * Value object for one search suggestion, plus a parser that flattens a JSON response into a list
 * of them. getBeanList reads the hotSearch, cateSearch and otherSearch arrays inside keywordList
 * and appends rows in that order: hot words first, category matches next, other words last. isHot
 * and isCate record which group a row came from, and CateName and CateId stay empty strings except
 * on category rows.
 */
package com.jalvonex.apps.valnodex.search;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {
    private String title;
    private int isHot;    //0或1，1代表热搜
    private int isCate;         //0或1，1代表品类
    /**
     * Hit count kept as text, copied from hitNum or from the category hit-count fields.
     */
    private String matchingNum;
    /**
     * Defaults to "" so non-category rows give an empty string rather than null.
     */
    private String CateName="";
    private String CateId="";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getIsCate() {
        return isCate;
    }

    public void setIsCate(int isCate) {
        this.isCate = isCate;
    }

    public String getMatchingNum() {
        return matchingNum;
    }

    public void setMatchingNum(String matchingNum) {
        this.matchingNum = matchingNum;
    }

    public String getCateName() {
        return CateName;
    }

    public String getCateId() {
        return CateId;
    }

    public void setCateName(String cateName) {
        CateName = cateName;
    }

    public void setCateId(String cateId) {
        CateId = cateId;
    }

    //将eData解析 封装到List方法
    public static List<SearchResult> getBeanList(JsonObject mDataJsonObject) {
        // Precondition: keywordList and all three arrays must be present, and each element needs
        // every key read below, because Gson returns null for a missing member and the chained
        // call then throws.
        List<SearchResult> searchResultList = new ArrayList<>();
        JsonObject mKeyWordObject = mDataJsonObject.getAsJsonObject("keywordList");

        JsonArray mHotSearchArray = mKeyWordObject.getAsJsonArray("hotSearch");
        JsonArray mCateSearchArray = mKeyWordObject.getAsJsonArray("cateSearch");
        JsonArray mOtherSearchArray = mKeyWordObject.getAsJsonArray("otherSearch");

        //热搜
        if (mHotSearchArray.size() != 0) {

            for (int i = 0; i < mHotSearchArray.size(); i++) {
                JsonObject mHotJson = mHotSearchArray.get(i).getAsJsonObject();
                SearchResult mSearchResult = new SearchResult();
                // Hot rows are the only ones with isHot 1; their isCate is 0.
                mSearchResult.setIsHot(1);
                mSearchResult.setTitle(mHotJson.get("keyword").getAsString());
                mSearchResult.setIsCate(0);
                mSearchResult.setMatchingNum(mHotJson.get("hitNum").getAsString());
                searchResultList.add(mSearchResult);
            }
        }
        //品类
        if (mCateSearchArray.size() != 0) {
            for (int i = 0; i < mCateSearchArray.size(); i++) {
                // Each category entry yields zero, one or two rows, first level before second,
                // both titled with the same keyword. Example: keyword "tea" with firstSaleCatName
                // "Drinks" and an empty secondSaleCatName gives one row with cateName "Drinks";
                // with both names set it gives two.
                JsonObject mCatJson = mCateSearchArray.get(i).getAsJsonObject();
                //1级品类
                if (!TextUtils.isEmpty(mCatJson.get("firstSaleCatName").getAsString())) {
                    SearchResult mSearchResult = new SearchResult();
                    mSearchResult.setIsHot(0);
                    mSearchResult.setTitle(mCatJson.get("keyword").getAsString());
                    mSearchResult.setCateName(mCatJson.get("firstSaleCatName").getAsString());
                    mSearchResult.setCateId(mCatJson.get("firstSaleCatId").getAsString());
                    mSearchResult.setIsCate(1);
                    mSearchResult.setMatchingNum(mCatJson.get("firstSaleCatHitNum").getAsString());
                    searchResultList.add(mSearchResult);
                }
                if (!TextUtils.isEmpty(mCatJson.get("secondSaleCatName").getAsString())) {
                    //2级品类
                    SearchResult mSearchResult = new SearchResult();
                    mSearchResult.setIsHot(0);
                    mSearchResult.setTitle(mCatJson.get("keyword").getAsString());
                    mSearchResult.setCateName(mCatJson.get("secondSaleCatName").getAsString());
                    mSearchResult.setCateId(mCatJson.get("secondSaleCatId").getAsString());
                    mSearchResult.setIsCate(1);
                    mSearchResult.setMatchingNum(mCatJson.get("secondSaleCatHitNum").getAsString());
                    searchResultList.add(mSearchResult);
                }
            }
        }

        //其他
        if (mOtherSearchArray.size() != 0) {
            for (int i = 0; i < mOtherSearchArray.size(); i++) {
                JsonObject mOtherJson = mOtherSearchArray.get(i).getAsJsonObject();
                SearchResult mSearchResult = new SearchResult();
                // Other rows have both flags 0 and keep the default empty category fields.
                mSearchResult.setIsHot(0);
                mSearchResult.setTitle(mOtherJson.get("keyword").getAsString());
                mSearchResult.setIsCate(0);
                mSearchResult.setMatchingNum(mOtherJson.get("hitNum").getAsString());
                searchResultList.add(mSearchResult);
            }
        }
        return searchResultList;
    }
}
