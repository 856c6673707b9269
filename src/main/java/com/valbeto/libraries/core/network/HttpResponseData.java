/*
 * Marker interface declaring no methods, so implementers only gain the type.
 */
package com.valbeto.libraries.core.network;

public interface HttpResponseData {
}
