/*
 * Form for creating a contact from name, number and note fields, checked and then sent as a
 * tabletContacts_create RPC. The fragment joins the EventBus in its constructor and leaves it in
 * onDestroy. Its complete() subscriber clears the shared contact and shows the contacts section. A
 * nonzero number given to newInstance prefills the number field and sends the back button to the
 * contacts section instead of back to ListFragment. onHeightChanged raises the input block by the
 * reported height.
 */
package com.telvinia.cr.hud.tablet.fragments.contacts;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.viewmodel.CreationExtras;

import host.FragmentHost;

import touch.ConsumeTouchListener;
import com.telvinia.cr.hud.tablet.GrandTablet;
import com.telvinia.cr.hud.tablet.GrandTabletContacts;
import com.telvinia.launcher.R;
import com.nvidia.devtech.HeightProvider;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.Objects;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "tabletAddContacts")
public class AddFragment extends Fragment implements HeightProvider.HeightListener
{
    private ViewBinder binding;

    /**
     * 0 means no number was given; onDestroyView sets it back to 0.
     */
    private int number;

    @BindView(R.id.edit_container)
    private LinearLayoutCompat inputContainerView;
    @BindView(R.id.contacts_image)
    private AppCompatImageView imageView;
    @BindView(R.id.edit_name)
    private AppCompatEditText nameView;
    @BindView(R.id.edit_number)
    private AppCompatEditText numberView;
    @BindView(R.id.edit_note)
    private AppCompatEditText noteView;

    public AddFragment()
    {
        super(R.layout.tablet_contacts_edit);

        // Registered at construction, so this fragment stays subscribed until onDestroy, including
        // while it has no view.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    private void complete()
    {
        // The shared contact is dropped before the contacts section is shown.
        GrandTabletContacts.instance.contacts = null;
        GrandTablet.instance.show(GrandTablet.Section.CONTACTS);
    }

    public static AddFragment newInstance(int number)
    {
        AddFragment frag = new AddFragment();
        frag.setNumber(number);

        return frag;
    }

    /**
     * Always reports the touch as handled.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent)
    {
        return true;
    }

    @ClickHandler(R.id.contacts_back)
    private void onBackBtnClick(View view)
    {
        // Opened with a number, the form goes back to the contacts section. Opened without one, it
        // swaps ListFragment back into contacts_container.
        if (number != 0)
        {
            GrandTablet.instance.show(GrandTablet.Section.CONTACTS);

            return;
        }

        FragmentManager fragmentManager = FragmentHost.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.contacts_container, ListFragment.class, null);
        transaction.commit();
    }

    @ClickHandler(value = R.id.contacts_ok, cooldown = 1000)
    private void onCompleteBtnClick(View view)
    {
        // A name of up to three characters is refused, so it needs at least four; "abcd" passes
        // and "abc" fails.
        if (Objects.requireNonNull(nameView.getText()).length() <= 3)
        {
            ToastHelper.show(R.string.tablet_contacts_error_0, NvUtil.getInstance().getActivity(), android.widget.Toast.LENGTH_SHORT);

            return;
        }

        // An empty number is refused before any parsing is tried.
        if (Objects.requireNonNull(numberView.getText()).length() <= 0)
        {
            ToastHelper.show(R.string.tablet_contacts_error_1, NvUtil.getInstance().getActivity(), android.widget.Toast.LENGTH_SHORT);

            return;
        }

        RpcMessage msg = new RpcMessage();

        // The fields follow in a fixed order: the command name, then name, note and number as an
        // int.
        msg.add("tabletContacts_create");

        msg.add(Objects.requireNonNull(nameView.getText()).toString());
        msg.add(Objects.requireNonNull(noteView.getText()).toString());
        try
        {
            // parseInt accepts a leading sign, so "+5" and "-5" pass; any other non-digit lands in
            // the catch below.
            msg.addInt(Integer.parseInt(numberView.getText().toString()));
        }
        catch (NumberFormatException e)
        {
            // A number too long for an int is refused like an empty one, and nothing is sent.
            ToastHelper.show(R.string.tablet_contacts_error_1, NvUtil.getInstance().getActivity(), android.widget.Toast.LENGTH_SHORT);

            return;
        }

        // This method does not leave the form; the return to the contacts section comes from
        // complete().
        NvEventQueueActivity.sendRPC(msg);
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

        // Reset so that a view recreated for this fragment neither prefills the number nor takes
        // the short back path.
        number = 0;

        if (binding != null)
        {
            // binding stays null if the view is destroyed before onViewCreated binds it.
            binding.unbind();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Pairs with the registration in the constructor.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHeightChanged(int previousHeight, int currentHeight)
    {
        // By default the bottom margin equals the whole reported height, which is what the note
        // field gets.
        int padding = currentHeight;

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) inputContainerView.getLayoutParams();

        if (nameView.isFocused())
        {
            // Example: a height of 600 px with _50sdp at 100 px gives a bottom margin of 500 px.
            padding = currentHeight - ViewUtils.getDimensionPx(R.dimen._50sdp);
        }
        else if (numberView.isFocused())
        {
            padding = currentHeight - ViewUtils.getDimensionPx(R.dimen._25sdp);
        }

        params.setMargins(0, 0, 0, padding);

        // The image shows only at a margin of exactly zero. A focused name or number field with no
        // height gives a negative margin, which hides it too.
        imageView.setVisibility(padding == 0 ? VISIBLE : GONE);

        inputContainerView.setLayoutParams(params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        view.setOnTouchListener(new ConsumeTouchListener(1));

        ViewBinder vh = new ViewBinder();
        vh.bind(NvUtil.getInstance().getActivity(), this, view);

        // Kept so onDestroyView can unbind it.
        binding = vh;

        // 0 is treated as no number, so the field stays empty.
        if (number != 0)
        {
            numberView.setText(String.valueOf(number));
        }

        // Sends this fragment the height changes for this view.
        new HeightProvider(NvUtil.getInstance().getActivity()).init(view).setHeightListener(this);
    }

    public void setNumber(int number)
    {
        this.number = number;
    }
}
