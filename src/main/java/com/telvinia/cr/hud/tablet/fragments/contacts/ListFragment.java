/*
 * Shows the tablet's contact list, a detail pane for the selected contact and call, edit, message
 * and remove buttons. Contacts arrive one at a time through addContact, and nothing is shown until
 * complete sorts them, refreshes the adapter and selects the first entry. The full list, an
 * optional filtered list built from the search field, and selectedContact are shared by every
 * handler. selectedContact indexes the filtered list when it is non-empty and the full list
 * otherwise. Call and remove go out as RPCs, while edit and add swap a fragment into the contacts
 * container. onViewCreated clears the list, so it has to run before the contacts are pushed.
 */
package com.telvinia.cr.hud.tablet.fragments.contacts;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.tablet.GrandTablet;
import com.telvinia.cr.hud.tablet.GrandTablet.Section;
import com.telvinia.cr.hud.tablet.GrandTabletContacts;
import com.telvinia.cr.hud.tablet.GrandTabletMessages;
import com.telvinia.cr.hud.tablet.adapters.ContactsAdapter;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import host.FragmentHost;

import strings.StringResources;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.AnimRes;
import inject.BindView;

import contacts.Contact;
import ns.ContactAction;

import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.EventBus;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RpcNamespace(namespace = "tabletContacts")
@SuppressLint("NonConstantResourceId")
public class ListFragment extends Fragment {
    /**
     * The adapter is handed this same list object in onViewCreated, so adds and removes show up
     * after notifyDataSetChanged. Being copy-on-write, iteration in filter works on a snapshot and
     * never throws ConcurrentModificationException while contacts are added.
     */
    private final List<Contact> contacts = new CopyOnWriteArrayList<>();
    private ViewBinder binding;
    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;
    @BindView({R.id.contacts_list})
    private RecyclerView contactsRecyclerView;
    @BindView({R.id.contacts_name})
    private AppCompatTextView contactNameView;
    @BindView({R.id.contacts_number})
    private AppCompatTextView contactNumberView;
    @BindView({R.id.contacts_note})
    private AppCompatTextView contactNotesView;
    @BindView({R.id.info_container})
    private NestedScrollView infoContainerView;
    private View rootView;
    private ContactsAdapter adapter;
    @BindView({R.id.contacts_remove_container})
    private LinearLayoutCompat removeContainerView;
    @BindView({R.id.contacts_remove_text})
    private AppCompatTextView removeDescView;
    /**
     * Holds the matches of the last search that matched. When it is empty, every lookup by
     * selectedContact uses contacts instead.
     */
    private List<Contact> fileteredContacts = new CopyOnWriteArrayList<>();
    /**
     * -1 means nothing is selected. selectContact sets it and onViewCreated resets it.
     */
    private int selectedContact = -1;

    public ListFragment() {
        super(R.layout.tablet_contacts_list);
        // Registration happens at construction, so bridge calls such as addContact can arrive
        // before any view is bound. addContact touches only the list.
        EventBus.getDefault().register(this);
    }

    /**
     * The action picks the RPC name and the number identifies the contact. For example, REMOVE on
     * 5551234 sends tabletContacts_remove with number 5551234. An action without a case here is
     * sent with no action set.
     */
    private void contactInteraction(ContactAction action, int num) {
        RpcMessage contactRpcMessage = new RpcMessage();
        switch (action) {
            case CALL: {
                contactRpcMessage.setAction("tabletContacts_call");
                break;
            }
            case REMOVE: {
                contactRpcMessage.setAction("tabletContacts_remove");
                break;
            }
        }
        contactRpcMessage.setContactNumber(num);
        NvEventQueueActivity.sendRPC(contactRpcMessage);
    }

