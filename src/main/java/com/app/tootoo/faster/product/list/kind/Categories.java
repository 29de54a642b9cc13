/*
 * Holds a list of Category entries in saleCatInfos, with a plain getter and setter, and adds
 * nothing else to Entity.
 */
package com.app.tootoo.faster.product.list.kind;

import cn.valnodex.bean.domain.Category;
import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.util.List;

public class Categories extends Entity {
	private List<Category> saleCatInfos;

	public List<Category> getSaleCatInfos() {
		return saleCatInfos;
	}

	public void setSaleCatInfos(List<Category> saleCatInfos) {
		this.saleCatInfos = saleCatInfos;
	}

}
