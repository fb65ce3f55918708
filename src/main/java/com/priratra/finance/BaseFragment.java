/*
 * Base fragment that answers every NetworkListener call by forwarding it to its host activity when
 * that activity implements NetworkListener, and to NetworkListener.DEFAULT otherwise. The
 * lifecycle overrides each call a private hook alongside the superclass method. Becoming visible
 * through setUserVisibleHint calls onVisible, which subclasses can override. When destroyed, the
 * fragment asks NetworkTaskManager to cancel the tasks matched by an ActivityTaskFilter built from
 * it.
 */
package com.priratra.finance;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratra.finance.http.ActivityTaskFilter;
import com.priratra.finance.http.NetworkListener;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.NetworkTaskManager;

public class BaseFragment extends Fragment implements NetworkListener {

	private void onLifecycleEvent() {
	}

	protected void onVisible() {
		onLifecycleEvent();
	}

	/**
	 * Resolved on every call from the current activity. When the fragment is detached, getActivity
	 * returns null, instanceof fails, and NetworkListener.DEFAULT is used.
	 */
	private NetworkListener getListener() {
		FragmentActivity activity = this.getActivity();
		return activity instanceof NetworkListener ? (NetworkListener) activity : NetworkListener.DEFAULT;
	}

	/**
	 * Acts on the host activity's listener switch, not on any state of this fragment; openListener
	 * does the same.
	 */
	@Override
	public void closeListener() {
		this.getListener().closeListener();
	}

	@Override
	public boolean isListenerOn() {
		return this.getListener().isListenerOn();
	}

	@Override
	public void onAttach(Activity activity) {
		onLifecycleEvent();
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onLifecycleEvent();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		onLifecycleEvent();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		onLifecycleEvent();
		super.onDestroy();

		// Runs after super.onDestroy and cancels the tasks selected by an ActivityTaskFilter built
		// from this fragment.
		NetworkTaskManager.getInstance().cancelTasks(new ActivityTaskFilter(this));
	}

	@Override
	public void onDetach() {
		onLifecycleEvent();
		super.onDetach();
	}

	@Override
	public void onFail(NetworkTask task) {
		this.getListener().onFail(task);
	}

	@Override
	public void onNetError(NetworkTask task) {
		this.getListener().onNetError(task);
	}

	@Override
	public void onPause() {
		onLifecycleEvent();
		super.onPause();
	}

	@Override
	public void onRequestEnd(NetworkTask task) {
		this.getListener().onRequestEnd(task);
	}

	@Override
	public void onRequestFail(NetworkTask task) {
		this.getListener().onRequestFail(task);
	}

	@Override
	public void onRequestStart(NetworkTask task) {
		this.getListener().onRequestStart(task);
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		this.getListener().onRequestSuccess(task);
	}

	@Override
	public void onResume() {
		onLifecycleEvent();
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		onLifecycleEvent();
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		onLifecycleEvent();
		super.onStart();
	}

	@Override
	public void onStop() {
		onLifecycleEvent();
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		onLifecycleEvent();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		onLifecycleEvent();
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void openListener() {
		this.getListener().openListener();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only a change to visible triggers onVisible; hiding does nothing more.
		if (isVisibleToUser) {
			this.onVisible();
		}
	}

}
