/*
 * The entry can be set but not read back here; only index has a getter.
 */
package com.dalrerio.oasmart.vo;

/**
 * Where a user stands in an UPLIST: the index and the entry.
 */
public class FindBean {

	private int index;
	private UpBean data;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setData(UpBean data) {
		this.data = data;
	}
}
