package com.fentetix.coffee.widget;

/**
 * 
 * 此包下是公用的自定义组件
 *
 */
class WidgetPlaceholder {

}
