package com.pollfish.interfaces;

/** Stand-in for Pollfish's PollfishClosedListener. */
public interface PollfishClosedListener {
    void onPollfishClosed();
}
