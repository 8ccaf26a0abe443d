/*
 * Shows a refuelling dialog in which the player picks an extra amount of fuel in fixed steps and
 * pays for it by one of two methods. One horizontal bar of width barWidth is split into three
 * images laid end to end: progressBar1 for the fuel already held (barPadding wide), progressBar2
 * for the selected amount (selectedWidth wide), and progressBar3 for the rest. showFuelMenu
 * inflates the view, lays out the current-fuel segment and sets an initial selection. updateSlider
 * turns the selected width into purchaseAmount and redraws the other two segments. buyFuel sends
 * that amount and closes the menu.
 */
package com.telvinia.cr.businesses;

import strings.StringResources;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import touch.ConsumeTouchListener;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;

import compat.ContextDrawables;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screen.Closeable;

import ui.ViewUtils;

import registry.ScreenRegistry;

@RpcNamespace(namespace = "grandFuelMenu")
public class GrandFuelMenu implements Closeable {

    public View menuView = null;
    public AppCompatImageView backgroundView;
    public TextView headerText;
    public TextView helpText;
    public TextView currentFuelLabel;
    public TextView currentFuelValue;
    public TextView newFuelLabel;
    public TextView newFuelValue;
    public Button minusButton;
    public Button plusButton;
    public TextView costText;
    public ConstraintLayout currentFuelLayout;
    public ConstraintLayout newFuelLayout;
    public AppCompatImageView progressBar1;
    public AppCompatImageView progressBar2;
    public AppCompatImageView progressBar3;
    /**
     * Read once from the layout width of the first bar image and kept for every later opening of
     * the menu.
     */
    public int barWidth = 0;
    /**
     * One tenth of barWidth, rounded; for barWidth 300 each plus or minus press moves the
     * selection by 30.
     */
    public int stepSize = 0;
    /**
     * Width of the current-fuel segment, which is also where the selectable part of the bar
     * begins.
     */
    public int barPadding = 0;
    public int selectedWidth = 0;
    public int fuelType = 0;
    public int currentFuel = 0;
    public int maxFuel = 0;
    public int pricePerUnit = 0;
    /**
     * Units the player would buy; buyFuel sends nothing while it is 0.
     */
    public int purchaseAmount = 0;

