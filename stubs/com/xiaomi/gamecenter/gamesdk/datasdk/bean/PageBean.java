/* Stand-in for the game data-report SDK: the page an event happened on. */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class PageBean {
    public String eventId;
    public String pageKey;
    public String pageProp;
    public String uri;
    public String refer;
    public String expTag;
    public String expId;
}
