// Stand-in for the MSA OAID SDK (not served): receives whether identifiers are supported, and the identifiers.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier ids);
}
