/*
 * Empty interface: it declares no methods and serves only as a type.
 */
package com.to.tosdk.ad.global;

public interface GlobalCoinRewardListener {
}
