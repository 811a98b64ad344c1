package com.dalrira.updatecheck.e;

/**
 * Set by the app to decide itself when an update may be shown: a() is called once the update is
 * ready to show, and the app answers with c_2.f() when it suits it.
 */
public interface a_2 {
    void a();
}
