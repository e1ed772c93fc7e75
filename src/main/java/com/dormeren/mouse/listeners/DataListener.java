/*
 * Callback that receives one result of type T.
 */
package com.dormeren.mouse.listeners;

public interface DataListener<T> {
	public void onComplete(T data);
}
