/* Stand-in for the floating-ball menu: its size in pixels, one row per menu item. */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;

public final class MenuSize {
    private static final MenuSize INSTANCE = new MenuSize();
    private static final int WIDTH = 480;
    private static final int ROW = 96;
    private int items = 3;

    public static MenuSize getInstance() {
        return INSTANCE;
    }

    public void reset() {
        items = 3;
    }

    public void update(MiMsgEntity entity) {
        if (entity != null && entity.menuItems > 0) items = entity.menuItems;
    }

    public int getMenuWidth() {
        return WIDTH;
    }

    public int getMenuHeight() {
        return ROW * items;
    }
}
