package com.syvotia.http.cache.model;

/**
 * How a request uses the response cache. Callers only ever ask for no caching.
 */
public enum CacheMode {
    /** Always go to the network; nothing is read from or written to a cache. */
    NO_CACHE
}