    public GrandFuelMenu() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @Subscribe
    public void showFuelMenu(final int type, final int fuel, final int maxAmount, final int costPerUnit) {
        // While the menu is open, further show events are ignored along with their values.
        if (menuView != null)
            return;
        NvEventQueueActivity.setAntiPause(true);
        menuView = ViewUtils.inflate(R.layout.fuel_menu);
        menuView.setVisibility(View.GONE);
        fuelType = type;
        currentFuel = fuel;
        maxFuel = maxAmount;
        pricePerUnit = costPerUnit;
        backgroundView = menuView.findViewById(R.id.fuel_menu_bg);
        headerText = menuView.findViewById(R.id.fuel_menu_header);
        helpText = menuView.findViewById(R.id.fuel_help_text);
        costText = menuView.findViewById(R.id.fuel_cost);
        minusButton = menuView.findViewById(R.id.fuel_minus);
        plusButton = menuView.findViewById(R.id.fuel_plus);
        currentFuelLayout = menuView.findViewById(R.id.current_fuel);
        currentFuelLabel = menuView.findViewById(R.id.current_fuel_text);
        currentFuelValue = menuView.findViewById(R.id.current_fuel_value);
        newFuelLayout = menuView.findViewById(R.id.new_fuel);
        newFuelLabel = menuView.findViewById(R.id.new_fuel_text);
        newFuelValue = menuView.findViewById(R.id.new_fuel_value);
        progressBar1 = menuView.findViewById(R.id.fuel_progress_1);
        // Measured before the width is changed below, because the same layout params are then
        // resized to show the current fuel.
        if (barWidth == 0) {
            barWidth = progressBar1.getLayoutParams().width;
            stepSize = Math.round((float) barWidth / 10.0f);
        }
        // With an empty tank the first segment is hidden and barPadding is 0, so the selection can
        // span the whole bar.
        if (currentFuel == 0) {
            progressBar1.setVisibility(View.GONE);
            currentFuelLayout.setVisibility(View.GONE);
            barPadding = 0;
        } else {
            progressBar1.setVisibility(View.VISIBLE);
            currentFuelLayout.setVisibility(View.VISIBLE);
            currentFuelValue.setText(String.valueOf(currentFuel) + ((fuelType == 0) ? StringResources.getString(R.string.liters) : " %"));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) progressBar1.getLayoutParams();
            // Example: currentFuel 20 of maxFuel 80 on a 300-wide bar gives a width of 75, a right
            // margin and left padding of 225, and barPadding 75.
            params.width = Math.round((float) currentFuel / (float) maxFuel * (float) barWidth);
            params.setMargins(0, 0, barWidth - params.width, 0);
            progressBar1.setLayoutParams(params);
            progressBar1.setPadding(barWidth - params.width, 0, 0, 0);
            barPadding = params.width;
        }
        progressBar2 = menuView.findViewById(R.id.fuel_progress_2);
        progressBar3 = menuView.findViewById(R.id.fuel_progress_3);
        // The selection is reset and then moved by three steps, which clamps it to the free space;
        // this call must come after every view that updateSlider writes has been looked up.
        selectedWidth = 0;
        updateSlider(3);
        // Type 0 uses litres and the fuel art and strings; every other type shows a percentage
        // with the e-fuel art and strings.
        if (fuelType == 0) {
            backgroundView.setImageDrawable(ContextDrawables.getDrawable(menuView.getContext(), R.drawable.fuel_menu1));
            headerText.setText(StringResources.getString(R.string.fuel_title));
            helpText.setText(StringResources.getString(R.string.fuel_desc));
            currentFuelLabel.setText(StringResources.getString(R.string.fuel_current));
            newFuelLabel.setText(StringResources.getString(R.string.fuel_will));
            progressBar1.setImageDrawable(ContextDrawables.getDrawable(menuView.getContext(), R.drawable.fuel_progress_4));
        } else {
            backgroundView.setImageDrawable(ContextDrawables.getDrawable(menuView.getContext(), R.drawable.fuel_menu2));
            headerText.setText(StringResources.getString(R.string.efuel_title));
            helpText.setText(StringResources.getString(R.string.efuel_desc));
            currentFuelLabel.setText(StringResources.getString(R.string.efuel_current));
            newFuelLabel.setText(StringResources.getString(R.string.efuel_will));
            progressBar1.setImageDrawable(ContextDrawables.getDrawable(menuView.getContext(), R.drawable.fuel_progress_1));
        }
        minusButton.setOnClickListener(v -> updateSlider(-1));
        plusButton.setOnClickListener(v -> updateSlider(1));
        menuView.findViewById(R.id.fuel_menu_close).setOnClickListener(v -> close());
        // The cash button sends payment type 0 and the bank button sends 1.
        menuView.findViewById(R.id.fuel_button_money).setOnClickListener(v -> buyFuel(0));
        menuView.findViewById(R.id.fuel_button_bank).setOnClickListener(v -> buyFuel(1));
        menuView.setOnTouchListener(new ConsumeTouchListener(7));
        menuView.setVisibility(View.VISIBLE);
    }

    public final void buyFuel(int paymentType) {
        if (purchaseAmount != 0) {
            RpcMessage rpcMessage = new RpcMessage();
            rpcMessage.setAction("grandFuelMenu_buy");
            // The payment type goes first and the amount second.
            rpcMessage.addInt(paymentType);
            rpcMessage.addInt(purchaseAmount);
            NvEventQueueActivity.sendRPC(rpcMessage);
            hideMenu();
        }
    }

    public final void hideMenu() {
        // The null check makes repeated calls harmless, and clearing menuView lets the next
        // showFuelMenu inflate the menu again.
        if (menuView == null)
            return;
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.detach(menuView);
        menuView = null;
    }

    @Override
    public final void close() {
        hideMenu();
    }

    // Moves the selection by delta steps, then redraws the cost, the amount and the bars
    public final void updateSlider(int delta) {
        // The selection is clamped to the range from 0 to the free width barWidth minus
        // barPadding.
        selectedWidth += stepSize * delta;
        if (selectedWidth < 0)
            selectedWidth = 0;
        if (selectedWidth > barWidth - barPadding)
            selectedWidth = barWidth - barPadding;
        // Example: bar 300, barPadding 75, capacity left 60, selection 90 gives round(90 / 225 ×
        // 60) = 24. With a full tank both the selection and the free width are 0, and 0f / 0f is
        // NaN, which Math.round turns into 0.
        purchaseAmount = Math.round((float) selectedWidth / (float) (barWidth - barPadding) * (float) (maxFuel - currentFuel));
        // Caps the amount at the space left in the tank.
        if (purchaseAmount > maxFuel - currentFuel)
            purchaseAmount = maxFuel - currentFuel;
        costText.setText((purchaseAmount * pricePerUnit) + " " + StringResources.getString(R.string.currency_0));
        newFuelValue.setText("+" + purchaseAmount + ((fuelType == 0) ? StringResources.getString(R.string.liters) : " %"));
        if (selectedWidth == 0) {
            progressBar2.setVisibility(View.GONE);
            newFuelLayout.setVisibility(View.GONE);
        } else {
            progressBar2.setVisibility(View.VISIBLE);
            newFuelLayout.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) progressBar2.getLayoutParams();
            params.width = selectedWidth;
            // The selection segment starts where current fuel ends; in the example above it is 90
            // wide, with a left margin of 75 and a right margin of 135.
            params.setMargins(barPadding, 0, barWidth - params.width - barPadding, 0);
            progressBar2.setLayoutParams(params);
            progressBar2.setPadding(barWidth - selectedWidth - barPadding, 0, barPadding, 0);
        }
        ConstraintLayout.LayoutParams params;
        // Space left after the current and selected segments; in the example it is 300 − 75 − 90 =
        // 135, placed at a left margin of 165.
        int layoutWidth = barWidth - barPadding - selectedWidth;
        if (layoutWidth < 0)
            layoutWidth = 0;
        if (layoutWidth == 0) {
            progressBar3.setVisibility(View.GONE);
        } else {
            progressBar3.setVisibility(View.VISIBLE);
            params = (ConstraintLayout.LayoutParams) progressBar3.getLayoutParams();
            params.width = layoutWidth;
            params.setMargins(barPadding + selectedWidth, 0, barWidth - selectedWidth - barPadding - layoutWidth, 0);
            progressBar3.setLayoutParams(params);
            progressBar3.setPadding(barWidth - selectedWidth - barPadding - layoutWidth, 0, barPadding + selectedWidth, 0);
        }
    }

}