    private void filter(String q) {
        ArrayList<Contact> cs = new ArrayList<>();
        // Case-insensitive substring match on the name, so an empty query keeps everyone. For
        // example, "an" keeps both "Anna" and "Dan".
        for (Contact c : contacts) if (c.name.toLowerCase().contains(q.toLowerCase())) cs.add(c);
        // Only a non-empty result replaces the adapter's items; with no match, the rows from
        // before stay on screen.
        if (!cs.isEmpty()) {
            adapter.contacts = cs;
            adapter.notifyDataSetChanged();
            // Stored together with the adapter's items, so selection lookups match the rows shown.
            fileteredContacts = cs;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void selectContact(final int num) {
        // Both are set in onViewCreated and rootView is cleared in onDestroyView, so calls made
        // without a live view do nothing.
        if (rootView != null && binding != null) {
            if (contacts.size() == 0) {
                if (infoContainerView != null) infoContainerView.setVisibility(View.GONE);
                return;
            }
            // Returns early only when num exceeds contacts.size().
            if (contacts.size() < num) return;
            // num comes from the adapter's row position, and the adapter shows the filtered list
            // after a matching search, so the same list choice is made here.
            Contact c = !fileteredContacts.isEmpty() ? fileteredContacts.get(num) : contacts.get(num);
            selectedContact = num;
            if (infoContainerView != null) infoContainerView.setVisibility(View.VISIBLE);
            contactNameView.setText(c.name);
            contactNumberView.setText(String.valueOf(c.number));
            // An empty notes string shows the missing placeholder instead of a blank field.
            contactNotesView.setText(c.notes.equals("") ? StringResources.getString(R.string.missing) : c.notes);
            if (adapter != null) {
                // The highlight follows the selection, and a full refresh redraws both the old and
                // the new highlighted row.
                adapter.selectedPosition = num;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void addContact(String name, String notes, int number) {
        // Only appends; the list is neither sorted nor redrawn until complete runs.
        Contact contact = new Contact();
        contact.name = name;
        contact.notes = notes;
        contact.number = number;
        contacts.add(contact);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        // Sorts by Contact's natural ordering, in place in the list the adapter also holds.
        Collections.sort(contacts);
        if (adapter != null) adapter.notifyDataSetChanged();
        // Selects the first sorted entry, or hides the detail pane when no contact arrived.
        selectContact(0);
    }

    public List<Contact> getContacts() {
        // Returns the live list, not a copy.
        return contacts;
    }

    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Default view model factories get no creation extras from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @ClickHandler(value = R.id.tablet_contacts_add, cooldown = 1000)
    public void onAddBtnClick(View view) {
        AddFragment fragment = AddFragment.newInstance(0);
        FragmentManager manager = FragmentHost.getFragmentManager();
        // add the fragment to the contacts container and commit
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.contacts_container, fragment, null);
        transaction.commit();
    }

    @ClickHandler(value = R.id.contacts_back, cooldown = 1000)
    public void onBackBtnClick(View view) {
        // Closes the whole contacts screen through the tablet singleton.
        GrandTablet.instance.hide(Section.CONTACTS);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing this makes selectContact a no-op until a new view is created.
        rootView = null;
        if (binding != null) binding.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnTextChanged(R.id.tablet_contacts_search)
    public void onInputSearch(CharSequence cs, int a, int b, int c) {
        // Runs on every text change and ignores the position arguments.
        filter(cs.toString());
    }

    @ClickHandler(value = {R.id.contacts_call, R.id.contacts_edit, R.id.contacts_message, R.id.contacts_remove}, cooldown = 1000)
    public void onInteractionBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        // selectedContact was set by the last selectContact call, and the same filtered-or-full
        // choice is made here.
        Contact c = !fileteredContacts.isEmpty() ? fileteredContacts.get(selectedContact) : contacts.get(selectedContact);
        switch (view.getId()) {
            case R.id.contacts_call:
                contactInteraction(ContactAction.CALL, c.number);
                break;
            case R.id.contacts_edit:
                // The edit screen gets its contact from the shared GrandTabletContacts instance,
                // not from fragment arguments.
                GrandTabletContacts.instance.contacts = c;
                FragmentManager manager = FragmentHost.getFragmentManager();
                // put the edit screen into the contacts container and commit
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.contacts_container, EditFragment.class, null);
                transaction.commit();
                break;
            case R.id.contacts_message:
                // The messages screen is opened first, then fetched, loaded with this contact's
                // messages and titled with the name.
                GrandTablet.instance.openSection(Section.MESSAGES);
                GrandTabletMessages m = (GrandTabletMessages) GrandTablet.instance.getPanel(Section.MESSAGES);
                m.getMessages(c.number);
                m.setTitle(c.name);
                break;
            case R.id.contacts_remove:
                // Only shows the confirmation panel; the actual removal happens in
                // onRemoveBtnClick.
                removeContainerView.setVisibility(View.VISIBLE);
                removeDescView.setText(StringResources.format(R.string.tablet_contancs_remove, c.name));
                break;
        }
    }

    @ClickHandler(value = {R.id.contacts_remove_cancel, R.id.contacts_remove_complete}, cooldown = 1000)
    @SuppressLint("NotifyDataSetChanged")
    public void onRemoveBtnClick(View view) {
        if (view.getId() == R.id.contacts_remove_complete) {
            Contact c = !fileteredContacts.isEmpty() ? fileteredContacts.get(selectedContact) : contacts.get(selectedContact);
            // The RPC goes out first, then the contact is dropped from both local lists so the
            // view updates right away.
            contactInteraction(ContactAction.REMOVE, c.number);
            contacts.remove(c);
            fileteredContacts.remove(c);
            adapter.notifyDataSetChanged();
            // Selection jumps back to the first entry, which hides the detail pane if no contacts
            // remain.
            selectContact(0);
        }
        // Both cancel and confirm close the confirmation panel.
        removeContainerView.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // consume touches so they don't reach the views underneath
        view.setOnTouchListener((v, event) -> true);
        rootView = view;
        ViewBinder v = new ViewBinder();
        // The @BindView2 fields are used right after this, so binding has to come before the
        // adapter is attached.
        v.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = v;
        // The adapter receives the contacts list object itself and reports row taps to
        // selectContact.
        adapter = new ContactsAdapter(contacts, this::selectContact);
        // A recreated view starts empty and waits for fresh addContact calls followed by complete.
        contacts.clear();
        fileteredContacts.clear();
        selectedContact = -1;
        contactsRecyclerView.setAdapter(adapter);
        GrandTablet.show(Section.CONTACTS);
    }
}
