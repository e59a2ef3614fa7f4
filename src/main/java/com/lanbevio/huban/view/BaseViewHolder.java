/*
 * Base for screen parts that inflate a layout into a parent view inside a MainActivity and hand
 * setup to subclasses. createView inflates, loads two typefaces, records the runtime class name,
 * then calls findViews before initViews, so both hooks can rely on mRoot, tf and heiti being set.
 * The holder keeps at most one loading dialog it created.
 */
package com.lanbevio.huban.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.MainActivity;
import com.lanbevio.huban.utili.FontUtils;
import com.lanbevio.huban.utili.LoadingDialog;

public abstract class BaseViewHolder implements View.OnClickListener {
	/**
	 * Static, so it is shared by every holder; it is rebuilt when a holder belongs to a different
	 * activity.
	 */
	protected static LayoutInflater mInflater;
	protected View mRoot;
	public MainActivity mAct;
	public String className;
	public Typeface tf,heiti;

	private LoadingDialog loadingDialog;

	public BaseViewHolder(Activity act) {
		// Throws ClassCastException if the activity is not a MainActivity.
		mAct = (MainActivity) act;
	}

	public void createView(int resLayout, ViewGroup root) {
		// Identity check: the shared inflater is reused only when it was made from this holder's
		// activity.
		if (mInflater == null || mInflater.getContext() != mAct) {
			mInflater = LayoutInflater.from(mAct);
		}

		tf = FontUtils.GetFounderLantingXihei(mAct);
        heiti = FontUtils.GetFounderHeiTi(mAct);

		// With attachToRoot true and a non-null root, inflate returns root itself, so mRoot is the
		// parent and findViewById searches all of it.
		mRoot = mInflater.inflate(resLayout, root, true);
		className=getClass().getName();
		findViews();
		initViews();
	}

	public View findViewById(int id) {
		return mRoot.findViewById(id);
	}

	public View getRootView() {
		return mRoot;
	}

	@Override
	public void onClick(View v) {

	}

	protected abstract void findViews();

	protected abstract void initViews();


	public void showLoadingDialog() {
		// A dialog still on screen is dismissed first, so a second call does not leave the earlier
		// one showing with no reference to it.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = new LoadingDialog(mAct, R.drawable.animation_loading);
		try {
			loadingDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
