package com.east.android.zlive;

// Stand-in for the ZLive P2P stream engine (com.east.android.zlive.ZLives), a native engine that
// cannot run here. The app only holds a reference to one; it calls no member.

public class ZLives {
}
