package com.pollfish.interfaces;

/** Stand-in for Pollfish's PollfishUserNotEligibleListener. */
public interface PollfishUserNotEligibleListener {
    void onUserNotEligible();
}
