/*
 * Declares an empty package-private class that holds no state or behaviour.
 */
package com.syvotia.base.toutiao;

class ToutiaoSdkStub {
}
