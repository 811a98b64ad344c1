package com.renledor.evc;

public class AppStartTestAccess {
    public static com.syvotia.main.ui.MainActivity startToMain() { return AppStartTest.startToMain(); }
}
