/*
 * Steps the news card's shown item by one and asks the fragment to draw it again. The index only
 * moves while it stays between 0 and the list's last position, so a press at either end changes
 * nothing.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import com.telvinia.launcher.utils.NewsUtils;

import ui.ViewUtils;

/** The news card's arrows: next (2) and previous (1) item, within the list. */
public final class NextNewsAction implements ViewUtils.ClickAction {
    public final LauncherNewsFragment fragment;
    public final int action;

    public NextNewsAction(LauncherNewsFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 1:
                if (fragment.newsIndex > 0) {
                    fragment.newsIndex--;
                    fragment.showNews();
                }
                break;
            case 2:
                // With 3 items (indices 0 to 2), index 2 stops here; on an empty list size() - 1
                // is -1, so from index 0 no step is taken.
                if (fragment.newsIndex < NewsUtils.newsList.size() - 1) {
                    fragment.newsIndex++;
                    fragment.showNews();
                }
                break;
        }
    }
}
