/*
 * Runs the tablet's dialler. Keypad buttons build a number of up to eight characters, and after
 * each change updateContact looks it up in the contacts section's list. The add-contact label then
 * either names the matching contact or offers to add one, and its tag records that choice as a
 * Boolean read by onAddBtnClick. For a new all-digit number, onAddBtnClick opens an AddFragment,
 * while the call button sends the number to the server as an int.
 */
package com.telvinia.cr.hud.tablet;

import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import host.FragmentHost;

import com.telvinia.cr.hud.tablet.fragments.contacts.AddFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import strings.StringResources;

import contacts.Contact;

import toast.ToastHelper;

import rpc.RpcMessage;
import rpc.RpcNamespace;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import java.util.concurrent.atomic.AtomicReference;

// tabletPhone screen
@RpcNamespace(namespace = "tabletPhone")
public class GrandTabletPhone implements Screen {
    @BindView(R.id.phone_number)           private AppCompatTextView numberView;
    @BindView(R.id.phone_add_contact)      private AppCompatTextView addNumberView;
    /**
     * Animation replayed on every keypad press.
     */
    @AnimRes(R.anim.btn_click)             private Animation btnClickAnim;

    private View rootView;
    private ViewBinder binding;

    ////////////////////////////////////////////////////////
    // Click listeners
    ////////////////////////////////////////////////////////

    @ClickHandler({
            R.id.phone_key_1,
            R.id.phone_key_2,
            R.id.phone_key_3,
            R.id.phone_key_4,
            R.id.phone_key_5,
            R.id.phone_key_6,
            R.id.phone_key_7,
            R.id.phone_key_8,
            R.id.phone_key_9,
            R.id.phone_key_star,
            R.id.phone_key_0,
            R.id.phone_key_hash
    })
    private void onNumberBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        // Each key appends its view tag only while the text is under eight characters, e.g.
        // "1234567" plus "8" gives "12345678". After that, presses leave the text unchanged but
        // still animate and rerun updateContact.
        if (numberView.getText().length() < 8)
            numberView.setText(numberView.getText() + (String) view.getTag());
        updateContact();
    }

    @ClickHandler(R.id.phone_remove)
    private void removeNumber(View view) {
        String text = numberView.getText().toString();
        // Drops the last character; on empty text nothing changes.
        if (!text.isEmpty())
            numberView.setText(text.substring(0, text.length() - 1));
        updateContact();
    }

    @ClickHandler(R.id.phone_back)
    private void onBackBtnClick(View view) {
        GrandTablet.instance.hide(GrandTablet.Section.PHONE);
    }

    @ClickHandler(value = R.id.phone_call, cooldown = 1000)
    private void onCallBtnClick(View view) {
        // check
        if (!isDialled()) {
            ToastHelper.show(R.string.tablet_phone_error_0, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);

            return;
        }

        // send stream
        RpcMessage stream = new RpcMessage();
        // The RPC name is written as the first string of an unnamed message. At most eight digits
        // means "99999999" fits in an int, and leading zeros are lost, so "0123" sends 123.
        stream.writeString("tabletContacts_call");
        stream.writeInt(Integer.parseInt(numberView.getText().toString()));
        NvEventQueueActivity.sendRPC(stream);
    }

    @ClickHandler(value = R.id.phone_add, cooldown = 2000)
    private void onAddBtnClick(View view) {
        // check tag
        boolean isNew = (boolean) addNumberView.getTag();
        // false means the number already belongs to a contact, so the button does nothing.
        if (!isNew) return;

        // check input
        if (isDialled()) {
            GrandTablet tabletInstance = GrandTablet.instance;
            GrandTabletContacts contacts = (GrandTabletContacts) tabletInstance.getFragment(GrandTablet.Section.CONTACTS);
            // The contacts section is detached before the AddFragment, carrying the number parsed
            // as an int, is added into contacts_container.
            tabletInstance.detach(GrandTablet.Section.CONTACTS);

            String phoneNumber = numberView.getText().toString();
            AddFragment addFragment = AddFragment.newInstance(Integer.parseInt(phoneNumber));
            FragmentManager fragmentManager = FragmentHost.getFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.contacts_container, addFragment, null);
            fragmentTransaction.commit();
            return;
        }

        ToastHelper.show(R.string.tablet_phone_error_0, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
    }

    ////////////////////////////////////////////////////////
    // Main
    ////////////////////////////////////////////////////////

    /** Whether the pad holds a number of digits (the pad's * and # make none). */
    private boolean isDialled() {
        return numberView.getText().toString().matches("[0-9]+");
    }

    private void updateContact() {
        // The contacts fragment is fetched before the empty check and is used without a null
        // check.
        GrandTabletContacts grandTabletContacts = (GrandTabletContacts) GrandTablet.instance.getFragment(GrandTablet.Section.CONTACTS);

        String number = numberView.getText().toString();
        // On empty text the label and its tag keep their last state.
        if (number.isEmpty()) return;

        AtomicReference<Contact> contact = new AtomicReference<>();
        boolean dialled = isDialled();
        grandTabletContacts.listFragment.getContacts().forEach(c -> {
            // Numbers are compared as ints, so "007" matches contact 7; one with * or # matches none.
            if (dialled && Integer.parseInt(number) == c.number) contact.set(c);
        });

        // A match gives a grey label naming the contact and tag false; no match gives the blue add
        // label and tag true.
        if (contact.get() != null) {
            String text = StringResources.getString(R.string.tablet_settings_contact, contact.get().name);
            addNumberView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            addNumberView.setTextColor(0xFF828282);
            addNumberView.setTag(false);
        } else {
            addNumberView.setText(R.string.tablet_add_contact);
            addNumberView.setTextColor(0xFF2B80FF);
            addNumberView.setTag(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tablet_phone;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = viewBinder;
        // The tag starts true so the Boolean cast in onAddBtnClick has a value before any key is
        // pressed.
        addNumberView.setTag(true);
        // Asks the tablet to show its contacts section.
        GrandTablet.show(GrandTablet.Section.CONTACTS);
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) {
            this.binding.unbind();
        }
    }
}
