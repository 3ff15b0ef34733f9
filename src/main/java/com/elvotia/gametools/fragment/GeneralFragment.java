/*
 * Base class for the main screen's pages that gives each page a handle on the host activity's
 * shared title bar. A subclass must call onCreateView(container) from its own onCreateView before
 * using any setter, since the setters work on the views found there and would otherwise hit null
 * fields. That call also clears what the previous page left in the title bar.
 */
package com.elvotia.gametools.fragment;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvotia.gametools.R;

import java.io.Serializable;

/**
 * A page of the main screen. It drives the screen's title bar: a left button, the title and a
 * right button.
 */
public class GeneralFragment extends Fragment implements Serializable {

	private static final long serialVersionUID = 1L;

	private TextView titleText;
	private Button leftBtn;
	private Button rightBtn;

	/**
	 * Takes the host's title bar and resets it: no title, both buttons gone.
	 */
	public void onCreateView(ViewGroup container) {
		// The title bar is looked up from the container's root view, not from the fragment's own
		// layout, so every page drives the same three views.
		View root = container.getRootView();
		titleText = (TextView) root.findViewById(R.id.title_text);
		leftBtn = (Button) root.findViewById(R.id.title_left_btn);
		rightBtn = (Button) root.findViewById(R.id.title_right_btn);
		setTitle("");
		setLeftBtnVisibility(View.GONE);
		setRightBtnVisibility(View.GONE);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setLeftBtnVisibility(int visibility) {
		leftBtn.setVisibility(visibility);
	}

	public void setRightBtnVisibility(int visibility) {
		rightBtn.setVisibility(visibility);
	}

	public void setLeftBtnBackground(int resId) {
		leftBtn.setBackgroundResource(resId);
	}

	public void setRightBtnBackground(int resId) {
		rightBtn.setBackgroundResource(resId);
	}

	public void setTitleBtnLeft(View.OnClickListener listener) {
		leftBtn.setOnClickListener(listener);
	}

	public void setTitleBtnRight(View.OnClickListener listener) {
		rightBtn.setOnClickListener(listener);
	}
}
