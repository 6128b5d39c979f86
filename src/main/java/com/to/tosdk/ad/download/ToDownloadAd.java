/*
 * Empty interface that declares no methods and serves only as a type.
 */
package com.to.tosdk.ad.download;

public interface ToDownloadAd {
}
