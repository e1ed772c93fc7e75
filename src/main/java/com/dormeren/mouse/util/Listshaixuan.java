/*
 * Filters StarDPIBean entries by a substring match on their star type.
 */
package com.dormeren.mouse.util;

import com.dormeren.mouse.bean.SelectedDpiBaseBean;

import java.util.ArrayList;
import java.util.List;

public class Listshaixuan {

	/**
	 * Returns a new list of the beans whose getStar_type contains type, in input order, and leaves
	 * the input list unchanged. A bean with a null star type throws NullPointerException.
	 */
	public static List<SelectedDpiBaseBean.StarDPIBean> getlistxuan(List<SelectedDpiBaseBean.StarDPIBean> list,String type){
		List<SelectedDpiBaseBean.StarDPIBean> lists = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			SelectedDpiBaseBean.StarDPIBean starDPIBean = list.get(i);
			if(starDPIBean.getStar_type().contains(type)){
				lists.add(starDPIBean);
			}
		}
		return lists;
	}
}
