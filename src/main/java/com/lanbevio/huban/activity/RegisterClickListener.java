/*
 * Click listener that holds a binding and a RegisterActivity and passes each debounced click, with
 * its view, to that activity's onClickEvent.
 */
package com.lanbevio.huban.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

  /** Forwards debounced clicks to {@link RegisterActivity#onClickEvent}. */
  class RegisterClickListener extends DebouncingOnClickListener {
    @Override public void doClick(View clicked) {
      target.onClickEvent(clicked);
    }

    RegisterClickListener(RegisterActivity_ViewBinding binding, RegisterActivity target) {
      super();
      this.binding = binding;
      this.target = target;
    }

    final RegisterActivity_ViewBinding binding;

    /**
     * Must be non-null, because doClick dereferences it on every click.
     */
    final RegisterActivity target;
  }
