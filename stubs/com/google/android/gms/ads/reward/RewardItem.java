package com.google.android.gms.ads.reward;

/** Stand-in for the ads SDK's RewardItem: the reward of a watched video. */
public interface RewardItem {
}
