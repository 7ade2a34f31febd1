/*
 * Connects the activity's two image views to its fields and its click handler, then can undo that
 * once. The constructor finds each required view by id, casts it into the matching field and
 * attaches a listener that forwards to onViewClicked. unbind clears the fields and listeners and
 * nulls the target, so a second call throws.
 */
package org.cocos2dx.javascript.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenderex.fast.disappear.R;

public class BackDialogActivity_ViewBinding implements Unbinder {
  private BackDialogActivity target;

  private View backDialogGoView;

  private View backDialogFinishView;

  @UiThread
  public BackDialogActivity_ViewBinding(BackDialogActivity target) {
    // Uses the window's decor view, so the activity must already have its content view set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackDialogActivity_ViewBinding(final BackDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.back_dialog_go, "field 'backDialogGo' and method 'onViewClicked'");
    target.backDialogGo = Utils.castView(view, R.id.back_dialog_go, "field 'backDialogGo'", ImageView.class);
    // The view is kept here so unbind can still reach it after the target's field is cleared.
    backDialogGoView = view;
    // The debouncing listener drops a rapid second click, so one tap cannot run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_dialog_finish, "field 'backDialogFinish' and method 'onViewClicked'");
    target.backDialogFinish = Utils.castView(view, R.id.back_dialog_finish, "field 'backDialogFinish'", ImageView.class);
    backDialogFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BackDialogActivity target = this.target;
    // A null target marks bindings already cleared, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backDialogGo = null;
    target.backDialogFinish = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    backDialogGoView.setOnClickListener(null);
    backDialogGoView = null;
    backDialogFinishView.setOnClickListener(null);
    backDialogFinishView = null;
  }
}
