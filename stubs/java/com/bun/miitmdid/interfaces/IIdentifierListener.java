// Stand-in for the MSA OAID SDK, which no registry serves: only the members that XtyOaidHelper calls.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
