package com.fentetix.coffee.widget;

/**
 * The ordinals match the numbers noted on each constant, so the order matters.
 */
enum InputKind {
	TEXT_PASSWARD, // 0:文本/密码
	TEXT, // 1:文本框
	TEXT_MULTILINE, // 2:多行文本框
	TEXT_TEXTEMAILADDRESS, // 3:电邮地址文本框
	NUMBER, // 4:数字
	PHONE// 5:电话
}
