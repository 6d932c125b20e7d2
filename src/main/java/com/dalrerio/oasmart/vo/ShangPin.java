package com.dalrerio.oasmart.vo;

/**
 * 商品, one entry of an ItemMall list.
 */
public class ShangPin {
}
