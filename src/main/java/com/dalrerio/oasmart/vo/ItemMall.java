/*
 * Pairs one category label with the list of ShangPin items under it, as a plain value object with
 * getters, setters and a toString that prints both fields.
 */
package com.dalrerio.oasmart.vo;

import java.util.ArrayList;

/**
 * 商品列表
 *
 */
public class ItemMall {

	private String shangpinlei;
	private ArrayList<ShangPin> ShnagPinList;
	
	/**
	 * Keeps a reference to the given list, not a copy, so later changes to that list show here.
	 */
	public ItemMall(String shangpinlei,ArrayList<ShangPin> ShnagPinList){
		this.shangpinlei = shangpinlei;
		this.ShnagPinList = ShnagPinList;
	}
	
	public String getShangpinlei() {
		return shangpinlei;
	}
	public void setShangpinlei(String shangpinlei) {
		this.shangpinlei = shangpinlei;
	}
	public ArrayList<ShangPin> getShnagPinList() {
		return ShnagPinList;
	}
	public void setShnagPinList(ArrayList<ShangPin> shnagPinList) {
		ShnagPinList = shnagPinList;
	}
	@Override
	public String toString() {
		return "ItemMall [shangpinlei=" + shangpinlei + ", ShnagPinList="
				+ ShnagPinList + "]";
	}
}
