/*
 * Callback that reports whether an operation succeeded through one boolean.
 */
package com.sellenex.scanner.callbacks;

/**
 * 通用结果回调，返回是否成功
 */
public interface ResultCallback {

	void onResult(boolean isSuc);

}
