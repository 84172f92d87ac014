/*
 * Gives fragments one Serializable argument, stored in the arguments Bundle under "SERIALIZABLE",
 * and helpers that open GenericActivity or GenericVerticalActivity with TITLE, TYPE and optional
 * DATA extras. setArguments is blocked, so setSerializable is the only way in.
 */
package com.tordalia.roadlens.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordalia.roadlens.GenericActivity;
import com.tordalia.roadlens.GenericVerticalActivity;

import java.io.Serializable;

import evvirel.commons.ui.fragment.GenericFragment;

public class BaseFragment extends GenericFragment {
	/**
	 * Reuses an existing Bundle so other keys survive, and calls super.setArguments because this
	 * class's own override throws.
	 */
	public void setSerializable(Serializable data) {
		Bundle arguments = getArguments();
		if (arguments == null) {
			arguments = new Bundle();
		}
		arguments.putSerializable("SERIALIZABLE", data);
		super.setArguments(arguments);
	}

	/**
	 * Returns null when there are no arguments or no value under the key.
	 */
	public Serializable getSerializable() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			return arguments.getSerializable("SERIALIZABLE");
		} else {
			return null;
		}
	}

	/**
	 * Forces callers through setSerializable so the key stays consistent.
	 */
	@Override
	public void setArguments(Bundle args) {
		throw new UnsupportedOperationException("use setSerializable(serializable) instead.");
	}

	/**
	 * Uses getActivity(), so it should only be called while the fragment is attached.
	 */
	public void startActivity(String title, String type, Serializable serializable)
	{
		startActivity(getActivity(), title, type, serializable);
	}
	
	public void startActivityForResult(int requestCode, String title, String type, Serializable serializable)
	{
		startActivityForResult(getActivity(), requestCode, title, type, serializable);
	}

	/**
	 * NEW_TASK lets a non-Activity context start the screen. DATA is left out when null, so the
	 * receiver sees no extra at all.
	 */
	public static void startActivity(Context cxt, String title, String type, Serializable serializable) {
		Intent intent = new Intent(cxt, GenericActivity.class);
		intent.putExtra("TITLE", title);
		intent.putExtra("TYPE", type);
		if (serializable != null) {
			intent.putExtra("DATA", serializable);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cxt.startActivity(intent);
	}

	/**
	 * Unlike startActivity, it adds no NEW_TASK flag, and the result comes back to cxt under
	 * requestCode.
	 */
	public static void startActivityForResult(Activity cxt, int requestCode, String title, String type, Serializable serializable) {
		Intent intent = new Intent(cxt, GenericActivity.class);
		intent.putExtra("TITLE", title);
		intent.putExtra("TYPE", type);
		if (serializable != null) {
			intent.putExtra("DATA", serializable);
		}
		cxt.startActivityForResult(intent, requestCode);
	}

	/**
	 * Same extras and flag as startActivity, but opens GenericVerticalActivity.
	 */
	public static void startVerticalActivity(Context cxt, String title, String type, Serializable serializable) {
		Intent intent = new Intent(cxt, GenericVerticalActivity.class);
		intent.putExtra("TITLE", title);
		intent.putExtra("TYPE", type);
		if (serializable != null) {
			intent.putExtra("DATA", serializable);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cxt.startActivity(intent);
	}

	/**
	 * Same as startActivityForResult, but opens GenericVerticalActivity.
	 */
	public static void startVerticalActivityForResult(Activity cxt, int requestCode, String title, String type, Serializable serializable) {
		Intent intent = new Intent(cxt, GenericVerticalActivity.class);
		intent.putExtra("TITLE", title);
		intent.putExtra("TYPE", type);
		if (serializable != null) {
			intent.putExtra("DATA", serializable);
		}
		cxt.startActivityForResult(intent, requestCode);
	}
}
