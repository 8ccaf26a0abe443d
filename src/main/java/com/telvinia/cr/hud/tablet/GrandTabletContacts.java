/*
 * Contacts screen that adds a ListFragment into the contacts container through the shared fragment
 * manager when it is initialised. The constructor stores the newest instance in the static
 * instance field, through which other code can reach this screen and its listFragment.
 */
package com.telvinia.cr.hud.tablet;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import contacts.Contact;

import host.FragmentHost;

import com.telvinia.cr.hud.tablet.fragments.contacts.ListFragment;
import com.telvinia.launcher.R;

import rpc.RpcNamespace;

import screens.Screen;

@RpcNamespace(namespace = "_")
public class GrandTabletContacts implements Screen {

  public static GrandTabletContacts instance = null;

  public ListFragment listFragment = null;
  public Contact contacts = null;
  public View rootView = null;

  public GrandTabletContacts() {
    GrandTabletContacts.instance = this;
    listFragment = new ListFragment();
  }

  @Override
  public final int getLayoutId() {
    return R.layout.tablet_contacts;
  }

  @Override
  public final View getView() {
    return this.rootView;
  }

  @Override
  public final void init(View view) {
    this.rootView = view;
    // Each init creates a new ListFragment and adds it, rather than replacing one, into
    // R.id.contacts_container. The commit is asynchronous, so the fragment is attached after init
    // returns.
    this.listFragment = new ListFragment();

    FragmentManager fragmentManager = FragmentHost.getFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    fragmentTransaction.add(
        R.id.contacts_container,
        listFragment,
        null);

    fragmentTransaction.commit();
  }

  @Override
  public final void onDestroy() {}
}
