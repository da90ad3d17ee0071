/*
 * Mutable pair with package-visible name and url fields.
 */
package com.fentetix.coffee.activity;

/**
 * 测试服务器的名称和地址
 */
class ServerEntry {
    String name;
    String url;

    ServerEntry(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
