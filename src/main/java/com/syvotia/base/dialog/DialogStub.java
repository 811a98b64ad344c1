/*
 * Declares an empty package-private class with no members.
 */
package com.syvotia.base.dialog;

class DialogStub {
}
