/*
 * Static front end that forwards every dialog request to one replaceable DialogCreator, by default
 * DefaultDialogCreator. Each show call saves the context's apply-theme flag and, unless
 * IS_USING_NEW_INFLATING_THEME is set, turns it off while the creator builds the dialog, then
 * restores it. Cancelable is applied after the dialog is already shown. A registered before-show
 * callback goes to each following request, or only to the next one in one-shot mode. The
 * resource-id overloads turn ids into strings and delegate to the string versions. All state is
 * static and shared by every caller with no locking.
 */
package evvirel.commons.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import evvirel.commons.ui.theme.ThemeManager;

/**
 * 
 * DialogManager 管理对话框的显示，默认使用 DefaultDialogCreator <br/>
 *
 */
public abstract class DialogManager {

	/**
	 * The factory that every show method and convertThemeForViewDialog delegate to.
	 * setDialogCreator rejects null, so it is never null.
	 */
	private static DialogCreator CREATOR = new DefaultDialogCreator();
	
	/**
	 * When true, the show methods leave ThemeManager's apply-theme flag untouched instead of
	 * clearing it around the creator call.
	 */
	public static boolean IS_USING_NEW_INFLATING_THEME = false;
	
	private static BeforeShowCallback CALLBACK = null;
	private static boolean ONLY_ONCE = false;
	
	/**
	 * 设置对话框工厂
	 * @param creator 非空
	 */
	public static void setDialogCreator(DialogCreator creator){
		if(creator == null)
			throw new NullPointerException();
		CREATOR = creator;
	}
	
	/**
	 * @param onlyOnce =true，只作用于下一次调用
	 */
	public static void setBeforeShowCallback(BeforeShowCallback callback, boolean onlyOnce){
		CALLBACK = callback;
		ONLY_ONCE = onlyOnce;
	}
	
	/**
	 * Returns the stored callback, and in one-shot mode also clears it. The first request after
	 * setBeforeShowCallback(cb, true) gets cb, and later ones get null until a new callback is
	 * set; ONLY_ONCE itself stays set.
	 */
	private static BeforeShowCallback getBeforeShowCallback(){
		BeforeShowCallback callback = CALLBACK;
		if(ONLY_ONCE)
			CALLBACK = null;
		return callback;
	}
	
	/**
	 * 显示标准对话框
	 * @param cancelable 是否可取消
	 * @param setNotAutoDismiss 是否设定不自动消失
	 */
	public static Dialog showAlertDialog(Context context, String title, String message, String[] buttonTexts, 
			DialogInterface.OnClickListener onClickListener, boolean cancelable, boolean setNotAutoDismiss){
		// The previous flag is saved so it can be restored after the creator call. For example,
		// true is false while the dialog is built and true again for the caller afterwards.
		boolean applyTheme = ThemeManager.getApplyTheme(context);
		if(!IS_USING_NEW_INFLATING_THEME)
			ThemeManager.setApplyTheme(context, false);
		Dialog dialog = CREATOR.showAlertDialog(context, title, message, buttonTexts, onClickListener, setNotAutoDismiss, getBeforeShowCallback());
		// The creator has already shown the dialog, so cancelable takes effect on a visible
		// dialog.
		dialog.setCancelable(cancelable);
		if(!IS_USING_NEW_INFLATING_THEME)
			ThemeManager.setApplyTheme(context, applyTheme);
		return dialog;
	}
	public static Dialog showAlertDialog(Context context, int titleId, int messageId, int[] buttonTextIds, 
			DialogInterface.OnClickListener onClickListener, boolean cancelable, boolean setNotAutoDismiss){
		String title = null;
		String message = null; 
		String[] buttonTexts = null;
		// -1 marks an absent title or message, which becomes null so the creator skips it. Each
		// button id is resolved in order, so {ok, cancel} yields a positive and a negative button.
		if(titleId != -1)
			title = context.getString(titleId);
		if(messageId != -1)
			message = context.getString(messageId);
		if(buttonTextIds != null){
			buttonTexts = new String[buttonTextIds.length];
			for(int i = 0; i < buttonTexts.length; i++){
				buttonTexts[i] = context.getString(buttonTextIds[i]);
			}
		}
		return showAlertDialog(context, title, message, buttonTexts, onClickListener, cancelable, setNotAutoDismiss);
	}
	
