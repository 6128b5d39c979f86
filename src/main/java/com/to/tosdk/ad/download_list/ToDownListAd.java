/*
 * Empty interface: it has no methods and acts as a type only.
 */
package com.to.tosdk.ad.download_list;

public interface ToDownListAd {
}
