package com.telvinia.cr.businesses;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import strings.StringResources;

import com.telvinia.hud.pause.BuyClickListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;

import paging.NextPageClickListener;
import paging.PreviousPageClickListener;

import touch.ConsumeTouchListener;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.Locale;

import screen.Closeable;

import ui.ViewUtils;

import registry.ScreenRegistry;

/**
 * A component that represents a menu for selecting and buying skins in the game.
 */
@RpcNamespace(namespace = "grandClothes")
public class GrandClothes implements Closeable {

  /**
   * The view object used to display the component's layout.
   */
  public View view = null;

  /**
   * A flag indicating whether the component is currently visible.
   */
  public boolean isShown = false;

  /**
   * The button view used to purchase the selected skin.
   */
  public Button buyButton;

  /**
   * The text view used to display the selected skin's price.
   */
  public TextView priceText;

  /**
   * The text view used to display the selected skin's name.
   */
  public TextView skinNameView;

  /**
   * The current page view.
   */
  public TextView currentPage;

  /**
   * The next page btn view.
   */
  public AppCompatImageView nextPageButton;

  /**
   * The previous page btn view.
   */
  public AppCompatImageView previousPageButton;

  /**
   * The button view used to close the component.
   */
  public AppCompatImageView exitButton;

  /**
   * Initializes the GrandClothes component.
   */
  public GrandClothes() {
    EventBus.getInstance().register(this);
    ScreenRegistry.instance.register(this);
  }

  /**
   * Closes the GrandClothes component by calling the exit method.
   */
  @Override
  public final void close() {
    exit();
  }

  /**
   * Hides the GrandClothes component, removes its view and turns the anti-pause off.
   */
  @Subscribe
  public void exit() {
    // Only acts while shown; view is cleared so the next show() inflates and wires a fresh layout.
    if (!isShown) {
      return;
    }
    // Undoes the setAntiPause(true) from show().
    NvEventQueueActivity.setAntiPause(false);
    ViewUtils.detach(view);
    view = null;
    isShown = false;
  }

  /**
   * Shows the GrandClothes component, creating its view on first use, and fills in the page, name and price.
   *
   * @param arrivalCount The total page count.
   * @param currentIndex The current page.
   * @param skinId       Not used by this view.
   * @param skinPrice    The price to display.
   * @param imei         The skin name to display.
   */
  @Subscribe
  public void show(final int arrivalCount, final int currentIndex,
                   final int skinId, final int skinPrice, final String imei) {
    // Inflation and listener wiring happen only on the first show after creation or exit; later
    // calls just refresh the texts.
    boolean notCreated = !isShown;
    if (notCreated) {
      view = ViewUtils.inflate(R.layout.grand_select_skin);
      // Kept hidden until the fields below are filled, then made visible at the end.
      view.setVisibility(View.GONE);
      skinNameView = view.findViewById(R.id.ss_text_skin_name);
      priceText = view.findViewById(R.id.ss_text_price);
      buyButton = view.findViewById(R.id.ss_button_buy);
      currentPage = view.findViewById(R.id.ss_current_page);
      nextPageButton = view.findViewById(R.id.ss_button_next_page);
      previousPageButton = view.findViewById(R.id.ss_button_previous_page);
      exitButton = view.<AppCompatImageView>findViewById(R.id.ss_button_exit);
      exitButton.setOnClickListener(v -> close());
      buyButton.setOnClickListener(new BuyClickListener(this, 1));
      nextPageButton.setOnClickListener(new NextPageClickListener());
      previousPageButton.setOnClickListener(new PreviousPageClickListener());
      view.setOnTouchListener(new ConsumeTouchListener(7));

      isShown = true;
    }
    // For example page 2 of 5 reads "2/5".
    currentPage.setText(currentIndex + "/" + arrivalCount);
    skinNameView.setText(imei);
    // Locale.CANADA_FRENCH groups thousands with a space-like separator, so 1500000 shows as "1
    // 500 000" before the currency text.
    priceText.setText(String.format(Locale.CANADA_FRENCH, "%,d", skinPrice) + " " + StringResources.getString(R.string.currency_0));
    priceText.setVisibility(View.VISIBLE);
    // Price, exit button and buy label are reset on every call, undoing what showAtRegistration
    // hid.
    buyButton.setText(StringResources.getString(R.string.buy));
    exitButton.setVisibility(View.VISIBLE);
    view.setVisibility(View.VISIBLE);
    NvEventQueueActivity.setAntiPause(true);
  }

  /**
   * Shows the component without price and exit button, with a select button instead of buy.
   *
   * @param arrivalCount the total page count.
   * @param currentIndex the current page.
   * @param skinId       not used by this view.
   * @param skinName     the skin name to display.
   */
  @Subscribe
  public void showAtRegistration(final int arrivalCount, final int currentIndex, final int skinId, final String skinName) {
    // show() must run first: it resets the price, exit button and buy label, which are then hidden
    // or relabelled here. The price of 0 is never visible.
    show(arrivalCount, currentIndex, skinId, 0, skinName);
    priceText.setVisibility(View.GONE);
    exitButton.setVisibility(View.GONE);
    buyButton.setText(R.string.select);
  }
}
