/*
 * Runnable that renders one page of a CubeRecyclerView later and logs the page position.
 */
package com.cmcm.cmgame;

import com.cmcm.cmgame.common.log.Logger;
import com.cmcm.cmgame.common.view.cubeview.componentview.CubeRecyclerView;

import java.util.List;

class DelayedRenderTask implements Runnable {
    final TabsPagerView pager;
    final int position;
    final CubeRecyclerView recyclerView;
    final List items;

    DelayedRenderTask(TabsPagerView pager, int position, CubeRecyclerView recyclerView, List items) {
        this.pager = pager;
        this.position = position;
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public void run() {
        Logger.log("TabsPagerView", "delay render " + position);
        // items holds one list per page, so position selects that page's list and must be a valid
        // index into items.
        recyclerView.render((List) items.get(position), false);
    }
}
