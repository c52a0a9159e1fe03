/*
 * Receives the results of paged list requests on the UI thread and merges them into the activity's
 * lists. Code 901 feeds the focus list, 1001 feeds whichever of two tab lists is current, and 1 to
 * 5 report a failed request. Each non-empty success grows an adapter that is created with the
 * first page and appended to afterwards, then bumps that list's page counter. Each handled reply
 * also clears the busy flag that stops a second request from starting. All of this state lives on
 * the activity, so the handler must run on the thread that owns its views.
 */
package com.belvara.taofen8;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

final class AddFocusHandler extends Handler {

    final AddFocusActivity activity;

    AddFocusHandler(AddFocusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading view is hidden for every message, success or failure, since any reply ends
        // the wait.
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.setVisibility(View.GONE);
        }

        switch (msg.what) {
            case 901:
                List items = (List)msg.obj;
                if (items.size() > 0) {
                    // The adapter is built from the first non-empty page, so that list becomes the
                    // adapter's backing list. Later pages are appended in place to the list
                    // returned by getItems rather than replacing it.
                    if (activity.focusAdapter == null) {
                        activity.focusAdapter = new AddFocusAdapter(activity, activity, items, activity.defaultDrawable, activity.focusListView);
                        activity.focusListView.setAdapter(activity.focusAdapter);
                    }
                    else {
                        List adapterItems = activity.focusAdapter.getItems();
                        for (Object item : items) {
                            adapterItems.add(item);
                        }
                    }

                    // The page counter only advances when rows arrived, so an empty reply asks for
                    // the same page again next time.
                    activity.focusPage = activity.focusPage + 1;
                    activity.focusAdapter.notifyDataSetChanged();
                }
                // Pages hold ten rows, so a short page ends paging. For example, a reply of 7
                // items is appended and then marks the list complete; an empty reply also marks it
                // complete.
                if (items.size() < 10) {
                    activity.focusLoadedAll = true;
                }

                activity.focusLoading = false;
                break;
            case 1001:
                List events = (List)msg.obj;
                // A 1001 reply goes to whichever tab is current when it arrives. If currentTab is
                // neither 1 nor 2, the rows are dropped and no busy flag is cleared.
                if (activity.currentTab == 1) {
                    if (events.size() > 0) {
                        if (activity.firstTabAdapter == null) {
                            activity.firstTabAdapter = new ImageListAdapter(activity, activity, events, activity.defaultDrawable, activity.firstTabListView);
                            activity.firstTabListView.setAdapter(activity.firstTabAdapter);
                        }
                        else {
                            List items2 = activity.firstTabAdapter.getItems();
                            for (Object item : events) {
                                items2.add(item);
                            }
                        }

                        activity.firstTabPage = activity.firstTabPage + 1;
                        activity.firstTabAdapter.notifyDataSetChanged();
                    }
                    if (events.size() < 10) {
                        activity.firstTabLoadedAll = true;
                    }

                    activity.firstTabLoading = false;
                }
                else if (activity.currentTab == 2) {
                    if (events.size() > 0) {
                        if (activity.secondTabAdapter == null) {
                            activity.secondTabAdapter = new ImageListAdapter(activity, activity, events, activity.defaultDrawable, activity.secondTabListView);
                            activity.secondTabListView.setAdapter(activity.secondTabAdapter);
                        }
                        else {
                            List items3 = activity.secondTabAdapter.getItems();
                            for (Object item : events) {
                                items3.add(item);
                            }
                        }

                        activity.secondTabPage = activity.secondTabPage + 1;
                        activity.secondTabAdapter.notifyDataSetChanged();
                    }
                    if (events.size() < 10) {
                        activity.secondTabLoadedAll = true;
                    }

                    // The second tab's busy flag is searching, the same flag the failure branch
                    // clears for any tab other than 0 or 1.
                    activity.searching = false;
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // a failed request leaves the current tab free to ask again, as its result would
                if (activity.currentTab == 0) {
                    activity.focusLoading = false;
                }
                else if (activity.currentTab == 1) {
                    activity.firstTabLoading = false;
                }
                else {
                    activity.searching = false;
                }
                // Only code 5 shows a toast; codes 1 to 4 fail without a message.
                if (msg.what == 5) {
                    Toast.makeText(activity, "服务异常！", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
