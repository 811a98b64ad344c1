package com.syvotia.base.cache;

/**
 * Package-private class with no members or behavior.
 */
class Placeholder {
}
