/*
 * Updates the home page views by message code. Code 1007 reveals the page container. Code 1002
 * appends a page of recommended items taken from msg.obj, clearing the adapter first when
 * loadCount is 1 and showing a no-more-data footer when the page is empty. Code 1001 re-attaches
 * the grid as the list header and refreshes both adapters.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garlelio.song.mobile.R;

import java.util.List;

class HomeMainPageHandler extends Handler {
    final HomeMainPageFrag mainFrag;//Fragment引用

    HomeMainPageHandler(HomeMainPageFrag f)
    {
        super();
        mainFrag = f;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1007:
                mainFrag.mainPageContainer.setVisibility(View.VISIBLE);
                break;
            case 1002:
                mainFrag.recommendList.setVisibility(View.VISIBLE);
                // When loadCount is 1, earlier items are cleared so the new page replaces the list
                // instead of extending it.
                if (mainFrag.loadCount == 1) {
                    mainFrag.recommendAdapter.clear();
                }
                List rhymeItems = (List) msg.obj;
                // An empty page leaves the loading view as it is and only sets the footer text.
                if (rhymeItems.size() > 0) {
                    mainFrag.recommendAdapter.addItems(rhymeItems);
                    mainFrag.recommendAdapter.notifyDataSetChanged();
                    mainFrag.loadingView.hide();
                }else{
                    mainFrag.recommendList.setFooterViewText(mainFrag.getResources().getString(R.string.nomoredata));
                }
                break;
            case 1001:
                // Removing the header before adding it keeps the grid from being attached twice
                // when 1001 arrives more than once.
                mainFrag.recommendList.removeHeaderView(mainFrag.gridContainer);
                mainFrag.recommendList.addHeaderView(mainFrag.gridContainer);
                mainFrag.gridAdapter.notifyDataSetChanged();
                mainFrag.recommendAdapter.notifyDataSetChanged();
            default:
                break;
        }
    }
}
