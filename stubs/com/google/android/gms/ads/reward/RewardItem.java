// Stand-in for Google Mobile Ads' RewardItem (never handed out: no ad is ever shown).
package com.google.android.gms.ads.reward;

public interface RewardItem {}
