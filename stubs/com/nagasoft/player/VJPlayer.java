package com.nagasoft.player;

// Stand-in for the nagasoft P2P stream engine's player (com.nagasoft.player.VJPlayer), a native
// engine that cannot run here. The app only holds a reference to one; it calls no member.

public class VJPlayer {
}
