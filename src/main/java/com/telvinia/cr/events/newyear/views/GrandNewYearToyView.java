/*
 * Binds a toy image and three task cards inside a view it is given, and recolours them from a list
 * of task completion flags. It does not own or release that view; destroy and release only unbind
 * the fields.
 */
package com.telvinia.cr.events.newyear.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.arena.CardStyler;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import cn.StatusList;

import java.util.List;

import binder.ViewBinder;

import inject.BindView;

public class GrandNewYearToyView {

    private final ViewBinder binding;

    @BindView(R.id.ny_ballon_img)
    private AppCompatImageView toyImageView;
    @BindView({R.id.ny_task_0, R.id.ny_task_1, R.id.ny_task_2})
    private List<MaterialCardView> tasksViews;

    public static void setGreyBackground(final MaterialCardView view) {
        view.setCardBackgroundColor(0xFFB20F18);
    }

    public static void setActiveBackground(final MaterialCardView view) {
        view.setCardBackgroundColor(0xFFFFC820);
    }

    public GrandNewYearToyView(final View view) {
        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
    }

    public void destroy() {
        if (binding != null) {
            binding.unbind();
        }
    }

    /**
     * A null list changes nothing. If any flag is true, the toy shows ic_ny_ballon_0. When all
     * flags are true, CardStyler(2) is applied to each card; otherwise each card i gets 0xFFFFFFFF
     * when flag i is true and 0xFFB20F18 when it is not. With no true flag, including an empty
     * list, the toy shows ic_ny_ballon_1 and every card gets 0xFFB20F18. Example: [true, false,
     * true] gives ic_ny_ballon_0, with cards 0 and 2 at 0xFFFFFFFF and card 1 at 0xFFB20F18.
     */
    public void updateStatuses(final StatusList statusList) {
        if (statusList != null) {
            boolean hasCompletedTask = false;

            for (final Boolean flag : statusList.flags) {
                if (flag) {
                    hasCompletedTask = true;
                    break;
                }
            }

            if (hasCompletedTask) {
                toyImageView.setImageResource(R.drawable.ic_ny_ballon_0);

                boolean everyTaskCompleted = true;
                for (final Boolean flag : statusList.flags) {
                    if (!flag) {
                        everyTaskCompleted = false;
                        break;
                    }
                }

                if (everyTaskCompleted) {
                    tasksViews.forEach(new CardStyler(2));
                } else {
                    // This loop indexes by card, so in this branch flags must hold at least as
                    // many entries as there are cards.
                    for (int i = 0; i < tasksViews.size(); i++) {
                        tasksViews.get(i).setCardBackgroundColor(statusList.flags.get(i) ? 0xFFFFFFFF : 0xFFB20F18);
                    }
                }
            } else {
                toyImageView.setImageResource(R.drawable.ic_ny_ballon_1);

                tasksViews.forEach(view -> view.setCardBackgroundColor(0xFFB20F18));
            }
        }
    }
    public void release() { destroy(); }
}
