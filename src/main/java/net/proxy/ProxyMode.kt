package net.proxy

/**
 * How requests reach their host: directly or through a proxy.
 */
abstract class ProxyMode
