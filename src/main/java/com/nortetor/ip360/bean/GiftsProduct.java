package com.nortetor.ip360.bean;

/**
 * A service listed under "我的服务" (bought or given with a package): a {@link Product} by
 * another name.
 */
public class GiftsProduct extends Product {
}
