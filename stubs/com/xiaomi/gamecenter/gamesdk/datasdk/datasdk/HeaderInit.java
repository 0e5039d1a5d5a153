/* Stand-in for the game data-report SDK: the host hook that refreshes the header before each event. */
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

public interface HeaderInit {
    void initHeader();
}
