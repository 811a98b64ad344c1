/*
 * Empty view interface that extends BaseView and adds no methods of its own.
 */
package com.syvotia.scratch;

public interface WelfareView extends BaseView {
}
