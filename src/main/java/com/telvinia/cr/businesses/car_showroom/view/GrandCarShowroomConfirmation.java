/*
 * Shows a purchase confirmation dialog with a title, item name, formatted price, image and a
 * confirm button, and builds it entirely in the constructor. The constructor stores the values,
 * registers the screen with ScreenRegistry, then inflates and binds the layout through init, so
 * the view is ready once construction returns. The confirm button and the close button both tear
 * the dialog down through onDestroy, and only confirm then runs the onConfirm callback.
 */
package com.telvinia.cr.businesses.car_showroom.view;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomButton;
import com.telvinia.launcher.views.LauncherCustomTextView;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ts.BackCallback;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandCarShowroomConfirmation implements Screen, Closeable {

	@BindView(R.id.tp_title)
	private LauncherCustomTextView titleView;
	
	@BindView(R.id.tp_name)
	private AppCompatTextView nameView;
	
	@BindView(R.id.tp_price)
	private AppCompatTextView priceView;
	
	@BindView(R.id.tp_img)
	private AppCompatImageView imageView;

	@BindView(R.id.tp_confirm)
	private LauncherCustomButton confirmBtn;
	
	private final String title;
	private final String btnText;
	private final String name;
	private final String imgName;
	private final int price;
	private final BackCallback onConfirm;

	private View rootView;
	private ViewBinder binding;
	
	public GrandCarShowroomConfirmation(String title, String btnText, String name, String imgName, int price, BackCallback onConfirm) {
		this.title = title;
		this.btnText = btnText;
		this.name = name;
		this.imgName = imgName;
		this.price = price;
		this.onConfirm = onConfirm;
		
		// Registration happens before init, so the registry already holds this screen while its
		// views are being bound.
		ScreenRegistry.instance.register(this);
		
		init(ViewUtils.inflate(getLayoutId()));
	}
	
	/**
	 * Both buttons land here. The dialog is released first, and onConfirm then runs only for the
	 * confirm id, so the close button just dismisses.
	 */
	@ClickHandler(cooldown = 1000, value = { R.id.tp_confirm, R.id.tp_close })
	private void onTakeBtnClick(View v) {
		onDestroy();

		if (v.getId() == R.id.tp_confirm) {
			onConfirm.invoke();
		}
	}
	
	// Consumes every touch so it does not reach the views below the dialog.
	public static boolean consumeTouch(View view, MotionEvent event) {
		return true;
	}

	@Override
	public void close() {
		onDestroy();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.grand_car_showroom_buy_confirmation;
	}
	
	@Override
	public View getView() {
		return rootView;
	}
	
	@Override
	public void init(View view) {
		this.rootView = view;
		rootView.setOnTouchListener(GrandCarShowroomConfirmation::consumeTouch);
		
		ViewBinder binding = FragmentBinder.bind(rootView);
		// Field injection must finish before the setText calls below, because titleView, nameView,
		// confirmBtn, priceView and imageView stay null until they are bound.
		binding.bind(NvUtil.getInstance().getActivity(), this, view);
		this.binding = binding;
		
		titleView.setText(title);
		nameView.setText(name);
		confirmBtn.setText(btnText);
		
		priceView.setText(NumberFormatter.format(price));
		ImageLoader.load(imageView, imgName);
	}

	@Override
	public void onDestroy() {
		if (binding != null) {
			binding.unbind();
		}
		ViewUtils.release(rootView);
	}
}
