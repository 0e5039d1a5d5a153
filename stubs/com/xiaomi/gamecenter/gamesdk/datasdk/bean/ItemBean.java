/* Stand-in for the game data-report SDK: one item shown or clicked on a page. */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class ItemBean {
    public String id;
    public String type;
}
