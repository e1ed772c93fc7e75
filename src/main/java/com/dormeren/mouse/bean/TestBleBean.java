/*
 * Empty BaseBean subclass that adds no fields or methods of its own.
 */
package com.dormeren.mouse.bean;

public class TestBleBean extends BaseBean {
}
