/*
 * An empty interface that declares no methods, in the network package.
 */
package com.galtetec.googleplaysdk.network;

public interface HttpService {

}
