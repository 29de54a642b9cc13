/*
 * Holds the first- and second-level category list as an Entity, with one getter and setter pair
 * over the saleCatInfos list.
 */
package com.app.tootoo.faster.homepage.entity;

import cn.valnodex.bean.domain.Category;
import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.util.List;

// 一二级分类的json
public class Categories extends Entity {

	private List<Category> saleCatInfos;

	public List<Category> getSaleCatInfos() {
		return saleCatInfos;
	}

	public void setSaleCatInfos(List<Category> saleCatInfos) {
		this.saleCatInfos = saleCatInfos;
	}

}
