/*
 * Empty interface with no methods, used only as a type.
 */
package com.to.tosdk.ad.native_list;

public interface ToNativeAd {
}
