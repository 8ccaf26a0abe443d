/*
 * Form for changing a contact. It reuses the contact edit layout and swaps in its own title and OK
 * label. The fields are filled from GrandTabletContacts.instance.contacts when that is set. OK
 * checks the name and number, sends a tabletContacts_edit RPC, then clears the shared contact and
 * shows the contacts section at once. Back always swaps ListFragment into contacts_container.
 * onHeightChanged raises the input block by the reported height, leaving less room when name or
 * number has focus.
 */
package com.telvinia.cr.hud.tablet.fragments.contacts;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.viewmodel.CreationExtras;

import contacts.Contact;

import host.FragmentHost;

import com.telvinia.cr.hud.tablet.GrandTablet;
import com.telvinia.cr.hud.tablet.GrandTabletContacts;
import com.telvinia.launcher.R;
import com.nvidia.devtech.HeightProvider;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import touch.ConsumeTouchListener;

import toast.ToastHelper;

import rpc.RpcMessage;

import java.util.Objects;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class EditFragment extends Fragment implements HeightProvider.HeightListener
{
    private ViewBinder binding;

    @BindView(R.id.tablet_window_title)
    private AppCompatTextView titleView;
    @BindView(R.id.edit_container)
    private LinearLayoutCompat inputContainerView;
    @BindView(R.id.contacts_image)
    private AppCompatImageView imageView;
    @BindView(R.id.contacts_ok)
    private AppCompatTextView okView;
    @BindView(R.id.edit_name)
    private AppCompatEditText nameView;
    @BindView(R.id.edit_number)
    private AppCompatEditText numberView;
    @BindView(R.id.edit_note)
    private AppCompatEditText noteView;

    /**
     * Unlike AddFragment, this does not register on the EventBus and has no completion subscriber.
     */
    public EditFragment()
    {
        super(R.layout.tablet_contacts_edit);
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent)
    {
        // Always reports the touch as handled.
        return true;
    }

    @ClickHandler(R.id.contacts_back)
    private void onBackBtnClick(View view)
    {
        // Back always returns to the list, whatever contact was being edited.
        FragmentManager fragmentManager = FragmentHost.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.contacts_container, ListFragment.class, null);
        transaction.commit();
    }

    @ClickHandler(value = R.id.contacts_ok, cooldown = 1000)
    private void onCompleteBtnClick(View view)
    {
        // Names of three characters or fewer are refused; four is the minimum.
        if (Objects.requireNonNull(nameView.getText()).length() <= 3)
        {
            ToastHelper.show(R.string.tablet_contacts_error_0, NvUtil.getInstance().getActivity(), android.widget.Toast.LENGTH_SHORT);

            return;
        }

        // An empty number is refused before parsing.
        if (Objects.requireNonNull(numberView.getText()).length() <= 0)
        {
            ToastHelper.show(R.string.tablet_contacts_error_1, NvUtil.getInstance().getActivity(), android.widget.Toast.LENGTH_SHORT);

            return;
        }

        RpcMessage msg = new RpcMessage();

        // The fields follow in a fixed order: the command name, then name, note and number as an
        // int.
        msg.add("tabletContacts_edit");

        msg.add(Objects.requireNonNull(nameView.getText()).toString());
        msg.add(Objects.requireNonNull(noteView.getText()).toString());
        try
        {
            // A leading sign is accepted; any other non-digit goes to the catch.
            msg.addInt(Integer.parseInt(numberView.getText().toString()));
        }
        catch (NumberFormatException e)
        {
            // A number too long for an int is refused like an empty one, and nothing is sent.
            ToastHelper.show(R.string.tablet_contacts_error_1, NvUtil.getInstance().getActivity(), android.widget.Toast.LENGTH_SHORT);

            return;
        }

        NvEventQueueActivity.sendRPC(msg);

        // Cleared right after sending, without waiting for a reply. An EditFragment opened later
        // shows empty fields unless the contact is set again.
        GrandTabletContacts.instance.contacts = null;

        GrandTablet.instance.show(GrandTablet.Section.CONTACTS);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras()
    {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if (binding != null)
        {
            // Null if the view was destroyed before onViewCreated bound it.
            binding.unbind();
        }
    }

    @Override
    public void onHeightChanged(int previousHeight, int currentHeight)
    {
        // With no name or number focus, the margin is the full reported height.
        int padding = currentHeight;

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) inputContainerView.getLayoutParams();

        if (nameView.isFocused())
        {
            padding = currentHeight - ViewUtils.getDimensionPx(R.dimen._50sdp);
        }
        else if (numberView.isFocused())
        {
            // Example: a height of 600 px with _25sdp at 50 px leaves a 550 px margin, 50 px more
            // than for the name field in the same case.
            padding = currentHeight - ViewUtils.getDimensionPx(R.dimen._25sdp);
        }

        params.setMargins(0, 0, 0, padding);

        // The image appears only at a margin of exactly zero.
        imageView.setVisibility(padding == 0 ? VISIBLE : GONE);

        inputContainerView.setLayoutParams(params);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        view.setOnTouchListener(new ConsumeTouchListener(2));

        ViewBinder vh = new ViewBinder();
        vh.bind(NvUtil.getInstance().getActivity(), this, view);

        // Kept so onDestroyView can unbind it.
        binding = vh;

        // Read once when the view is created; later changes to the shared contact do not refresh
        // these inputs.
        Contact contact = GrandTabletContacts.instance.contacts;

        if (contact != null)
        {
            nameView.setText(contact.name);
            numberView.setText(String.valueOf(contact.number));
            noteView.setText(contact.notes);
        }

        // Set in code because the layout is shared with AddFragment, which keeps the layout's own
        // title and button text.
        titleView.setText(R.string.tablet_contacts_edit_title);
        okView.setText(R.string.save);

        // Sends this fragment the height changes for this view.
        new HeightProvider(NvUtil.getInstance().getActivity()).init(view).setHeightListener(this);
    }
}
