package com.syvotia.evcharge.http;

import java.util.List;

/**
 * Envelope whose payload is a list of T.
 */
public class ResponseBaseListBean<T> extends ResponseBaseBean<List<T>> {
}
