/*
 * Empty interface that declares no methods and serves only as a type.
 */
package com.to.tosdk.download;

public interface GlobalDownloadListener {
}
