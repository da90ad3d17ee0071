package com.fentetix.coffee.helper;

/**
 * 空的实现
 * 
 */
class EmptyStub {

}
