package com.pollfish.interfaces;

/** Stand-in for Pollfish's PollfishOpenedListener. */
public interface PollfishOpenedListener {
    void onPollfishOpened();
}
