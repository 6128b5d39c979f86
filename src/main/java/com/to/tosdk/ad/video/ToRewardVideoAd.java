/*
 * Empty interface that declares no methods, used only as a type.
 */
package com.to.tosdk.ad.video;

public interface ToRewardVideoAd {
}