	/**
	 * 显示等待对话框
	 */
	public static Dialog showProgressDialog(Context context, String title, String message, String[] buttonTexts, 
			DialogInterface.OnClickListener onClickListener, boolean cancelable, boolean setNotAutoDismiss){
		boolean applyTheme = ThemeManager.getApplyTheme(context);
		if(!IS_USING_NEW_INFLATING_THEME)
			ThemeManager.setApplyTheme(context, false);
		Dialog dialog = CREATOR.showProgressDialog(context, title, message, buttonTexts, onClickListener, setNotAutoDismiss, getBeforeShowCallback());
		dialog.setCancelable(cancelable);
		if(!IS_USING_NEW_INFLATING_THEME)
			ThemeManager.setApplyTheme(context, applyTheme);
		return dialog;
	}
	/**
	 * Mirrors the alert overload, resolving the -1-guarded title and message ids before
	 * delegating.
	 */
	public static Dialog showProgressDialog(Context context, int titleId, int messageId, int[] buttonTextIds, 
			DialogInterface.OnClickListener onClickListener, boolean cancelable, boolean setNotAutoDismiss){
		String title = null;
		String message = null; 
		String[] buttonTexts = null;
		if(titleId != -1)
			title = context.getString(titleId);
		if(messageId != -1)
			message = context.getString(messageId);
		if(buttonTextIds != null){
			buttonTexts = new String[buttonTextIds.length];
			for(int i = 0; i < buttonTexts.length; i++){
				buttonTexts[i] = context.getString(buttonTextIds[i]);
			}
		}
		return showProgressDialog(context, title, message, buttonTexts, onClickListener, cancelable, setNotAutoDismiss);
	}
	
	/**
	 * Returns whatever context the current creator derives. With DefaultDialogCreator, that is a
	 * context carrying the alert dialog theme.
	 */
	public static Context convertThemeForViewDialog(Context context){
		return CREATOR.convertThemeForViewDialog(context);
	}
	
	/**
	 * 显示自由实现的View对话框
	 */
	public static Dialog showViewDialog(Context context, String title, View view, String[] buttonTexts, 
			DialogInterface.OnClickListener onClickListener, boolean cancelable, boolean setNotAutoDismiss){
		boolean applyTheme = ThemeManager.getApplyTheme(context);
		if(!IS_USING_NEW_INFLATING_THEME)
			ThemeManager.setApplyTheme(context, false);
		Dialog dialog = CREATOR.showViewDialog(context, title, view, buttonTexts, onClickListener, setNotAutoDismiss, getBeforeShowCallback());
		dialog.setCancelable(cancelable);
		if(!IS_USING_NEW_INFLATING_THEME)
			ThemeManager.setApplyTheme(context, applyTheme);
		return dialog;
	}
	/**
	 * There is no message id here, since the view takes the message's place. The title still uses
	 * -1 for none.
	 */
	public static Dialog showViewDialog(Context context, int titleId, View view, int[] buttonTextIds, 
			DialogInterface.OnClickListener onClickListener, boolean cancelable, boolean setNotAutoDismiss){
		String title = null;
		String[] buttonTexts = null;
		if(titleId != -1)
			title = context.getString(titleId);
		if(buttonTextIds != null){
			buttonTexts = new String[buttonTextIds.length];
			for(int i = 0; i < buttonTexts.length; i++){
				buttonTexts[i] = context.getString(buttonTextIds[i]);
			}
		}
		return showViewDialog(context, title, view, buttonTexts, onClickListener, cancelable, setNotAutoDismiss);
	}
	
}
