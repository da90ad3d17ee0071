/*
 * Empty callback interface that BannerView passes on to its BannerAdapter; it declares no methods.
 */
package com.fentetix.coffee.widget;

public interface BannerListener{

}
