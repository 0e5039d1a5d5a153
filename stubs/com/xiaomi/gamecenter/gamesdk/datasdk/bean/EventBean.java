/* Stand-in for the game data-report SDK: one event (view, click, back or anti-addiction time). */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

public class EventBean {
    public String type;
    public PageBean page;
    public PageBean fromPage;
    public List<ItemBean> items;
    public long time;
    public HBean header;
}
