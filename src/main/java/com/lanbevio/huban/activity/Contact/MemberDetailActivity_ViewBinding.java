/*
 * Connects a MemberDetailActivity to its layout. The constructor finds thirty-six views by id,
 * type-checks each one and stores it in the activity's fields. Only the back button also gets a
 * debounced click listener, which forwards to onClickEvent. unbind reverses this by nulling all
 * thirty-six fields and removing that one listener. Binding must happen on the UI thread once the
 * content view exists, and unbind may be called only once; a second call throws
 * IllegalStateException.
 */
package com.lanbevio.huban.activity.Contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

public class MemberDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, and a later unbind sees the null and
   * throws instead of touching the views again.
   */
  private MemberDetailActivity target;

  /**
   * The back button's view, kept here so unbind can remove its listener after the activity's
   * iv_back field has been nulled.
   */
  private View view2131231160;

  @UiThread
  public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run;
    // otherwise the first required lookup throws because iv_back cannot be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDetailActivity_ViewBinding(final MemberDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is missing
    // from the source tree. castView checks that the view really is an ImageView and throws with
    // the same description if not.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The anonymous listener captures the final target and forwards the clicked view to
    // onClickEvent. As a debouncing listener, it drops a click that lands before an earlier
    // debounced click has been re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The remaining views only display data, so each is found and cast in a single call, with no
    // listener and no private copy kept here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.item_gender = Utils.findRequiredViewAsType(source, R.id.item_gender, "field 'item_gender'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.item_department = Utils.findRequiredViewAsType(source, R.id.item_department, "field 'item_department'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.item_position = Utils.findRequiredViewAsType(source, R.id.item_position, "field 'item_position'", TextView.class);
    target.tv_jobNumber = Utils.findRequiredViewAsType(source, R.id.tv_jobNumber, "field 'tv_jobNumber'", TextView.class);
    target.item_jobNumber = Utils.findRequiredViewAsType(source, R.id.item_jobNumber, "field 'item_jobNumber'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.item_mobile = Utils.findRequiredViewAsType(source, R.id.item_mobile, "field 'item_mobile'", TextView.class);
    // tv_secret has no item_ partner. It is bound like the others, and the activity only sets its
    // typeface.
    target.tv_secret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'tv_secret'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.item_birthday = Utils.findRequiredViewAsType(source, R.id.item_birthday, "field 'item_birthday'", TextView.class);
    target.tv_birthPlace = Utils.findRequiredViewAsType(source, R.id.tv_birthPlace, "field 'tv_birthPlace'", TextView.class);
    target.item_birthPlace = Utils.findRequiredViewAsType(source, R.id.item_birthPlace, "field 'item_birthPlace'", TextView.class);
    target.tv_nation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tv_nation'", TextView.class);
    target.item_nation = Utils.findRequiredViewAsType(source, R.id.item_nation, "field 'item_nation'", TextView.class);
    target.tv_idno = Utils.findRequiredViewAsType(source, R.id.tv_idno, "field 'tv_idno'", TextView.class);
    target.item_idno = Utils.findRequiredViewAsType(source, R.id.item_idno, "field 'item_idno'", TextView.class);
    target.tv_marriage = Utils.findRequiredViewAsType(source, R.id.tv_marriage, "field 'tv_marriage'", TextView.class);
    target.item_marriage = Utils.findRequiredViewAsType(source, R.id.item_marriage, "field 'item_marriage'", TextView.class);
    target.tv_child = Utils.findRequiredViewAsType(source, R.id.tv_child, "field 'tv_child'", TextView.class);
    target.item_child = Utils.findRequiredViewAsType(source, R.id.item_child, "field 'item_child'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.item_address = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'item_address'", TextView.class);
    target.tv_emergency = Utils.findRequiredViewAsType(source, R.id.tv_emergency, "field 'tv_emergency'", TextView.class);
    target.item_emergency = Utils.findRequiredViewAsType(source, R.id.item_emergency, "field 'item_emergency'", TextView.class);
    target.tv_emergencyMobile = Utils.findRequiredViewAsType(source, R.id.tv_emergencyMobile, "field 'tv_emergencyMobile'", TextView.class);
    target.item_emergencyMobile = Utils.findRequiredViewAsType(source, R.id.item_emergencyMobile, "field 'item_emergencyMobile'", TextView.class);
    target.tv_graduateDate = Utils.findRequiredViewAsType(source, R.id.tv_graduateDate, "field 'tv_graduateDate'", TextView.class);
    target.item_graduateDate = Utils.findRequiredViewAsType(source, R.id.item_graduateDate, "field 'item_graduateDate'", TextView.class);
    target.tv_employedDate = Utils.findRequiredViewAsType(source, R.id.tv_employedDate, "field 'tv_employedDate'", TextView.class);
    target.item_employedDate = Utils.findRequiredViewAsType(source, R.id.item_employedDate, "field 'item_employedDate'", TextView.class);
    // ll_secret must be a LinearLayout in the layout. The activity switches its visibility to show
    // or hide the private rows.
    target.ll_secret = Utils.findRequiredViewAsType(source, R.id.ll_secret, "field 'll_secret'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the nulling below still reaches the
    // activity while any repeat call fails at the check.
    MemberDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released even if the activity object itself
    // lives on.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_gender = null;
    target.item_gender = null;
    target.tv_department = null;
    target.item_department = null;
    target.tv_position = null;
    target.item_position = null;
    target.tv_jobNumber = null;
    target.item_jobNumber = null;
    target.tv_mobile = null;
    target.item_mobile = null;
    target.tv_secret = null;
    target.tv_birthday = null;
    target.item_birthday = null;
    target.tv_birthPlace = null;
    target.item_birthPlace = null;
    target.tv_nation = null;
    target.item_nation = null;
    target.tv_idno = null;
    target.item_idno = null;
    target.tv_marriage = null;
    target.item_marriage = null;
    target.tv_child = null;
    target.item_child = null;
    target.tv_address = null;
    target.item_address = null;
    target.tv_emergency = null;
    target.item_emergency = null;
    target.tv_emergencyMobile = null;
    target.item_emergencyMobile = null;
    target.tv_graduateDate = null;
    target.item_graduateDate = null;
    target.tv_employedDate = null;
    target.item_employedDate = null;
    target.ll_secret = null;

    // Removing the listener breaks the reference from the view to the activity held by the
    // anonymous class. The saved view field is needed because iv_back on the activity was already
    // set to null.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
  }
}
