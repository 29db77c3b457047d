/*
 * Builds and shows modal confirmation dialogs from layout resources. One overload uses a
 * single-button layout; the others use a two-button layout whose labels fall back to string
 * resources when the caller passes null or an empty string. Every method inflates the layout and
 * fills in the title and message. Each button runs an optional DialogClickInterface callback and
 * then dismisses, and the dialog cannot be closed by the back key or an outside touch. Anything
 * thrown while building or showing is printed and swallowed, and only showChoiceDialog2 hands the
 * dialog back to the caller.
 */
package com.dravelor.wannysenglish.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;

/**
 * 一些基本操作方法。如弹出dialog  点击处理事件
 */
public class Utils {

	/**
	 * Shows a dialog with a single button, built from the confirm_dialog layout; negativeMessage
	 * is accepted but that layout is given no second button here.
	 */
	public static void showChoiceDialog(Context mContext, String title,
										String message, String postivemessage, String negativeMessage,
										DialogClickInterface mClickListener) {
		try {
			final Dialog mDialog;
			// The listener is copied into a final local so the anonymous click handler below can
			// capture it.
			final DialogClickInterface clickListener = mClickListener;
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// The layout is inflated without a parent, so its root's layout attributes are not
			// applied; the explicit LayoutParams passed to setContentView make the content fill
			// the dialog window instead.
			View layout = inflater.inflate(R.layout.confirm_dialog, null);
			TextView mTitleView = (TextView) layout.findViewById(R.id.tv_title);
			TextView mMessageView = (TextView) layout.findViewById(R.id.tv_message);
			TextView mPostiveMessageView = (TextView) layout.findViewById(R.id.tv_postive);
			mMessageView.setText(message);
			// A null or empty title sets the view to GONE, so it takes no space and the message
			// moves to the top.
			if (title != null && !"".equals(title)) {
				mTitleView.setVisibility(View.VISIBLE);
				mTitleView.setText(title);
			} else {
				mTitleView.setVisibility(View.GONE);
			}
			// An empty label would leave an invisible tap target, so null or "" falls back to the
			// confirm string resource.
			if (postivemessage != null && !"".equals(postivemessage)) {
				mPostiveMessageView.setText(postivemessage);
			} else {
				mPostiveMessageView.setText(mContext.getString(R.string.confirm));
			}
			// The dialog must be created after the layout exists, because the click handlers close
			// over this final reference.
			mDialog = new Dialog(mContext, R.style.dialog);
			mDialog.setContentView(layout, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mPostiveMessageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The callback runs before dismiss, so it still sees the dialog on screen; a
					// null listener makes the button only close the dialog.
					if (clickListener != null) {
						clickListener.onClick();
					}
					mDialog.dismiss();
				}
			});
			// With cancel disabled, the back key and touches outside do nothing, so the button is
			// the only way to close the dialog.
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/***************************
	 * @param mContext
	 *            上下文
	 * @param title
	 *            标题
	 * @param message
	 *            内容
	 * @param postivemessage
	 *            左按钮
	 * @param negativeMessage
	 *            右按钮
	 * @param mClickListener
	 *            左按钮点击
	 * @param clickListener1
	 *            右按钮点击
	 *****************************/
	public static Dialog showChoiceDialog2(Context mContext, String title,
										   String message, String postivemessage, String negativeMessage,
										   DialogClickInterface mClickListener,
										   DialogClickInterface clickListener1) {
		// These are declared before the try so the handlers can capture them while the dialog is
		// still returned from inside the try.
		final Dialog mDialog;
		final DialogClickInterface clickListener = mClickListener;
		final DialogClickInterface mClickListener1 = clickListener1;
		try {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View layout = inflater.inflate(R.layout.choice_dialog, null);
			TextView mTitleView = (TextView) layout.findViewById(R.id.tv_title);
			TextView mMessageView = (TextView) layout
					.findViewById(R.id.tv_message);
			TextView mPostiveMessageView = (TextView) layout
					.findViewById(R.id.tv_postive);
			TextView mNegativeMessageView = (TextView) layout
					.findViewById(R.id.tv_negative);
			mMessageView.setText(message);
			if (title != null && !"".equals(title)) {
				mTitleView.setVisibility(View.VISIBLE);
				mTitleView.setText(title);
			} else {
				mTitleView.setVisibility(View.GONE);
			}

			if (postivemessage != null && !"".equals(postivemessage)) {
				mPostiveMessageView.setText(postivemessage);
			} else {
				mPostiveMessageView.setText(mContext.getString(R.string.confirm));
			}
			// The right button falls back to the cancel string resource when no label is given.
			if (negativeMessage != null && !"".equals(negativeMessage)) {
				mNegativeMessageView.setText(negativeMessage);
			} else {
				mNegativeMessageView.setText(mContext.getString(R.string.cancel));
			}
			mDialog = new Dialog(mContext, R.style.dialog);
			mDialog.setContentView(layout, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			// The right button runs clickListener1 and the left button runs mClickListener; both
			// then dismiss the same dialog.
			mNegativeMessageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mClickListener1 != null) {
						mClickListener1.onClick();
					}
					mDialog.dismiss();
				}
			});
			mPostiveMessageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onClick();
					}
					mDialog.dismiss();
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
			// Returning the shown dialog lets the caller dismiss it or query it later without a
			// button press.
			return mDialog;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when something in the try threw, so callers must handle a null dialog.
		return null;

	}

	/***************************
	 * @param mContext
	 *            上下文
	 * @param title
	 *            标题
	 * @param message
	 *            内容
	 * @param postivemessage
	 *            左按钮
	 * @param negativeMessage
	 *            右按钮
	 * @param mClickListener
	 *            左按钮点击
	 * @param clickListener1
	 *            右按钮点击
	 *****************************/
	public static void showChoiceDialog(Context mContext, String title,
										String message, String postivemessage, String negativeMessage,
										DialogClickInterface mClickListener,
										DialogClickInterface clickListener1) {
		// Same two-button dialog as showChoiceDialog2, but the dialog is not returned, so the
		// caller cannot close it except through its buttons.
		try {
			final Dialog mDialog;
			final DialogClickInterface clickListener = mClickListener;
			final DialogClickInterface mClickListener1 = clickListener1;
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View layout = inflater.inflate(R.layout.choice_dialog, null);
			TextView mTitleView = (TextView) layout.findViewById(R.id.tv_title);
			TextView mMessageView = (TextView) layout
					.findViewById(R.id.tv_message);
			TextView mPostiveMessageView = (TextView) layout
					.findViewById(R.id.tv_postive);
			TextView mNegativeMessageView = (TextView) layout
					.findViewById(R.id.tv_negative);
			mMessageView.setText(message);
			if (title != null && !"".equals(title)) {
				mTitleView.setVisibility(View.VISIBLE);
				mTitleView.setText(title);
			} else {
				mTitleView.setVisibility(View.GONE);
			}

			if (postivemessage != null && !"".equals(postivemessage)) {
				mPostiveMessageView.setText(postivemessage);
			} else {
				mPostiveMessageView.setText(mContext.getString(R.string.confirm));
			}
			if (negativeMessage != null && !"".equals(negativeMessage)) {
				mNegativeMessageView.setText(negativeMessage);
			} else {
				mNegativeMessageView.setText(mContext.getString(R.string.cancel));
			}
			mDialog = new Dialog(mContext, R.style.dialog);
			mDialog.setContentView(layout, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mNegativeMessageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mClickListener1 != null) {
						mClickListener1.onClick();
					}
					mDialog.dismiss();
				}
			});
			mPostiveMessageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onClick();
					}
					mDialog.dismiss();
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***************************
	 * @param mContext
	 *            上下文
	 * @param title
	 *            标题
	 * @param message
	 *            内容
	 * @param postivemessage
	 *            左按钮
	 * @param negativeMessage
	 *            右按钮
	 * @param mClickListener
	 *            左按钮点击
	 * @param clickListener1
	 *            右按钮点击
	 *****************************/
	public static void showChoiceDialog_pay_member(Context mContext, String title,
												   String message, String postivemessage, String negativeMessage,
												   DialogClickInterface mClickListener,
												   DialogClickInterface clickListener1) {
		// Same two-button dialog as the overload above, except that the default left label is the
		// go_buy_member string rather than confirm.
		try {
			final Dialog mDialog;
			final DialogClickInterface clickListener = mClickListener;
			final DialogClickInterface mClickListener1 = clickListener1;
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View layout = inflater.inflate(R.layout.choice_dialog, null);
			TextView mTitleView = (TextView) layout.findViewById(R.id.tv_title);
			TextView mMessageView = (TextView) layout
					.findViewById(R.id.tv_message);
			TextView mPostiveMessageView = (TextView) layout
					.findViewById(R.id.tv_postive);
			TextView mNegativeMessageView = (TextView) layout
					.findViewById(R.id.tv_negative);
			mMessageView.setText(message);
			if (title != null && !"".equals(title)) {
				mTitleView.setVisibility(View.VISIBLE);
				mTitleView.setText(title);
			} else {
				mTitleView.setVisibility(View.GONE);
			}

			if (postivemessage != null && !"".equals(postivemessage)) {
				mPostiveMessageView.setText(postivemessage);
			} else {
				mPostiveMessageView.setText(mContext.getString(R.string.go_buy_member));
			}
			if (negativeMessage != null && !"".equals(negativeMessage)) {
				mNegativeMessageView.setText(negativeMessage);
			} else {
				mNegativeMessageView.setText(mContext.getString(R.string.cancel));
			}
			mDialog = new Dialog(mContext, R.style.dialog);
			mDialog.setContentView(layout, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mNegativeMessageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mClickListener1 != null) {
						mClickListener1.onClick();
					}
					mDialog.dismiss();
				}
			});
			mPostiveMessageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onClick();
					}
					mDialog.dismiss();
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Parameterless callback for a dialog button; it receives neither the view nor the dialog,
	 * which closes itself after the call returns.
	 */
	public interface DialogClickInterface {
		public void onClick();
	}

}
